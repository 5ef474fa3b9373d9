/*
 * Builds a launch intent pairing this activity with MessageNormalFragment, packing the message
 * type, outer info and entrance strings into the bundle given to the inherited createIntent
 * helper.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gh.gamecenter.message.MessageNormalFragment;

public class MessageInviteActivity extends NormalActivity {
    public static Intent createIntent(Context context, String messageType, String outerInfo, String entrance) {
        Bundle bundle = new Bundle();
        bundle.putString("messageType", messageType);
        bundle.putString("entrance", entrance);
        bundle.putString("outerInfo", outerInfo);
        return createIntent(context, MessageInviteActivity.class, MessageNormalFragment.class, bundle);
    }
}
