/*
 * Builds an intent for this activity with InfoWrapperFragment as the fragment class and no bundle.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;

import com.gh.gamecenter.info.InfoWrapperFragment;

public class InfoActivity extends NormalActivity {

    public static Intent getInfoIntent(Context context) {
        return createIntentWithoutBundle(context, InfoActivity.class, InfoWrapperFragment.class);
    }

}
