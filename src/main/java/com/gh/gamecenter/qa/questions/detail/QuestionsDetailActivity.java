/*
 * Builds intents that open the question detail screen. Each factory puts the question id, an
 * entrance string and the path into a bundle, then hands it to NormalActivity's createIntent with
 * QuestionsDetailFragment as the hosted fragment. The variants differ only by one extra entry: a
 * special column parcelable under "data", or a concern-check flag. isComeInFromGameDetail lets a
 * cached flag override the inherited answer.
 */
package com.gh.gamecenter.qa.questions.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gh.gamecenter.NormalActivity;
import com.gh.gamecenter.entity.SpecialColumn;
import com.fenrovio.assistant.HaloApp;

public class QuestionsDetailActivity extends NormalActivity {

    @Override
    public boolean isComeInFromGameDetail() {
        // Any non-null cached value under this key counts as arriving from game detail; otherwise
        // the inherited check decides.
        if (HaloApp.getOrRemoveCache("game_detail_come_in", false) != null) {
            return true;
        }
        return super.isComeInFromGameDetail();
    }

    public static Intent createIntent(Context context, String questionsId, String entrance, String path) {
        Bundle bundle = new Bundle();
        bundle.putString("questionsId", questionsId);
        // The stored entrance is entrance combined with path by joinWithParens, while path is also
        // kept on its own under "path".
        bundle.putString("entrance", joinWithParens(entrance, path));
        bundle.putString("path", path);
        return createIntent(context, QuestionsDetailActivity.class, QuestionsDetailFragment.class, bundle);
    }

    public static Intent createIntentWithColumn(Context context, String questionsId, String entrance, String path, SpecialColumn specialColumn) {
        Bundle bundle = new Bundle();
        bundle.putString("questionsId", questionsId);
        bundle.putString("entrance", joinWithParens(entrance, path));
        bundle.putString("path", path);
        bundle.putParcelable("data", specialColumn);
        return createIntent(context, QuestionsDetailActivity.class, QuestionsDetailFragment.class, bundle);
    }

    /**
     * The bundle keys are plain strings, so they must stay in step with whatever reads the bundle.
     */
    public static Intent createIntentWithCheck(Context context, String questionsId, String entrance, String path, boolean needCheckQuestionConcern) {
        Bundle bundle = new Bundle();
        bundle.putString("questionsId", questionsId);
        bundle.putString("entrance", joinWithParens(entrance, path));
        bundle.putString("path", path);
        bundle.putBoolean("check_question_concern", needCheckQuestionConcern);
        return createIntent(context, QuestionsDetailActivity.class, QuestionsDetailFragment.class, bundle);
    }

    /**
     * Recreates this screen without a bundle, so the fallback carries no question id, entrance or
     * path.
     */
    @Override
    protected Intent getFallbackIntent() {
        return createIntentWithoutBundle(this, QuestionsDetailActivity.class, QuestionsDetailFragment.class);
    }
}
