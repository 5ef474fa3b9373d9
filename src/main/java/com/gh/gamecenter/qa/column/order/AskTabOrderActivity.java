/*
 * Screen that hosts AskTabOrderFragment; newIntent builds an Intent that opens this activity with
 * that fragment and no extra arguments.
 */
package com.gh.gamecenter.qa.column.order;

import android.content.Context;
import android.content.Intent;

import com.gh.gamecenter.NormalActivity;

public class AskTabOrderActivity extends NormalActivity {
    public static Intent newIntent(Context context) {
        return createIntentWithoutBundle(context, AskTabOrderActivity.class, AskTabOrderFragment.class);
    }
}
