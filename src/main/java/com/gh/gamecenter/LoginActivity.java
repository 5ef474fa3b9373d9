/*
 * A login screen that hosts LoginFragment through NormalActivity, hides the toolbar, and draws
 * under a transparent status bar. Activity results are handed to LoginHelper.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gh.common.util.DisplayUtils;
import com.gh.common.util.LoginHelper;
import com.gh.gamecenter.fragment.LoginFragment;
import com.steam.app.R;

public class LoginActivity extends NormalActivity {


    @Override
    protected Intent getFallbackIntent() {
        return createIntentWithoutBundle(this, LoginActivity.class, LoginFragment.class);
    }

    public static Intent createIntentWithEntrance(Context context, String entrance) {
        Bundle bundle = new Bundle();
        bundle.putString("entrance", entrance);
        // The entrance value reaches LoginFragment as the argument "entrance".
        return createIntent(context, LoginActivity.class, LoginFragment.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideToolbar(true);
        DisplayUtils.setTransparentStatusBar(this, true);
        DisplayUtils.setStatusBarColor(this, R.color.transparent, true);
    }

    /**
     * QQ and Weibo report their authorisation to the activity that started it; LoginHelper passes
     * it on to the login page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to both helpers, whatever its request code.
        LoginHelper.handleQqActivityResult(requestCode, resultCode, data);
        LoginHelper.handleWeiboActivityResult(requestCode, resultCode, data);
    }
}
