/*
 * Builds the forum home screen: a banner pager, a horizontal row of followed forums, and two
 * article-list tabs (index 0 and index 1) that share one pull-to-refresh, one sort filter and one
 * publish button. Two view models feed it; a change in user info reloads the forum row, and forum
 * and slide data land in LiveData observers that fill the row and the banner. The banner scrolls
 * itself through the fragment's handler: every path goes through scheduleBannerScroll, which keeps
 * at most one pending message, and onPause drops it. EventBus events on the main thread toggle the
 * publish button, reload followed forums, or reset both lists to the top.
 */
package com.gh.gamecenter.forum.home

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import butterknife.OnClick
import com.gh.base.fragment.BaseLazyTabFragment
import com.gh.common.dialog.TrackableDialog
import com.gh.common.util.CheckLoginUtils
import com.gh.common.util.DisplayUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.SPUtils
import com.gh.common.util.checkPublishPermission
import com.gh.common.util.ifLogin
import com.gh.common.util.dip2px
import com.gh.common.util.doOnPageSelected
import com.gh.common.util.showAtAnchor
import com.gh.common.view.DumbRefreshLayout
import com.gh.common.view.SwipeRefreshHeader
import com.gh.gamecenter.entity.ForumEntity
import com.gh.gamecenter.entity.LinkEntity
import com.gh.gamecenter.eventbus.EBForumFollowChange
import com.gh.gamecenter.eventbus.EBTypeChange
import com.gh.gamecenter.eventbus.EBUISwitch
import com.gh.gamecenter.forum.follow.ForumMyFollowActivity
import com.gh.gamecenter.forum.search.ForumOrUserSearchActivity
import com.gh.gamecenter.forum.select.ForumSelectActivity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.qa.article.edit.ArticleEditActivity
import com.gh.gamecenter.qa.questions.edit.QuestionEditActivity
import com.gh.gamecenter.user.UserViewModel
import com.google.android.material.appbar.AppBarLayout
import com.steam.app.R
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ForumHomeFragment : BaseLazyTabFragment() {

    val refreshLayout by bindView<DumbRefreshLayout>(R.id.refresh_layout)
    val refreshHeader by bindView<SwipeRefreshHeader>(R.id.swipe_refresh_header)
    val appbar by bindView<AppBarLayout>(R.id.appbar)
    private val filterContainer by bindView<LinearLayout>(R.id.filterContainer)
    private val forumFollowFilter by bindView<TextView>(R.id.forumFilter)
    private val filterArrow: ImageView by bindView(R.id.filterArrow)

    private val forumFollowRv by bindView<RecyclerView>(R.id.forumFollowRv)
    private val containerLl by bindView<LinearLayout>(R.id.containerLl)
    private val bannerView by bindView<ViewPager>(R.id.forum_vp)

    private val editButton by bindView<View>(R.id.community_edit)
    private val guideMaskView by bindView<View>(R.id.guideMaskView)
    private val guideContainer by bindView<View>(R.id.guideContainer)
    private val guideIv by bindView<View>(R.id.guideIv)

    private var followFragment: ForumArticleListFragment? = null
    private var recommendFragment: ForumArticleListFragment? = null

    private var homeViewModel: ForumHomeViewModel? = null
    private var followAdapter: ForumFollowAdapter? = null

    private var userViewModel: UserViewModel? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_forum_home
    }

    /**
     * Sort label chosen in the filter popup; the popup highlights the entry equal to it, and it is
     * passed to sortArticles on whichever tab is showing.
     */
    private var selectedSort = "\u6700\u65b0\u56de\u590d"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userViewModel = ViewModelProviders.of(this, UserViewModel.Factory(requireActivity().application))[UserViewModel::class.java]
        // Each user-info emission reloads the forum row. LiveData only delivers once this owner is
        // started, so homeViewModel, assigned a few lines below, is set before this runs.
        userViewModel?.getUserInfoLiveData()?.observe(this, Observer {
            homeViewModel?.loadForums()
        })
        homeViewModel = ViewModelProviders.of(this)[ForumHomeViewModel::class.java]
        homeViewModel?.slideLinks?.observe(this, Observer { slides ->
            if (!slides.isNullOrEmpty()) {
                bannerView.visibility = View.VISIBLE
                setBannerList(slides)
            } else {
                bannerView.visibility = View.GONE
            }
        })
        // A non-empty list is re-sorted in place by visit data before the adapter sees it. An
        // empty or null list switches to tab index 1 instead of leaving tab 0 empty.
        homeViewModel?.forums?.observe(this, Observer { forums ->
            if (!forums.isNullOrEmpty()) {
                ForumVisitDao.getInstance().sortByVisits(forums as ArrayList<ForumEntity>)
                followAdapter?.setEntities(forums)
            } else { // 当没有关注论坛时，显示推荐
                mViewPager.currentItem = 1
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One refresh reloads the banner and forum row, then refreshes only the visible tab. On
        // tab 0 a logged-out user gets no list refresh, so the header text is set and the spinner
        // is stopped here; otherwise it would keep spinning.
        refreshLayout.setOnRefreshListener {
            homeViewModel?.loadForumSlide()
            homeViewModel?.loadForums()
            if (followFragment != null && mViewPager.currentItem == 0) {
                if (UserManager.getInstance().isLoggedIn) {
                    followFragment?.onRefresh()
                } else {
                    refreshHeader.setFinishText("\u5237\u65b0\u5b8c\u6210")
                    refreshLayout.finishRefresh()
                }
            }
            if (recommendFragment != null && mViewPager.currentItem == 1) {
                recommendFragment?.onRefresh()
            }
        }
        mViewPager.doOnPageSelected {
            if (mViewPager.currentItem == 0) {
                MtaHelper.trackEvent("\u8bba\u575b\u9996\u9875", "\u63a8\u8350Tab", "\u5173\u6ce8Tab")
            } else {
                MtaHelper.trackEvent("\u8bba\u575b\u9996\u9875", "\u5173\u6ce8Tab", "\u63a8\u8350Tab")
            }
        }
    }

    /**
     * The follow row is set up here rather than in onViewCreated, so forums observed before the
     * first visit find a null adapter and are skipped until loadForums is called below.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        forumFollowRv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        followAdapter = ForumFollowAdapter(requireContext())
        forumFollowRv.adapter = followAdapter

        // Logged-out users land on tab index 1, because the tab at index 0 has nothing to show
        // them.
        if (!UserManager.getInstance().isLoggedIn) {
            mViewPager.currentItem = 1
        }
        homeViewModel?.loadForums()
        homeViewModel?.loadForumSlide()
        showGuideMask()
    }

    /**
     * Runs on every first visit until the stored flag is set, and only a tap on guideIv sets it,
     * so the mask returns if it is left some other way. The guide is placed 12dp above the follow
     * row's top on screen; for example, a row at y=400px on a 3x screen gives a top margin of 400
     * − 36 = 364px.
     */
    private fun showGuideMask() {
        if (SPUtils.getBoolean("forum_guide", false)) return
        val array = IntArray(2)
        forumFollowRv.getLocationOnScreen(array)
        guideMaskView.visibility = View.VISIBLE
        val params = guideContainer.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = array[1] - 12f.dip2px()
        guideContainer.layoutParams = params
        // 遮罩拦截点击，不做处理
        guideMaskView.setOnClickListener { }
        guideIv.setOnClickListener {
            guideMaskView.visibility = View.GONE
            SPUtils.setBoolean("forum_guide", true)
            requireContext().startActivity(ForumSelectActivity.createIntent(requireContext()))
        }
    }

    /**
     * Assumes the banner pager sits at index 1 of containerLl; it is detached and re-added at that
     * same index around the adapter swap. The pager starts at the adapter's start position without
     * animation, each selected page is passed back to the adapter, and auto-scroll is rescheduled.
     */
    private fun setBannerList(bannerList: List<LinkEntity>) {
        containerLl.removeViewAt(1)
        val adapter = ForumBannerPageAdapter(context, bannerList)
        bannerView.pageMargin = DisplayUtils.dip2px(10f)
        bannerView.offscreenPageLimit = 3
        bannerView.adapter = adapter
        bannerView.setCurrentItem(adapter.getStartPosition(), false)
        containerLl.addView(bannerView, 1)
        bannerView.doOnPageSelected { position -> adapter.setPosition(position) }
        scheduleBannerScroll()
    }

    /**
     * Moves the banner back and forth instead of wrapping around, and keeps the direction in
     * bannerView.tag (forward when unset). With 5 pages moving forward from page 4, 4 equals
     * count−1, so the direction flips and the pager goes to page 3. Moving backward from page 0,
     * it flips and goes to page 1.
     */
    override fun onHandleMessage(msg: Message) {
        if (msg.what == 0) {
            var currentItem = bannerView.currentItem
            val adapter = bannerView.adapter
            if (adapter is ForumBannerPageAdapter) {
                // While the adapter reports that a page is being touched, this tick is skipped and
                // only the next one is scheduled.
                val jump = adapter.touchPage
                if (jump) {
                    scheduleBannerScroll()
                    return
                }
            }
            val count = adapter?.count ?: 0
            var scrollDir = bannerView.tag as? Boolean ?: true
            if (scrollDir) {
                if (currentItem == count - 1) {
                    scrollDir = !scrollDir
                    currentItem--
                } else {
                    currentItem++
                }
            } else {
                if (currentItem == 0) {
                    scrollDir = !scrollDir
                    currentItem++
                } else {
                    currentItem--
                }
            }

            bannerView.setCurrentItem(currentItem, true)
            bannerView.tag = scrollDir
            scheduleBannerScroll()
        }
    }

    /**
     * Adding the follow list first and the recommend list second fixes them at indexes 0 and 1.
     * The refresh, filter and forums-observer code checks mViewPager.currentItem against those
     * indexes, and populateTitles must keep the same order.
     */
    override fun populateFragments(list: MutableList<Fragment>) {
        followFragment = ForumArticleListFragment().withArguments(bundleOf("entrance" to "\u8bba\u575b\u9996\u9875", "path" to "\u5173\u6ce8")) as ForumArticleListFragment
        list.add(followFragment!!)

        recommendFragment = ForumArticleListFragment().withArguments(bundleOf("entrance" to "\u8bba\u575b\u9996\u9875", "path" to "\u63a8\u8350")) as ForumArticleListFragment
        list.add(recommendFragment!!)
    }

    override fun populateTitles(list: MutableList<String>) {
        list.add("\u5173\u6ce8")
        list.add("\u63a8\u8350")
    }

    /**
     * Sends the four bound click targets to their actions. The forum-list entry only opens after
     * the login check passes, and the search screen opens with an empty initial keyword.
     */
    @OnClick(R.id.actionbar_search_rl, R.id.community_edit, R.id.filterContainer, R.id.forumFollowTv)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.actionbar_search_rl -> requireContext().startActivity(ForumOrUserSearchActivity.createIntent(requireContext(), "", "\u8bba\u575b\u9996\u9875"))
            R.id.community_edit -> showCommunityEditWindow()
            R.id.filterContainer -> {
                showFilterPopupWindow {
                    selectedSort = it
                    forumFollowFilter.text = selectedSort
                    // Only the visible tab is re-sorted. The other tab keeps its previous order
                    // until it is sorted while showing.
                    if (followFragment != null && mViewPager.currentItem == 0) {
                        followFragment?.sortArticles(selectedSort)
                    }
                    if (recommendFragment != null && mViewPager.currentItem == 1) {
                        recommendFragment?.sortArticles(selectedSort)
                    }
                }
            }
            R.id.forumFollowTv -> CheckLoginUtils.checkLogin(requireContext(), "\u8bba\u575b", object : CheckLoginUtils.OnLoginListener {
                override fun onLogin() {
                    MtaHelper.trackEvent("\u8bba\u575b\u9996\u9875", "\u5173\u6ce8\u7684\u8bba\u575b", "\u66f4\u591a\u8bba\u575b")
                    requireContext().startActivity(ForumMyFollowActivity.createIntent(requireContext()))
                }
            })
        }
    }

    /**
     * Restarts banner auto-scroll, which onPause stopped. It also re-sorts the current follow list
     * by visit data and redraws the row on every resume, not only when new data arrives.
     */
    override fun onResume() {
        super.onResume()
        scheduleBannerScroll()
        ForumVisitDao.getInstance().sortByVisits(followAdapter?.entityList)
        followAdapter?.notifyDataSetChanged()
        DisplayUtils.setLightStatusBar(requireActivity(), true)
    }

    override fun onPause() {
        super.onPause()
        handler.removeMessages(0)
    }

    /**
     * Clearing before sending keeps a single pending tick, so repeated calls from onResume,
     * setBannerList and onHandleMessage never stack up into faster scrolling. Each tick comes 3000
     * ms after the last call.
     */
    private fun scheduleBannerScroll() {
        handler.removeMessages(0)
        handler.sendEmptyMessageDelayed(0, 3000)
    }

    /**
     * The transparent background, together with focusable and outside-touchable, lets a tap
     * outside dismiss the popup. The dismiss listener resets the arrow for both an outside tap and
     * an item pick, and an item pick runs the callback before dismissing.
     */
    private fun showFilterPopupWindow(onSelectedSort: (String) -> Unit) {
        val popList = arrayListOf("\u6700\u65b0\u53d1\u5e03", "\u6700\u65b0\u56de\u590d")
        val inflater = LayoutInflater.from(requireContext())
        val contentView = inflater.inflate(R.layout.game_comment_hint, null)
        val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isTouchable = true
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        val container = contentView.findViewById<LinearLayout>(R.id.container)
        // Each option is inflated into the popup's container and coloured by whether it equals
        // selectedSort. A click passes that option's label to the caller.
        popList.forEach { sort ->
            val itemView = inflater.inflate(R.layout.game_comment_hint_item, container, false)
            if (selectedSort == sort) {
                (itemView as TextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.theme_font))
            } else {
                (itemView as TextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.text_999999))
            }
            container.addView(itemView)
            itemView.findViewById<TextView>(R.id.hint_text).text = sort
            itemView.setOnClickListener {
                onSelectedSort.invoke(sort)
                popupWindow.dismiss()
            }
        }
        popupWindow.setOnDismissListener {
            filterArrow.rotation = 0f
        }
        // The arrow is flipped before the popup is shown, and the dismiss listener above flips it
        // back.
        filterArrow.rotation = 180f
        popupWindow.showAtAnchor(filterContainer)
    }

    /**
     * Shows a bottom dialog as wide as the screen, offering two publish actions and a close
     * action. Each publish action must pass the login check and then the publish-permission check
     * before the editor starts and the dialog is dismissed.
     */
    private fun showCommunityEditWindow() {
        val contentView = LayoutInflater.from(context).inflate(R.layout.community_edit_window, null)
        val screenWidth = resources.displayMetrics.widthPixels
        val params = ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        val dialog = TrackableDialog(requireContext(), R.style.DialogWindowTransparent, "\u8bba\u575b\u9996\u9875", UserManager.getInstance().getCommunity().name, null, "\u53d1\u5e03-\u7a7a\u767d", "\u53d1\u5e03-\u8fd4\u56de", false)
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.community_publication_animation)
        }
        dialog.setContentView(contentView, params)
        dialog.show()

        contentView.findViewById<View>(R.id.community_edit_article).setOnClickListener {
            context?.ifLogin("\u8bba\u575b\u9996\u9875") {
                checkPublishPermission {
                    checkPublishPermission {
                        MtaHelper.trackEvent("\u8bba\u575b\u9996\u9875", "\u53d1\u5e03", "\u53d1\u5e16\u5b50")
                        startActivity(ArticleEditActivity.createCommunityIntent(requireContext(), null))
                        dialog.dismiss()
                    }
                }
            }
        }

        contentView.findViewById<View>(R.id.community_edit_question).setOnClickListener {
            context?.ifLogin("\u8bba\u575b\u9996\u9875") {
                checkPublishPermission {
                    checkPublishPermission {
                        MtaHelper.trackEvent("\u8bba\u575b\u9996\u9875", "\u53d1\u5e03", "\u63d0\u95ee")
                        startActivity(QuestionEditActivity.createIntent(requireContext()))
                        dialog.dismiss()
                    }
                }
            }
        }
        contentView.findViewById<View>(R.id.community_edit_close).setOnClickListener {
            dialog.dismiss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(status: EBTypeChange) {
        // Event types other than these two are ignored.
        if (status.type == "EB_SHOW_QUESTION_BUTTON") {
            setQuestionButtonVisibility(View.VISIBLE)
        } else if (status.type == "EB_HIDE_QUESTION_BUTTON") {
            setQuestionButtonVisibility(View.GONE)
        }
    }

    /**
     * Returns early when the button already has the requested visibility, so repeated events do
     * not replay the enter or exit animation. The visibility is set right after the animation
     * starts.
     */
    private fun setQuestionButtonVisibility(visibility: Int) {
        if (editButton.visibility == visibility) return
        if (visibility == View.GONE) {
            editButton.startAnimation(AnimationUtils.loadAnimation(context, R.anim.button_anim_exit))
        } else {
            editButton.startAnimation(AnimationUtils.loadAnimation(context, R.anim.button_anim_enter))
        }
        editButton.visibility = visibility
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowForumChange(forumFollowChange: EBForumFollowChange) {
        val forumList = followAdapter?.entityList ?: arrayListOf()
        if (!forumFollowChange.isFollow) {
            val forumEntity: ForumEntity? = forumList.firstOrNull { it.id == forumFollowChange.forumEntity.id }
            ForumVisitDao.getInstance().removeVisit(forumEntity?.id ?: "")
            homeViewModel?.loadForums()
            followFragment?.onRefresh()
        } else {
            homeViewModel?.loadForums()
            followFragment?.onRefresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EBUISwitch) {
        // Only position 3 reacts: both lists scroll to the top, the app bar expands, and the
        // publish button is shown again.
        if (event.position == 3) {
            followFragment?.scrollToTop()
            recommendFragment?.scrollToTop()
            appbar.setExpanded(true)
            setQuestionButtonVisibility(View.VISIBLE)
        }
    }

    companion object

}
