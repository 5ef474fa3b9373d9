/*
 * Builds a launch intent pairing this activity with MessageFragment, passing only the caller's
 * entrance string as the bundle given to the inherited createIntent helper.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gh.gamecenter.message.MessageFragment;

@Deprecated
public class MessageActivity extends NormalActivity {
    public static Intent createIntent(Context context, String entrance) {
        Bundle bundle = new Bundle();
        bundle.putString("entrance", entrance);
        return createIntent(context, MessageActivity.class, MessageFragment.class, bundle);
    }
}
