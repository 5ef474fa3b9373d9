/*
 * Builds the launch intent for this activity, passing AboutFragment as the fragment class and a
 * bundle whose only entry is the versionUpdate flag.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrovio.assistant.fragment.AboutFragment;

public class AboutActivity extends NormalActivity {
    public static Intent getVersionUpdateIntent(Context context, boolean versionUpdate) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("versionUpdate", versionUpdate);
        return createIntent(context, AboutActivity.class, AboutFragment.class, bundle);
    }
}
