/*
 * Builds intents that open an answer's details; each one names AnswerDetailContainerFragment and
 * passes a Bundle of arguments through createIntent. The three shorter getIntent overloads all
 * lead to the six-argument version, filling in false for showAnswerComment and null for data.
 * getRecommendsIntent builds its own bundle marked as recommended content. The fallback intent
 * carries no bundle, and arrival from game detail is checked through an application cache key.
 */
package com.gh.gamecenter.qa.answer.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gh.gamecenter.NormalActivity;
import com.gh.gamecenter.entity.SpecialColumn;
import com.fenrovio.assistant.HaloApp;

public class AnswerDetailActivity extends NormalActivity {
    @Override
    public boolean isComeInFromGameDetail() {
        // Any non-null value cached under "game_detail_come_in" counts as arriving from game
        // detail; if there is none, the inherited check decides.
        return HaloApp.getOrRemoveCache("game_detail_come_in", false) != null || super.isComeInFromGameDetail();
    }

    public static Intent getIntent(Context context, String id, String entrance, String path) {
        return getIntent(context, id, entrance, path, false, null);
    }

    public static Intent getIntent(Context context, String id, String entrance, String path, boolean showAnswerComment) {
        return getIntent(context, id, entrance, path, showAnswerComment, null);
    }

    public static Intent getIntent(Context context, String id, String entrance, String path, SpecialColumn data) {
        return getIntent(context, id, entrance, path, false, data);
    }

    public static Intent getIntent(Context context, String id, String entrance, String path, boolean showAnswerComment, SpecialColumn data) {
        Bundle bundle = new Bundle();
        bundle.putString("answerId", id);
        // The entrance value is combined with path by joinWithParens, and path is also stored by
        // itself under "path".
        bundle.putString("entrance", joinWithParens(entrance, path));
        bundle.putBoolean("showAnswerComment", showAnswerComment);
        bundle.putString("path", path);
        // data may be null, which is what the shorter overloads pass.
        bundle.putParcelable("data", data);
        return createIntent(context, AnswerDetailActivity.class, AnswerDetailContainerFragment.class, bundle);
    }

    public static Intent getRecommendsIntent(Context context, String id, String entrance, String path) {
        Bundle bundle = new Bundle();
        bundle.putString("answerId", id);
        bundle.putString("entrance", joinWithParens(entrance, path));
        // Unlike getIntent, this bundle never puts showAnswerComment or data, so those keys are
        // absent, and it adds the isRecommendsContents flag as true.
        bundle.putBoolean("isRecommendsContents",true);
        bundle.putString("path", path);
        return createIntent(context, AnswerDetailActivity.class, AnswerDetailContainerFragment.class, bundle);
    }

    @Override
    protected Intent getFallbackIntent() {
        return createIntentWithoutBundle(this, AnswerDetailActivity.class, AnswerDetailContainerFragment.class);
    }
}
