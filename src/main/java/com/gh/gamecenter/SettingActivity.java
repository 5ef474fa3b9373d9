/*
 * Builds the intent that hosts SettingsFragment in this activity, passing the entrance label and
 * whether a version update is flagged.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrovio.assistant.fragment.SettingsFragment;

@Deprecated
public class SettingActivity extends NormalActivity {
    public static Intent buildIntent(Context context, boolean versionUpdate, String entrance) {
        Bundle bundle = new Bundle();
        bundle.putString("entrance", entrance);
        bundle.putBoolean("versionUpdate", versionUpdate);
        return createIntent(context, SettingActivity.class, SettingsFragment.class, bundle);
    }
}
