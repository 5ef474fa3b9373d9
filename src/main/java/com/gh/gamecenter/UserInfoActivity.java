/*
 * Builds the intent that shows UserInfoFragment hosted in this activity, with no argument bundle.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;

import com.fenrovio.assistant.fragment.user.UserInfoFragment;

public class UserInfoActivity extends NormalActivity {

    public static Intent getUserInfoIntent(Context context) {
        return createIntentWithoutBundle(context, UserInfoActivity.class, UserInfoFragment.class);
    }
}
