/*
 * Shows one subject's game list under a collapsing app bar, with a four-column grid of type
 * choices and a hottest/newest sort toggle. mSubjectData holds the current filter and sort; type
 * clicks and sort clicks change it and call showList, which swaps the visible SubjectListFragment
 * in one child transaction. One child fragment is kept per filter-and-sort pair, so going back to
 * an earlier choice reattaches its fragment instead of creating another. The app bar offset
 * listener also sets the host toolbar title to the subject name, or name plus selected type when
 * collapsed.
 */
package com.gh.gamecenter.subject.tile

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckedTextView

import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.gh.base.fragment.BaseFragment
import com.gh.common.util.StringUtils
import com.gh.common.util.UrlFilterUtils
import com.gh.gamecenter.entity.SubjectData
import com.gh.gamecenter.entity.SubjectSettingEntity
import com.gh.gamecenter.eventbus.EBReuse
import com.gh.gamecenter.normal.ToolbarController
import com.gh.gamecenter.subject.SubjectListFragment
import com.google.android.material.appbar.AppBarLayout
import com.steam.app.R

import kotterknife.bindView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SubjectTileFragment : BaseFragment<Any>() {
    private val mAppbar by bindView<AppBarLayout>(R.id.subject_appbar)
    private val mTypeList by bindView<RecyclerView>(R.id.subject_type_list)
    private val mBarHottest by bindView<CheckedTextView>(R.id.subject_tabbar_hottest)
    private val mBarNewest by bindView<CheckedTextView>(R.id.subject_tabbar_newest)
    private val mFilterContainer by bindView<View>(R.id.subject_filter_container)

    private lateinit var mSubjectData: SubjectData
    private lateinit var mSettingsEntity: SubjectSettingEntity
    private lateinit var mSelectedTypeName: String
    private var isAppBarOpened = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If either argument is missing, setup stops before the filter, type list, offset listener
        // and first list are set.
        mSubjectData = arguments?.getParcelable("subjectData") ?: return
        mSettingsEntity = arguments?.getParcelable(SubjectSettingEntity::class.java.simpleName) ?: return

        // Starts on the 全部 type with the position sort, which is the same query the hottest tab
        // uses, so the first list uses these values.
        mSelectedTypeName = "全部"
        mSubjectData.filter = UrlFilterUtils.getFilterQuery("type", "全部")
        mSubjectData.sort = UrlFilterUtils.getFilterQuery("position", "1")
        mFilterContainer.visibility = if (mSettingsEntity.filter == "on") View.VISIBLE else View.GONE

        // Four type items per row; the grid itself never scrolls vertically.
        val layoutManager = object : GridLayoutManager(context, 4) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        mTypeList.isNestedScrollingEnabled = false
        mTypeList.layoutManager = layoutManager

        // Only more than one type gets an adapter; a click stores the type name for the collapsed
        // title, replaces the type filter and shows the matching list.
        if (mSettingsEntity.typeEntity.content.size > 1) {
            val adapter = SubjectTypeListAdapter(requireContext(), mItemClickListener = {
                mSelectedTypeName = it
                mSubjectData.filter = UrlFilterUtils.getFilterQuery("type", it)

                showList()
            }, mGameType = mSettingsEntity.typeEntity.content)
            mTypeList.adapter = adapter
        }

        mAppbar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(layout: AppBarLayout?, verticalOffset: Int) {
                // Without a subject name the toolbar title is left unchanged.
                if (TextUtils.isEmpty(mSubjectData.subjectName)) {
                    return
                }

                val range = layout!!.totalScrollRange

                // For totalScrollRange 300: offset -100 is under half, so the title is the subject
                // name; -300 is full collapse, giving name-type↑; -200 changes nothing. With a
                // range of 0 neither branch sets a title.
                if (Math.abs(verticalOffset) < range / 2) {
                    if (activity is ToolbarController) {
                        (activity as ToolbarController).setNavigationTitle(mSubjectData.subjectName)
                    }
                } else if (Math.abs(verticalOffset) == range && range != 0) {
                    if (activity is ToolbarController) {
                        (activity as ToolbarController).setNavigationTitle(StringUtils.buildString(mSubjectData.subjectName, "-", mSelectedTypeName, "↑"))
                    }
                }
            }
        })

        showList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(reuse: EBReuse) {
        // Expands the app bar with animation on an openAppBar event while isAppBarOpened is false.
        if ("openAppBar" == reuse.type && !isAppBarOpened) {
            mAppbar.setExpanded(true, true)
        }
    }

    @OnClick
    override fun onClick(view: View) {
        when (view.id) {
            R.id.subject_tabbar_hottest -> {
                mBarHottest.isChecked = true
                mBarNewest.isChecked = false
                // Hottest uses the same position query as the initial state, so with the type
                // unchanged it yields the first list's tag.
                mSubjectData.sort = UrlFilterUtils.getFilterQuery("position", "1")

                showList()
            }
            R.id.subject_tabbar_newest -> {
                mBarHottest.isChecked = false
                mBarNewest.isChecked = true
                // Newest uses the publish query, which gives a different tag and so a separate
                // child fragment.
                mSubjectData.sort = UrlFilterUtils.getFilterQuery("publish", "-1")

                showList()
            }
        }
    }

    fun showList() {
        // Existing children go through detachChildFragments in the same transaction that attaches
        // or adds the target, so the swap commits together.
        val transaction = childFragmentManager.beginTransaction()
                .apply { detachChildFragments(this) }

        // 以当前筛选与排序条件作为子 Fragment 的 tag
        attachFragment(transaction, "${mSubjectData.filter}${mSubjectData.sort}")
        // Example: type 全部, then newest, then hottest again; the last tag equals the first, so the
        // first fragment is reattached rather than recreated.
        transaction.commit()
    }

    private fun attachFragment(transaction: FragmentTransaction, tag: String) {
        // A fragment found by tag is reattached as is, keeping the arguments it was created with.
        val fragment = childFragmentManager.findFragmentByTag(tag)
        try {
            if (fragment != null) {
                transaction.attach(fragment)
            } else {
                val listFragment = SubjectListFragment()
                // Each child gets its own copy of the host arguments and of the current
                // mSubjectData, so later filter or sort changes do not reach earlier fragments.
                listFragment.arguments = (arguments?.let { Bundle(it) }
                        ?: Bundle()).apply { putParcelable("subjectData", mSubjectData.deepCopy()) }
                // Added into subject_content_rl under the filter-and-sort tag, which later lookups
                // by tag find.
                transaction.add(R.id.subject_content_rl, listFragment, tag)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getLayoutId() = R.layout.fragment_subject_tiled

    companion object
}
