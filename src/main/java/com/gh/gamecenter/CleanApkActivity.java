/*
 * Builds an intent for this activity with ApkCleanerFragment as the fragment class and no bundle
 * of arguments.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;

import com.fenrovio.assistant.fragment.ApkCleanerFragment;

public class CleanApkActivity extends NormalActivity {
    public static Intent getCleanApkIntent(Context context) {
        return createIntentWithoutBundle(context, CleanApkActivity.class, ApkCleanerFragment.class);
    }
}
