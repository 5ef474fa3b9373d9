/*
 * Builds an intent for this activity with ConcernFragment from the info package as the fragment
 * class and no bundle.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;

import com.gh.gamecenter.info.ConcernFragment;

public class ConcernInfoActivity extends NormalActivity {

    public static Intent getConcernInfoIntent(Context context) {
        return createIntentWithoutBundle(context, ConcernInfoActivity.class, ConcernFragment.class);
    }

}
