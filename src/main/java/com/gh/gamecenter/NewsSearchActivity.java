/*
 * Builds the intent that opens the news search results, placing the four search arguments in a
 * bundle for GameNewsSearchResultFragment hosted by NormalActivity.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrovio.assistant.fragment.game.GameNewsSearchResultFragment;

/**
 * 新闻中心搜索activity
 */
@Deprecated
public class NewsSearchActivity extends NormalActivity {
    public static Intent buildIntent(Context context, String newsType, String keyWords,
                                     String gameId, String entrance) {
        Bundle bundle = new Bundle();
        // The news type is stored under the key "gameName", so the fragment has to read it by that
        // key.
        bundle.putString("gameName", newsType);
        bundle.putString("searchKey", keyWords);
        bundle.putString("gameId", gameId);
        bundle.putString("entrance", entrance);
        return createIntent(context, NewsSearchActivity.class,
                GameNewsSearchResultFragment.class, bundle);
    }
}
