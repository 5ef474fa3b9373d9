/*
 * Handles one entry of the answer detail "more" popup by matching the entry's display text and
 * acting through the owning fragment and its view model. Each click first closes the popup, then
 * either opens a confirm dialog, whose confirm button calls the view model, or starts another
 * screen directly. The fragment supplies the context, the answer id and the loaded answer detail,
 * so it must be attached and loaded before a click arrives.
 */
package com.gh.gamecenter.qa.answer.detail

import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.gh.common.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.StringUtils
import com.gh.gamecenter.SuggestionActivity
import com.gh.gamecenter.entity.MenuItemEntity
import com.gh.gamecenter.qa.entity.AnswerDetailEntity
import com.gh.gamecenter.suggest.SuggestType

internal class MoreItemClickListener(
    private val element: MenuItemEntity,
    private val mFragment: AnswerDetailFragment,
    private val menuContainer: LinearLayout,
    private val morePopupWindow: PopupWindow,
    private val answer: AnswerDetailEntity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Runs before the text match, so the popup closes even when the label matches no branch.
        morePopupWindow.dismiss()
        // Dispatch is by exact label text. A label not listed here does nothing beyond closing the
        // popup.
        when (element.text) {
            "关闭评论", "恢复评论" -> {
                // The stored flag picks the dialog. When it is true, confirming sends false, and
                // when it is false, confirming sends true, so each confirm toggles commenting.
                val commentable = mFragment.viewModel.answerDetail?.commentable!!
                if (commentable) DialogUtils.showAlertDialog(
                    mFragment.requireContext(),
                    "提示",
                    "关闭评论之后，该回答将无法查看和发表评论，确定关闭吗？",
                    "确定", "取消",
                    DialogUtils.ConfirmListener {
                        mFragment.viewModel.updateCommentable(mFragment.answerId, false)
                    }, null
                ) else DialogUtils.showAlertDialog(
                    mFragment.requireContext(),
                    "提示",
                    "确定恢复评论吗？",
                    "确定", "取消",
                    DialogUtils.ConfirmListener {
                        mFragment.viewModel.updateCommentable(mFragment.answerId, true)
                    }, null
                )
            }
            "加精" -> mFragment.showHighlightDialog(answer)
            "折叠" -> mFragment.showFoldDialog(answer)
            "删除" -> {
                // Only the confirm button deletes. The cancel button gets the no-op listener, so
                // cancelling leaves the answer untouched.
                DialogUtils.showCancelListenerDialog(
                    mFragment.requireContext(),
                    "提示",
                    "删除回答后，其中的所有回复都将被删除",
                    "取消",
                    "删除",
                    NoOpCancelListener,
                    DialogUtils.ConfirmListener {
                        mFragment.viewModel.deleteAnswer(mFragment.answerId)
                    }
                )
            }
            "投诉" -> SuggestionActivity.start(
                mFragment.context,
                SuggestType.normal,
                "report",
                "回答投诉（" + mFragment.answerId + "）："
            )
            "首页" -> {
                val community = mFragment.viewModel.answerDetail?.community
                // The label is the community name, a "+", then the combined content and id. A null
                // community turns into the text "null" through the string template.
                MtaHelper.trackEvent(
                    "回到首页",
                    "回答详情",
                    "${community?.name}+" + StringUtils.combineTwoStrings(
                        mFragment.viewModel.answerDetail?.content,
                        mFragment.viewModel.answerDetail?.id
                    )
                )
                // Navigates using the same community value that was tracked above, read once from
                // the answer detail.
                DirectUtils.directToCommunity(mFragment.requireContext(), community)
            }
        }
    }
}
