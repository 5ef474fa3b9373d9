/*
 * Packs the same messageType, outerInfo and entrance keys as the invite screen and also uses
 * MessageNormalFragment, so within this code the two screens differ only in the hosting activity
 * class.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gh.gamecenter.message.MessageNormalFragment;

public class MessageVoteActivity extends NormalActivity {
    public static Intent createIntent(Context context, String messageType, String outerInfo, String entrance) {
        Bundle bundle = new Bundle();
        bundle.putString("entrance", entrance);
        bundle.putString("messageType", messageType);
        bundle.putString("outerInfo", outerInfo);
        return createIntent(context, MessageVoteActivity.class, MessageNormalFragment.class, bundle);
    }
}
