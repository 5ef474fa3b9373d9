/*
 * Holds the state shared by the answer pages of one container. Pages append ids with addAnswerId
 * and ask for page turns through the two turn methods. The pager observes refreshEvent and
 * scrollEvent to add pages or move between them.
 */
package com.gh.gamecenter.qa.answer.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the answer pages of one AnswerDetailActivity: the ids of the answers that can be paged
 * through (the opened answer, then each answer's "next" answer as it loads), and the page-turn
 * requests the pages send to the container's vertical pager.
 */
class AnswerDetailContainerViewModel : ViewModel() {

    /**
     * Page order is insertion order: index 0 is the answer that was opened, and each later id was
     * appended when the page before it reported its next answer.
     */
    val answerIdList = arrayListOf<String>()

    // posted whenever answerIdList grew, so the pager adds the new pages
    val refreshEvent = MutableLiveData<Boolean>()

    // SCROLL_PREVIOUS or SCROLL_NEXT
    val scrollEvent = MutableLiveData<Int>()

    fun addAnswerId(answerId: String) {
        // Empty and repeated ids return before refreshEvent is set, so the pager is not refreshed
        // for them; adding "a2" twice adds one page.
        if (answerId.isEmpty() || answerIdList.contains(answerId)) return
        answerIdList.add(answerId)
        // LiveData.setValue must be called on the main thread, so addAnswerId and the turn methods
        // may only be called from it.
        refreshEvent.value = true
    }

    /**
     * The same constant may be set many times in a row; every assignment is delivered again, so
     * each request turns one page.
     */
    fun turnToPreviousPage() {
        scrollEvent.value = SCROLL_PREVIOUS
    }

    fun turnToNextPage() {
        scrollEvent.value = SCROLL_NEXT
    }

    companion object {
        const val SCROLL_PREVIOUS = 1
        const val SCROLL_NEXT = 2
    }
}
