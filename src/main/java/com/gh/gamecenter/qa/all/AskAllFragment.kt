/*
 * Reuses AskQuestionsNewBodyFragment's list and rows as they are; only the way the list's view
 * model is created differs.
 */
package com.gh.gamecenter.qa.all

import androidx.lifecycle.ViewModelProviders
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.qa.newest.AskQuestionsNewBodyFragment
import com.fenrovio.assistant.HaloApp

/**
 * The "全部" tab of the Q&A hub: all questions of the current community, newest first (the "最新"
 * question group).
 */
class AskAllFragment : AskQuestionsNewBodyFragment() {

    /**
     * The list's view model is given here, since this class does not name it as a type argument.
     */
    override fun createViewModel(): NormalListViewModel<*> {
        // The provider is scoped to this fragment and the factory receives it, so each instance of
        // the tab gets its own NormalListViewModel.
        return ViewModelProviders.of(this, NormalListViewModel.Factory(HaloApp.getInstance().application, this))
                .get(NormalListViewModel::class.java)
    }
}
