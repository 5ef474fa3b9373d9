/*
 * Builds an intent that shows SelectPortraitFragment inside this activity, without an argument
 * bundle.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;

import com.fenrovio.assistant.fragment.user.SelectPortraitFragment;

public class SelectUserIconActivity extends NormalActivity {
    public static Intent buildIntent(Context context) {
        return createIntentWithoutBundle(context, SelectUserIconActivity.class, SelectPortraitFragment.class);
    }
}
