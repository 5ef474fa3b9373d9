/*
 * Shows the search screen's default content: saved search history, hot tags and hot searches, each
 * with a visibility flag bound from whether its list is non-empty. onCreate loads history from
 * SearchHistoryDao and only then calls initView, which binds the layout and fills all three
 * sections. createFlexContent builds the history and hot-tag sections as text chips, and each
 * chip's click handler receives the chip's index into the backing list. A history click posts an
 * EBSearch event, a hot tag opens its link page, and a hot search opens game detail with its
 * exposure event.
 */
package com.gh.gamecenter.search

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.gh.base.fragment.BaseFragment
import com.gh.common.constant.Config
import com.gh.common.exposure.ExposureEvent
import com.gh.common.exposure.ExposureManager
import com.gh.common.exposure.ExposureSource
import com.gh.common.util.DataLogUtils
import com.gh.common.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.DisplayUtils
import com.gh.common.util.toColor
import com.gh.common.util.dip2px
import com.gh.common.view.DrawableView
import com.gh.gamecenter.GameDetailActivity
import com.gh.gamecenter.databinding.FragmentSearchDefaultBinding
import com.gh.gamecenter.db.SearchHistoryDao
import com.gh.gamecenter.entity.LinkEntity
import com.gh.gamecenter.entity.SettingsEntity
import com.gh.gamecenter.eventbus.EBSearch
import com.google.android.flexbox.FlexboxLayout
import com.fenvifen.utils.Util_System_Keyboard
import com.steam.app.R

import org.greenrobot.eventbus.EventBus

open class SearchDefaultFragment : BaseFragment<Any?>() {
    protected lateinit var mBinding: FragmentSearchDefaultBinding

    private var historyDao: SearchHistoryDao? = null
    /**
     * Read once in loadHistory. It is not refreshed after chip clicks or after clearing, and
     * history chip indices point into this list.
     */
    protected var historyList: List<String>? = null
    private var hotTagList: List<LinkEntity>? = null
    private var hotSearchList: List<SettingsEntity.HotSearch>? = null

    /**
     * Pixel values converted from 44dp and 84dp, passed to setLimitHeight of the hot-tag and
     * history containers.
     */
    private val hotTagLimitHeight = DisplayUtils.dip2px(44f)

    protected val historyLimitHeight = DisplayUtils.dip2px(84f)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initView, because initView reads historyList to build the history chips.
        loadHistory()
        initView()
    }

    /**
     * Subclasses may override this; whatever it leaves in historyList is what initView renders.
     */
    open fun loadHistory() {
        historyDao = SearchHistoryDao(context)
        historyList = historyDao?.getAll()
    }


    open fun initView() {
        mBinding = FragmentSearchDefaultBinding.bind(rootView)
        mBinding.setShowHistory(historyList?.isNotEmpty())

        mBinding.historyFlexContainer.setLimitHeight(historyLimitHeight)
        createFlexContent(mBinding.historyFlex, historyList, true) {
            // The index comes from createFlexContent over this same historyList, so it lies within
            // range.
            val history = historyList!![it]
            historyDao?.add(history)
            // Posts the chosen text with the type "history" to EventBus subscribers of EBSearch,
            // then closes the soft keyboard.
            EventBus.getDefault().post(EBSearch("history", history))

            Util_System_Keyboard.hideSoftKeyboard(context, mBinding.historyFlex.windowToken)

        }

        hotTagList = Config.getSettings()?.search?.hotTag
        mBinding.setShowHotTag(hotTagList?.isNotEmpty())
        mBinding.hotTagFlexContainer.setLimitHeight(hotTagLimitHeight)
        createFlexContent(mBinding.hotTagFlex, getHotTagNames(), false) {
            val name = hotTagList!![it].name
            DataLogUtils.uploadHotTagLog(context, name)
            // The source label embeds the tag name. For example, a tag named "RPG" gives
            // "(搜索-RPG)".
            DirectUtils.directToLinkPage(requireContext(), hotTagList!![it], "(搜索-$name)", "")
        }

        hotSearchList = Config.getSettings()?.search?.hotSearch
        hotSearchList?.forEach { item ->
            item.exposureEvent = ExposureEvent.createEvent(item.toGameEntity(), listOf(ExposureSource("首页搜索"), ExposureSource("热门搜索")))
            // Example: the name "Game." with the suffix "HD" does not end with "HD", so it becomes
            // "GameHD". A null suffix counts as "", which every name ends with, so the name stays
            // as it is. The check also stops a second pass over the same item from appending the
            // suffix twice.
            if (!item.name.endsWith(item.nameSuffix ?: "")) {
                item.name = "${item.name.removeSuffix(".")}${item.nameSuffix ?: ""}"
            }
            ExposureManager.logEvent(item.exposureEvent!!)
        }

        mBinding.setShowHotSearch(hotSearchList?.isNotEmpty())
        mBinding.hotList.apply {
            // Lays hot searches out in a two-column grid.
            layoutManager = GridLayoutManager(context, 2)
            adapter = SearchDefaultHotAdapter(context, hotSearchList) { hotSearch: SettingsEntity.HotSearch ->
                GameDetailActivity.startGameDetailByIdWithExposure(context, hotSearch.id, "(搜索-热门搜索)", hotSearch.exposureEvent)
            }
        }

        mBinding.clearHistoryBtn.setOnClickListener {
            DialogUtils.showAlertDialog(activity, "清空记录", "确定清空历史搜索记录？", object : DialogUtils.ConfirmListener {
                override fun onConfirm() {
                    // Deletes the stored history and hides the section. historyList and the
                    // existing chips are left unchanged.
                    historyDao?.deleteAll()
                    mBinding.setShowHistory(false)
                }
            })
        }
    }

    /**
     * Collects tag names in order and skips tags whose name is null.
     */
    private fun getHotTagNames(): List<String> {
        val hotTag = arrayListOf<String>()
        hotTagList?.forEach {
            it.name?.let { name -> hotTag.add(name) }
        }
        return hotTag
    }

    /**
     * Does nothing for a null or empty list, so any existing chips stay in place. Otherwise it
     * clears flexView and adds one TextView per entry, and a click on that view calls
     * clickListener with the entry's index.
     */
    fun createFlexContent(flexView: FlexboxLayout, list: List<String>?, isHistory: Boolean, clickListener: (index: Int) -> Unit) {
        if (!list.isNullOrEmpty()) {
            flexView.removeAllViews()
            for (index in list.indices) {
                val textView = TextView(context)
                flexView.addView(textView)
                val lp = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Right and bottom margins of 16dp space the chips apart as they wrap.
                lp.setMargins(0, 0, 16f.dip2px(), 16f.dip2px())
                textView.layoutParams = lp
                textView.setSingleLine()
                textView.ellipsize = TextUtils.TruncateAt.END
                textView.setTextSize(12f)
                textView.gravity = Gravity.CENTER
                textView.text = list[index]
                // A single line, an END ellipsis and maxEms of 6 together truncate long entries.
                textView.maxEms = 6
                textView.setTextColor(R.color.text_666666.toColor())
                // History chips, where isHistory is true, have no padding or background; hot tags
                // get padding and an oval background.
                if (isHistory.not()) {
                    textView.setPadding(8f.dip2px(), 6f.dip2px(), 8f.dip2px(), 6f.dip2px())
                }
                textView.background = if (isHistory) null else DrawableView.getOvalDrawable(R.color.text_F5F5F5)
                textView.setOnClickListener { clickListener(index) }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_default
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
