/*
 * Builds the intent that hosts VoteFragment here, with the game name and id stored under the keys
 * gameName and gameId in its argument bundle.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrovio.assistant.fragment.VoteFragment;

@Deprecated
public class VoteActivity extends NormalActivity {

    public static Intent getVoteIntent(Context context, String gameName, String gameId) {
        Bundle bundle = new Bundle();
        bundle.putString("gameName", gameName);
        bundle.putString("gameId", gameId);
        return createIntent(context, VoteActivity.class, VoteFragment.class, bundle);
    }
}
