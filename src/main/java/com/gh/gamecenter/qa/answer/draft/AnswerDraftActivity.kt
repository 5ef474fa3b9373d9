/*
 * Opens the answer-draft list as a NormalActivity hosting AnswerDraftFragment, with the answer id
 * passed in the fragment's arguments.
 */
package com.gh.gamecenter.qa.answer.draft

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gh.gamecenter.NormalActivity

/**
 * Answer drafts picked from the answer editor: the list (AnswerDraftFragment) shows the user's
 * drafts, only those of the answer being edited when answerId is given; tapping one returns
 * RESULT_OK, after which the editor reloads the draft.
 */
class AnswerDraftActivity : NormalActivity() {

    companion object {
        @JvmStatic
        fun getIntent(context: Context, answerId: String?): Intent {
            val bundle = Bundle()
            // A null answerId is stored as a null entry under "answerId", so the list is not
            // filtered by answer.
            bundle.putString("answerId", answerId)
            return getTargetIntent(context, AnswerDraftActivity::class.java, AnswerDraftFragment::class.java, bundle)
        }
    }
}
