/*
 * Shows the Q&A community screen: either a tab bar over a pager of up to four child pages ("关注",
 * "推荐", "专栏", "全部"), or a full-screen community picker when no usable community is chosen.
 * CommunityViewModel's communityStatus decides which of the two appears. When it allows the tabs,
 * the fragment jumps to page 1 and passes any stored selection result on to the child fragments.
 * AskColumnViewModel's tag groups decide whether the "专栏" tab exists, so titles changes at runtime
 * and the pager adapter picks pages by title, not by position. Event-bus messages and clicks feed
 * back into this path, two of them by calling onActivityResult with request code 103.
 */
package com.gh.gamecenter.qa

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.PagerAdapter

import butterknife.OnClick

import com.gh.base.fragment.BaseLazyTabFragment
import com.gh.common.dialog.TrackableDialog
import com.gh.common.util.DisplayUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.ifLogin
import com.gh.common.util.checkPublishPermission
import com.gh.common.view.GameIconView
import com.gh.gamecenter.entity.ResultEntity
import com.gh.gamecenter.eventbus.EBReuse
import com.gh.gamecenter.eventbus.EBTypeChange
import com.gh.gamecenter.eventbus.EBUISwitch
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.qa.all.AskAllFragment
import com.gh.gamecenter.qa.article.edit.ArticleEditActivity
import com.gh.gamecenter.qa.column.AskColumnFragment
import com.gh.gamecenter.qa.column.AskColumnViewModel
import com.gh.gamecenter.qa.follow.AskFollowFragment
import com.gh.gamecenter.qa.questions.edit.QuestionEditActivity
import com.gh.gamecenter.qa.recommends.AskRecommendWrapperFragment
import com.gh.gamecenter.qa.search.AskSearchActivity
import com.gh.gamecenter.qa.select.CommunitiesSelectActivity
import com.gh.gamecenter.qa.select.CommunitiesSelectWrapperFragment
import com.google.android.material.tabs.TabLayout
import com.fenrovio.assistant.HaloApp
import com.steam.app.R

