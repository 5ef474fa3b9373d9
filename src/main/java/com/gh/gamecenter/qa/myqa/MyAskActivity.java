/*
 * Opens the my-questions-and-answers screen by hosting MyAskWrapperFragment, with a fixed entrance
 * string in its arguments.
 */
package com.gh.gamecenter.qa.myqa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gh.gamecenter.NormalActivity;

public class MyAskActivity extends NormalActivity {

    public static Intent createIntent(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("entrance", "(我的光环)+(我的问答)");
        return createIntent(context, MyAskActivity.class, MyAskWrapperFragment.class, bundle);
    }

}
