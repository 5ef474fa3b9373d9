/*
 * Builds the intent for a NormalActivity hosting AnswerFoldFragment, passing the question id and
 * entrance under the "questionsId" and "entrance" keys; the fragment reads "questionsId" from its
 * arguments.
 */
package com.gh.gamecenter.qa.answer.fold;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gh.gamecenter.NormalActivity;

public class AnswerFoldActivity extends NormalActivity {
    public static Intent newIntent(Context context, String questionsId, String entrance) {
        Bundle bundle = new Bundle();
        bundle.putString("questionsId", questionsId);
        bundle.putString("entrance", entrance);
        return createIntent(context, AnswerFoldActivity.class, AnswerFoldFragment.class, bundle);
    }
}