import kotterknife.bindView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommunityFragment : BaseLazyTabFragment() {

    /**
     * Each of these is reassigned whenever the adapter's getItem builds a page for that title, so
     * it points at the latest instance and stays null until that page is first built; callers use
     * ?. and do nothing while it is null.
     */
    private var selectWrapperFragment: CommunitiesSelectWrapperFragment? = null
    private var followFragment: AskFollowFragment? = null
    private var recommendFragment: AskRecommendWrapperFragment? = null
    private var columnFragment: AskColumnFragment? = null
    private var allFragment: AskAllFragment? = null

    /**
     * Assigned only in createTabView for position 0, so as with any lateinit, reading it before
     * the tab views are created throws.
     */
    private lateinit var mFollowHint: View
    private lateinit var mColumnViewModel: AskColumnViewModel
    private lateinit var mViewModel: CommunityViewModel
    private lateinit var sp: SharedPreferences

    /**
     * Mirrors the "has_clicked_select_game" preference: loaded in onCreate, set on the first
     * community-icon click, and used to hide mSelectGameHint.
     */
    private var hasClickedSelectGame = false

    /**
     * The order is relied on elsewhere: the tag-group observer destroys pages at positions 2 and 3
     * and re-inserts "专栏" at index 2, and selecting "全部" sets currentItem to 3.
     */
    override fun populateTitles(tabTitleList: MutableList<String>) {
        tabTitleList.add("关注")
        tabTitleList.add("推荐")
        tabTitleList.add("专栏")
        tabTitleList.add("全部")
    }

    override fun populateFragments(fragments: MutableList<Fragment>) {
        // 页面由 adapter 按需创建
    }

    /**
     * Only the first tab gets a custom view; its hint view is captured so the showFollowHint
     * observer can toggle it, and every other position uses the base tab view.
     */
    override fun createTabView(position: Int, title: String): View? {
        if (position == 0) {
            val tabView = LayoutInflater.from(context).inflate(R.layout.community_follow_tab_item, null)
            tabView.findViewById<TextView>(R.id.tab_title).text = title
            mFollowHint = tabView.findViewById(R.id.hint)
            return tabView
        }
        return super.createTabView(position, title)
    }

    override fun getPagerAdapter(): PagerAdapter? {
        return object : FragmentStatePagerAdapter(childFragmentManager) {

            override fun getItem(position: Int): Fragment {
                // The page is chosen by the title currently at this position, because titles
                // shrinks to three when "专栏" is removed; e.g. with ["关注", "推荐", "全部"], position 2
                // builds AskAllFragment. Any title not matched earlier falls to else and builds
                // AskColumnFragment.
                return when (titles[position]) {
                    "关注" -> {
                        followFragment = AskFollowFragment()
                        followFragment as AskFollowFragment
                    }
                    "推荐" -> {
                        recommendFragment = AskRecommendWrapperFragment()
                        recommendFragment as AskRecommendWrapperFragment
                    }
                    "全部" -> {
                        allFragment = AskAllFragment()
                        allFragment as AskAllFragment
                    }
                    else -> {
                        columnFragment = AskColumnFragment()
                        columnFragment as AskColumnFragment
                    }
                }
            }

            override fun getCount() = titles.size

            override fun getPageTitle(position: Int): CharSequence? {
                return titles[position]
            }

            /**
             * The tag is checked on whatever container the caller passes, and only the tag-group
             * observer sets it, so other destroy requests leave the page in place; a Throwable
             * from the superclass is printed and swallowed.
             */
            override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
                // 只销毁已标记为待销毁的页面
                if (container.tag == "READY_DESTROY_FRAGMENT_TAG") {
                    try {
                        super.destroyItem(container, position, any)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }

            /**
             * Reporting every page as absent makes notifyDataSetChanged rebuild the pages from the
             * current titles through getItem, which also reassigns the page fields.
             */
            override fun getItemPosition(any: Any): Int {
                return POSITION_NONE
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_community
    }

    /**
     * Both view models are scoped to this fragment; the column one needs a factory that is given
     * the application instance, while CommunityViewModel uses the default factory.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sp = PreferenceManager.getDefaultSharedPreferences(context)
        hasClickedSelectGame = sp.getBoolean("has_clicked_select_game", false)
        mColumnViewModel = ViewModelProviders.of(this, AskColumnViewModel.Factory(HaloApp.getInstance().application))
                .get(AskColumnViewModel::class.java)
        mViewModel = ViewModelProviders.of(this).get(CommunityViewModel::class.java)
    }

    override fun observeViewModels() {
        super.observeViewModels()
        // The status refresh is started here only for a logged-in user; the observers below are
        // registered regardless.
        if (UserManager.getInstance().isLoggedIn) {
            mViewModel.refreshCommunityStatus()
        }
        mViewModel.showFollowHint.observe(this, Observer {
            // A null value leaves the hint's visibility unchanged.
            if (it != null) {
                if (it) {
                    mFollowHint.visibility = View.VISIBLE
                } else {
                    mFollowHint.visibility = View.GONE
                }
            }
        })
        // && binds tighter than ||, so the picker opens when the community id is empty, or when
        // the status is inactive and the channel lacks "TEST". E.g. id set, inactive, channel
        // without "TEST" opens the picker; the same state on a channel containing "TEST" shows the
        // tabs.
        mViewModel.communityStatus.observe(this, Observer { it ->
            if (it != null) {
                val channel = HaloApp.getInstance().getChannel()
                if (TextUtils.isEmpty(UserManager.getInstance().community.id)
                        || !it.isActive && !channel.contains("TEST")) {
                    showCommunitiesSelect()
                } else {
                    mAskSelectCommunity.displayGameIcon(UserManager.getInstance().community.icon,
                            UserManager.getInstance().community.iconSubscript)
                    showTabContent()
                    // Every status that passes lands on position 1, "推荐" in both the three- and
                    // four-tab layouts.
                    mViewPager.currentItem = 1
                    if (selectWrapperFragment != null) {
                        closeCommunitiesSelect()
                    }
                    // The stored result is replayed to each fragment currently held by
                    // childFragmentManager, so pages receive the picker's request code, result
                    // code and intent that reached this fragment.
                    val resultEntity = it.data
                    if (resultEntity != null) {
                        childFragmentManager.fragments
                                .forEach { it.onActivityResult(resultEntity.requestCode, resultEntity.resultCode, resultEntity.data) }
                    }
                }
            }
        })
        mViewModel.selectedGameName.observe(this, androidx.lifecycle.Observer { it ->
            mSearchInput.text = it
        })
        // titles.size serves as the tab state: 4 means "专栏" is present, 3 means it was removed.
        // Empty data with four tabs destroys the column page (2) and the all page (3) and drops
        // the title. Non-empty data with three tabs destroys the all page at its current index 2
        // and re-inserts "专栏" there, so "全部" moves to 3. Any other combination leaves the tabs
        // alone.
        mColumnViewModel.tagGroupsLiveData.observe(this, androidx.lifecycle.Observer {
            if (it.isNullOrEmpty() && titles.size == 4) {
                columnFragment?.let {
                    val parent = findFragmentContainer(it)
                    parent.tag = "READY_DESTROY_FRAGMENT_TAG"
                    mViewPager.adapter?.destroyItem(parent, 2, it)
                }
                allFragment?.let {
                    val parent = findFragmentContainer(it)
                    parent.tag = "READY_DESTROY_FRAGMENT_TAG"
                    mViewPager.adapter?.destroyItem(parent, 3, it)
                }
                titles.remove("专栏")
                mViewPager.adapter!!.notifyDataSetChanged()
            } else if (!it.isNullOrEmpty() && titles.size == 3) {
                allFragment?.let {
                    val parent = findFragmentContainer(it)
                    parent.tag = "READY_DESTROY_FRAGMENT_TAG"
                    mViewPager.adapter?.destroyItem(parent, 2, it)
                }
                titles.add(2, "专栏")
                mViewPager.adapter!!.notifyDataSetChanged()
            }
            // This runs on every emission, not only when tabs change, and is posted 10 ms later,
            // so it uses whatever currentItem is at that moment.
            handler.postDelayed({
                mTabIndicatorView.generatePath(mViewPager.currentItem, 0f)
            }, 10)
        })
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // A reselected tab scrolls its page with true; the main-scroll-top event below uses
            // false.
            override fun onTabReselected(tab: TabLayout.Tab) {
                when (tab.text) {
                    "关注" -> followFragment?.scrollToTop(true)
                    "推荐" -> recommendFragment?.scrollToTop(true)
                    "专栏" -> columnFragment?.scrollToTop(true)
                    "全部" -> allFragment?.scrollToTop(true)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Reselecting "关注" while it is visible first tries refreshIfCommunityChanged. Only when
                // that returns false and the follow hint is showing does it refresh.
                if (tab.position == 0) {
                    if (followFragment?.isVisible == true) {
                        if (followFragment?.refreshIfCommunityChanged() ?: false) {

                        } else {
                            if (mFollowHint.visibility == View.VISIBLE) {
                                followFragment?.onRefresh()
                            }
                        }
                    }
                }
                // 3 is the index of "全部" when all four titles are present.
                if (tab.text == "全部") {
                    mViewPager.currentItem = 3
                }
                // Every selection logs the current community name and the tab text with "Tab"
                // appended.
                MtaHelper.trackEvent("问答页面", UserManager.getInstance().community.name, "${tab.text}Tab")
            }

        })
    }

    /**
     * Returns the fragment's own root view, or a fresh FrameLayout when it has none; the caller
     * tags this view so destroyItem's check passes.
     */
    private fun findFragmentContainer(fragment: Fragment): ViewGroup {
        return (fragment.view as? ViewGroup) ?: FrameLayout(requireContext())
    }

    override fun onPageSelected(position: Int) {
        // The check is by title, so it holds whether or not "专栏" is present. This path sets
        // visibility directly, without the animation used for EBTypeChange events.
        if (titles[position] == "专栏") {
            mEditButton.visibility = View.GONE
        } else {
            mEditButton.visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 103 is the code used to start CommunitiesSelectActivity and the one the event handlers
        // pass in. The result is wrapped for the view model, and the column view model is
        // refreshed, which can add or remove the "专栏" tab through the tag-group observer. Any
        // other code or result is ignored here.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            mViewModel.onSelectResult(ResultEntity(requestCode, resultCode, data))
            mColumnViewModel.refresh()
        }
    }

    override fun onResume() {
        super.onResume()
        // The select-game hint is updated only once a community is chosen; the light status bar is
        // reapplied on every resume.
        if (!TextUtils.isEmpty(UserManager.getInstance().community.id)) {
            mSelectGameHint.visibility = if (hasClickedSelectGame) View.GONE else View.VISIBLE
        }
        DisplayUtils.setLightStatusBar(requireActivity(), true)
    }

    /**
     * bindView looks each view up lazily on first access, so these may only be read once the
     * fragment's view exists.
     */
    private val mTabBarContainer by bindView<View>(R.id.fragment_tab_container)

    private val mEditButton by bindView<View>(R.id.community_edit)

    private val mSearchInput by bindView<TextView>(R.id.actionbar_search_input)

    private val mAskSelectCommunity by bindView<GameIconView>(R.id.community_icon)

    private val mNoConn by bindView<View>(R.id.reuse_no_connection)

    private val mLoading by bindView<View>(R.id.reuse_ll_loading)

    private val mSelectGameHint by bindView<View>(R.id.community_select_hint)

    private val mCommunitiesSelectContainer by bindView<View>(R.id.communities_select_container)

    /**
     * Undoes showCommunitiesSelect's container changes but leaves the edit button as it is.
     */
    private fun showTabContent() {
        mTabBarContainer.visibility = View.VISIBLE
        mViewPager.visibility = View.VISIBLE
        mCommunitiesSelectContainer.visibility = View.GONE
        mLoading.visibility = View.GONE
    }

    @OnClick(
            R.id.community_edit,
            R.id.community_icon,
            R.id.community_search_container,
            R.id.reuse_no_connection
    )
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.community_edit -> {
                // The label depends only on whether page 0 is current; every other page, including
                // "专栏" and "全部", reports "推荐-发布". Two events are sent, one with a fixed label and
                // one with the community name.
                var clickLabel = "推荐-发布"
                if (mViewPager.currentItem == 0) {
                    clickLabel = "关注-发布"
                }
                MtaHelper.trackEvent("问答页面", "问答页面", clickLabel)
                MtaHelper.trackEvent("问答页面", UserManager.getInstance().community.name, clickLabel)
                showCommunityEditWindow()
            }
            R.id.community_icon -> {
                // The preference is written only on the first click; later clicks skip the write.
                if (!hasClickedSelectGame) {
                    hasClickedSelectGame = true
                    sp.edit()
                            .putBoolean("has_clicked_select_game", hasClickedSelectGame)
                            .apply()
                }
                MtaHelper.trackEvent("问答页面", UserManager.getInstance().community.name, "选择游戏")
                startActivityForResult(CommunitiesSelectActivity.newIntent(context), 103)
            }
            R.id.community_search_container -> {
                MtaHelper.trackEvent("问答页面", UserManager.getInstance().community.name, "搜索")
                startActivity(AskSearchActivity.createEntranceIntent(context, "(首页-问答)"))
            }
            // Retry only swaps the no-connection view for the loading view; no request is started
            // here.
            R.id.reuse_no_connection -> {
                mNoConn.visibility = View.GONE
                mLoading.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns early when the button already has the target visibility, so repeated events don't
     * replay an animation. Visibility is set right after the animation starts, not when it ends.
     */
    private fun animateEditButton(visibility: Int) {
        if (mEditButton.visibility == visibility) {
            return
        }
        if (visibility == View.GONE) {
            val leave = AnimationUtils.loadAnimation(context, R.anim.button_anim_exit)
            mEditButton.startAnimation(leave)
        } else {
            val enter = AnimationUtils.loadAnimation(context, R.anim.button_anim_enter)
            mEditButton.startAnimation(enter)
        }
        mEditButton.visibility = visibility
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(reuse: EBReuse) {
        // Login and logout refresh the follow page, and logout also hides the hint.
        // EB_HIDE_FOLLOW_HINT refreshes the status only while the hint is not GONE. EB_SELECT_KEY
        // and EB_RETRY_PAGE call onActivityResult with an empty Intent, so the view model and
        // column refresh run as after a successful pick.
        when (reuse.type) {
            "login_tag" -> {
                followFragment?.onRefresh()
            }
            "logout_tag" -> {
                followFragment?.onRefresh()
                mFollowHint.visibility = View.GONE
            }
            "EB_HIDE_FOLLOW_HINT" -> {
                if (mFollowHint.visibility != View.GONE) {
                    mViewModel.refreshCommunityStatus()
                }
            }
            "EB_SELECT_KEY" -> {
                onActivityResult(103, Activity.RESULT_OK, Intent())
                mSelectGameHint.visibility = if (hasClickedSelectGame) View.GONE else View.VISIBLE
            }
            "EB_RETRY_PAGE" -> {
                onActivityResult(103, Activity.RESULT_OK, Intent())
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(status: EBTypeChange) {
        // Events whose position is not the current page are ignored, so they cannot toggle the
        // button for the page on screen.
        if (status.position == mViewPager.currentItem) {
            if (status.type == "EB_SHOW_QUESTION_BUTTON") {
                animateEditButton(View.VISIBLE)
            } else if (status.type == "EB_HIDE_QUESTION_BUTTON") {
                animateEditButton(View.GONE)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(uiSwitch: EBUISwitch) {
        if ("main_scroll_top" == uiSwitch.from) {
            // The page to scroll is found from the tab title at the current item, because
            // positions shift when "专栏" is removed.
            if (3 == uiSwitch.position) {
                val title = mTabLayout.getTabAt(mViewPager.currentItem)?.text
                when (title) {
                    "关注" -> followFragment?.scrollToTop(false)
                    "推荐" -> recommendFragment?.scrollToTop(false)
                    "专栏" -> columnFragment?.scrollToTop(false)
                    "全部" -> allFragment?.scrollToTop(false)
                }
            }
        }
    }

    /**
     * Builds a new wrapper on each call and replaces whatever occupies communities_select_layout;
     * the reference is kept so closeCommunitiesSelect can remove it.
     */
    private fun showCommunitiesSelect() {
        mEditButton.visibility = View.GONE
        mTabBarContainer.visibility = View.GONE
        mLoading.visibility = View.GONE
        mCommunitiesSelectContainer.visibility = View.VISIBLE
        selectWrapperFragment = CommunitiesSelectWrapperFragment()
        childFragmentManager.beginTransaction()
                .replace(R.id.communities_select_layout, selectWrapperFragment!!)
                .commit()
    }

    /**
     * Requires selectWrapperFragment to be non-null because of !!; the status observer checks this
     * before calling. Closing the picker also starts the hint sequence.
     */
    private fun closeCommunitiesSelect() {
        childFragmentManager.beginTransaction()
                .remove(selectWrapperFragment!!)
                .commit()

        showCommunityHint(true)
        selectWrapperFragment = null
    }

    /**
     * A two-step hint. After the picker closes it is called with true, and a top dialog appears
     * whose cancel button opens the bottom variant with false. The preference turns false only
     * when that second dialog is shown, so the first one returns on each close until the user
     * dismisses it once; after that, both are skipped.
     */
    private fun showCommunityHint(isSelect: Boolean) {
        if (!sp.getBoolean("isShowCommunityHint", true)) return

        if (!isSelect) {
            sp.edit().putBoolean("isShowCommunityHint", false).apply()
        }
        val ctx = requireContext()
        val dialog = Dialog(ctx, R.style.DialogWindowTransparent)
        // Non-cancelable, so only the cancel button in the content dismisses it; the content is
        // set after show(), at full screen width.
        dialog.setCancelable(false)
        val window = dialog.window
        if (isSelect)
            window?.setGravity(Gravity.TOP)
        else
            window?.setGravity(Gravity.BOTTOM)
        dialog.show()
        val inflater = LayoutInflater.from(context)
        val dialogView = if (isSelect) inflater.inflate(R.layout.dialog_communities_select_hint, null)
        else inflater.inflate(R.layout.dialog_communities_edit_hint, null)

        dialogView.findViewById<View>(R.id.communities_hint_cancel).setOnClickListener {
            dialog.dismiss()
            if (isSelect)
                showCommunityHint(false)
        }
        val width = resources.displayMetrics.widthPixels
        dialog.setContentView(dialogView, ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Opens a full-width bottom sheet in a TrackableDialog that carries the tracking labels. Both
     * publish buttons go through ifLogin and then checkPublishPermission, and dismiss the sheet
     * only after starting the editor; the close button logs an event and dismisses it.
     */
    private fun showCommunityEditWindow() {
        val editWindow = LayoutInflater.from(context).inflate(R.layout.community_edit_window, null)
        val width = resources.displayMetrics.widthPixels
        val params = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        val dialog = TrackableDialog(requireContext(),
                R.style.DialogWindowTransparent,
                "问答页面",
                UserManager.getInstance().community.name,
                null,
                "发布-空白",
                "发布-返回",
                false)
        val window = dialog.window
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.community_publication_animation)
        dialog.setContentView(editWindow, params)
        dialog.show()
        editWindow.findViewById<View>(R.id.community_edit_article).setOnClickListener {
            context?.let { ctx ->
                ifLogin(ctx, "(首页-问答)") {
                    this.checkPublishPermission {
                        MtaHelper.trackEvent("问答页面", UserManager.getInstance().community.name, "发布-发文章")
                        startActivity(ArticleEditActivity.createCommunityIntent(requireContext(), UserManager.getInstance().getCommunity()))
                        dialog.dismiss()
                    }
                }
            }
        }
        editWindow.findViewById<View>(R.id.community_edit_question).setOnClickListener {
            context?.let { ctx ->
                ifLogin(ctx, "(首页-问答)") {
                    this.checkPublishPermission {
                        MtaHelper.trackEvent("问答页面", UserManager.getInstance().community.name, "发布-提问题")
                        startActivity(QuestionEditActivity.createIntent(requireContext()))
                        dialog.dismiss()
                    }
                }
            }
        }
        editWindow.findViewById<View>(R.id.community_edit_close).setOnClickListener {
            MtaHelper.trackEvent("问答页面", UserManager.getInstance().community.name, "发布-关闭")
            dialog.dismiss()
        }
    }

    companion object
}
