/*
 * Builds an intent for the deprecated game news screen, pairing this activity with
 * GameNewsSearchFragment and a bundle of game name, game id and entrance.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrovio.assistant.fragment.game.GameNewsSearchFragment;

@Deprecated
public class GameNewsActivity extends NormalActivity {
    public static Intent getGameNewsIntent(Context context, String gameName, String gameId, String entrance) {
        Bundle bundle = new Bundle();
        bundle.putString("gameName", gameName);
        bundle.putString("gameId", gameId);
        bundle.putString("entrance", entrance);
        return createIntent(context, GameNewsActivity.class, GameNewsSearchFragment.class, bundle);
    }

    /**
     * The fallback intent uses the same fragment but no bundle, so none of those three keys are
     * present.
     */
    @Override
    protected Intent getFallbackIntent() {
        return createIntentWithoutBundle(this, GameNewsActivity.class, GameNewsSearchFragment.class);
    }
}
