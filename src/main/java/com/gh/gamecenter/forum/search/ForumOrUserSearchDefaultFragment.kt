/*
 * Shows the stored forum search history as tappable keywords, with the hot-search parts of the
 * shared default layout hidden. loadHistory reads the history from ForumSearchDao, and initView
 * draws it. A tapped keyword is moved to the front of the history, then posted as a "history"
 * search event and the keyboard is closed. Clearing asks for confirmation first, then empties the
 * stored history.
 */
package com.gh.gamecenter.forum.search

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.gh.common.util.DialogUtils
import com.gh.common.util.dip2px
import com.gh.gamecenter.databinding.FragmentSearchDefaultBinding
import com.gh.gamecenter.eventbus.EBSearch
import com.gh.gamecenter.search.SearchDefaultFragment
import com.fenvifen.utils.Util_System_Keyboard
import org.greenrobot.eventbus.EventBus

class ForumOrUserSearchDefaultFragment : SearchDefaultFragment() {

    /**
     * Set in loadHistory. initView's click handlers use it, so loadHistory must run before them.
     */
    private lateinit var mSearchDao: ForumSearchDao

    override fun loadHistory() {
        mSearchDao = ForumSearchDao()
        // Null when nothing is stored, and showHistory below then becomes null rather than true.
        historyList = mSearchDao.getKeywordHistory()
    }

    override fun initView() {
        mBinding = FragmentSearchDefaultBinding.bind(rootView)

        // 隐藏热门搜索
        mBinding.hotTagTitle.visibility = View.GONE
        mBinding.hotTagFlexContainer.visibility = View.GONE
        mBinding.hotTitle.visibility = View.GONE
        mBinding.hotList.visibility = View.GONE

        // 搜索历史与上方距离
        mBinding.historyTitle.updateLayoutParams<ConstraintLayout.LayoutParams> { topMargin = 0.5f.dip2px() }
        // Shown only when the history has entries. A null list leaves the flag null.
        mBinding.showHistory = historyList?.isNotEmpty()

        mBinding.historyFlexContainer.setLimitHeight(historyLimitHeight)

        createFlexContent(mBinding.historyFlex, historyList, true) { index: Int ->
            val keyword = historyList!![index]
            // Saving again moves the tapped keyword to the front of the stored history.
            mSearchDao.saveKeyword(keyword)
            // The "history" event carries the keyword for the activity to run as a history search.
            EventBus.getDefault().post(EBSearch("history", keyword))
            Util_System_Keyboard.hideSoftKeyboard(context, mBinding.historyFlex.windowToken)
        }
        mBinding.clearHistoryBtn.setOnClickListener {
            DialogUtils.showAlertDialog(activity, "清空记录", "确定清空历史搜索记录？", object : DialogUtils.ConfirmListener {
                override fun onConfirm() {
                    mSearchDao.clearHistory()
                    // Only the visibility flag changes here; historyList keeps its old entries
                    // in memory.
                    mBinding.showHistory = false
                }
            })
        }
    }


}
