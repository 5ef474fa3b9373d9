/*
 * Builds the intent that opens the invite screen, packing the question and an entrance label into
 * a bundle that QuestionsInviteWrapperFragment reads as its arguments.
 */
package com.gh.gamecenter.qa.questions.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gh.gamecenter.NormalActivity;
import com.gh.gamecenter.qa.entity.QuestionsDetailEntity;

public class QuestionsInviteActivity extends NormalActivity {

    /**
     * The question is keyed by its class's simple name, the same key the wrapper fragment uses to
     * read it back.
     */
    public static Intent newIntent(Context context, QuestionsDetailEntity questionsEntity, String entrance) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(QuestionsDetailEntity.class.getSimpleName(), questionsEntity);
        bundle.putString("entrance", entrance);
        return createIntent(context, QuestionsInviteActivity.class, QuestionsInviteWrapperFragment.class, bundle);
    }
}
