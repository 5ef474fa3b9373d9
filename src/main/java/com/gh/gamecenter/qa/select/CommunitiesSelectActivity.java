/*
 * Hosts CommunitiesSelectWrapperFragment inside a NormalActivity; callers start it with the intent
 * from newIntent, which carries no extra bundle.
 */
package com.gh.gamecenter.qa.select;

import android.content.Context;
import android.content.Intent;

import com.gh.gamecenter.NormalActivity;

public class CommunitiesSelectActivity extends NormalActivity {

    public static Intent newIntent(Context context) {
        return createIntentWithoutBundle(context, CommunitiesSelectActivity.class, CommunitiesSelectWrapperFragment.class);
    }

}
