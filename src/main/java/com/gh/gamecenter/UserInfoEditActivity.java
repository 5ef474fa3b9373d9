/*
 * Builds the intent that hosts UserInfoEditFragment here, with the info string stored under the
 * key editType in its argument bundle.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrovio.assistant.fragment.user.UserInfoEditFragment;

@Deprecated
public class UserInfoEditActivity extends NormalActivity {

    public static Intent getUserInfoEditIntent(Context context, String info) {
        Bundle bundle = new Bundle();
        bundle.putString("editType", info);
        return createIntent(context, UserInfoEditActivity.class, UserInfoEditFragment.class, bundle);
    }
}
