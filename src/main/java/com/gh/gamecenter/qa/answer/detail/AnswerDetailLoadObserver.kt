/*
 * Turns one answer-detail response into page state. Data renders the answer and may append the
 * next answer id to the container. A 404 with a body shows the deleted notice. Any other HTTP
 * error shows the no-connection view.
 */
package com.gh.gamecenter.qa.answer.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.gh.common.AppExecutor
import com.gh.common.history.HistoryHelper
import com.gh.common.util.DialogUtils
import com.gh.gamecenter.NormalActivity
import com.gh.gamecenter.qa.entity.AnswerDetailEntity
import com.gh.gamecenter.user.ApiResponse
import com.fenvifen.utils.Utils
import com.steam.app.R
import java.io.IOException

/**
 * Observes the answer-detail load result and switches the page between rendered content, a
 * deleted-content notice and the no-connection view.
 */
internal class AnswerDetailLoadObserver(
    private val mFragment: AnswerDetailFragment
) : Observer<ApiResponse<AnswerDetailEntity>> {

    /**
     * Each response takes at most one branch. A response with neither data nor httpException, such
     * as a failure that only sets throwable, changes nothing beyond the visible scroll view.
     */
    override fun onChanged(response: ApiResponse<AnswerDetailEntity>?) {
        // Shown before the null check, so the scroll view becomes visible even when the response
        // is null.
        mFragment.binding.scrollView.visibility = View.VISIBLE

        if (response == null) {
            return
        }

        if (response.data != null) {
            val answerDetail = response.data
            val nextId = answerDetail.nextId
            // An empty nextId means there is no following answer, so nothing is appended.
            if (nextId.isNotEmpty()) {
                val containerViewModel = mFragment.containerViewModel
                val answerIds = containerViewModel.answerIdList
                // The contains check keeps the container's answer id list free of duplicates when
                // the same detail is delivered again.
                if (!answerIds.contains(nextId)) {
                    // Appending the next id here is what lets the vertical pager grow one page at
                    // a time as each answer loads.
                    mFragment.containerViewModel.addAnswerId(nextId)
                }
            }

            // The entity is bound at once so the data-bound parts of the page fill immediately;
            // the full answer body is rendered later in the runnable.
            mFragment.binding.entity = answerDetail

            // Render the answer on the executor, delayed unless the page is already active
            val delay = if (mFragment.isPageActive()) 0L else 1000L
            // The runnable may fire after the activity is gone, so it re-checks that the activity
            // exists and is not finishing before touching views.
            AppExecutor.uiExecutor.postDelayed(Runnable {
                // For example, an inactive page posts with a 1000 ms delay. If its activity
                // finishes within that second, nothing is bound and the skeleton stays.
                if (mFragment.activity != null && !mFragment.requireActivity().isFinishing) {
                    mFragment.bindAnswer(answerDetail)
                    mFragment.onAnswerRendered()
                    // The skeleton is hidden only after the answer is bound, so the placeholder
                    // covers the page until its content exists.
                    mFragment.skeletonScreen?.hide()
                }
            }, delay)

        } else if (response.httpException != null) {
            val exc = response.httpException
            // Hidden before the try, so the skeleton disappears even if reading the error body
            // throws.
            mFragment.skeletonScreen?.hide()
            try {
                var isContentDeleted = false
                // Only a 404 whose error body is non-empty counts as deleted content; any other
                // HTTP error, or a 404 with an empty body, falls through to the no-connection
                // view.
                if (exc != null && exc.code() == 404) {
                    // Reading the error body can throw IOException, which the surrounding catch
                    // absorbs; when that happens, the views below are left unchanged.
                    val errorMsg = exc.response()!!.errorBody()!!.string()
                    if (errorMsg.isNotEmpty()) {
                        isContentDeleted = true
                        // The deleted answer is also removed from the local browsing history, so
                        // it is not offered again there.
                        HistoryHelper.deleteAnswerEntity(mFragment.answerId)
                        mFragment.binding.pieceArticleBottom.containerControl.visibility = View.GONE
                        mFragment.mNoDataTv.setText(R.string.content_delete_hint)
                        mFragment.mNoData.visibility = View.VISIBLE
                        mFragment.mNoConn.visibility = View.GONE
                        mFragment.binding.scrollView.visibility = View.GONE
                        mFragment.binding.bottomDividerView.visibility = View.GONE
                        mFragment.binding.bottomShadowView.visibility = View.GONE
                        // For recommended content, the answer id is returned as RESULT_OK so the
                        // caller can react, and closing the dialog finishes the activity.
                        if (mFragment.recommendsContents) {
                            val activity = mFragment.activity
                            // With no activity, neither the result nor the dialog is set, and the
                            // notice views above stay as they are.
                            if (activity != null) {
                                val intent = Intent()
                                intent.putExtra("answerId", mFragment.answerId)
                                activity.setResult(Activity.RESULT_OK, intent)
                                DialogUtils.showAlertDialog(
                                    mFragment.activity,
                                    "提示",
                                    "很抱歉，内容可能已被删除",
                                    "关闭",
                                    null,
                                    DialogUtils.ConfirmListener {
                                        activity.finish()
                                    },
                                    null
                                )
                            }
                        } else {
                            Utils.toast(mFragment.context, R.string.content_delete_toast)
                        }
                    }
                }
                // This branch covers every non-404 code as well as a 404 whose body was empty.
                if (!isContentDeleted) {
                    mFragment.mNoConn.visibility = View.VISIBLE
                    mFragment.binding.scrollView.visibility = View.GONE
                    mFragment.binding.pieceArticleBottom.containerControl.visibility = View.GONE
                    mFragment.binding.bottomDividerView.visibility = View.GONE
                    mFragment.binding.bottomShadowView.visibility = View.GONE
                }

                // Menu items are hidden only while the fragment is user-visible, so a page that is
                // not visible leaves its host activity's menu alone.
                if (mFragment.activity is NormalActivity) {
                    if (mFragment.userVisible) {
                        val normalActivity = mFragment.activity as NormalActivity
                        val menu = normalActivity.menu
                        if (menu != null) {
                            for (i in 0 until menu.size()) {
                                menu.getItem(i).isVisible = false
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                // Only an IOException from reading the error body reaches this point; the
                // no-connection branch and the menu hiding are then skipped.
                e.printStackTrace()
            }
        }
    }
}
