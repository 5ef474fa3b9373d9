/*
 * Builds the intent that shows SelectRegionFragment hosted in this activity, attaching no argument
 * bundle.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;

import com.fenrovio.assistant.fragment.user.SelectRegionFragment;

public class UserRegionActivity extends NormalActivity {

    public static Intent getUserRegionIntent(Context context) {
        return createIntentWithoutBundle(context, UserRegionActivity.class, SelectRegionFragment.class);
    }
}
