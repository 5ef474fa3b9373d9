/*
 * Pairs this activity with KeFuFragment. createIntent passes an entrance string in the bundle,
 * while the overridden getFallbackIntent rebuilds the same activity and fragment pairing without
 * any bundle.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gh.gamecenter.message.KeFuFragment;

public class MessageKeFuActivity extends NormalActivity {
    @Override
    protected Intent getFallbackIntent() {
        return createIntentWithoutBundle(this, MessageKeFuActivity.class, KeFuFragment.class);
    }

    public static Intent createIntent(Context context, String entrance) {
        Bundle bundle = new Bundle();
        bundle.putString("entrance", entrance);
        return createIntent(context, MessageKeFuActivity.class, KeFuFragment.class, bundle);
    }
}
