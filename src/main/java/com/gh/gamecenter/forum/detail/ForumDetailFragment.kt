/*
 * Shows one forum's detail page: a collapsible header with the forum's game, moderators and follow
 * button, above three list tabs that share the forum's bbs_id. The bbs_id is read from the
 * arguments in onCreate and passed to a ViewModel. Each emission from that ViewModel goes through
 * handleResource, which stores a successful result in forumDetail and calls bindForumDetail to
 * draw the header. The click handlers then read and change that same forumDetail. The filter popup
 * and the 全部 tab share filterText, and the AppBar offset listener switches the toolbar between a
 * transparent and a white style as the header collapses.
 */
package com.gh.gamecenter.forum.detail

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.gh.base.fragment.BaseLazyTabFragment
import com.gh.common.dialog.TrackableDialog
import com.gh.common.util.DisplayUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.LogUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.ToastUtils
import com.gh.common.util.checkPublishPermission
import com.gh.common.util.debounceClick
import com.gh.common.util.dip2px
import com.gh.common.util.goneIf
import com.gh.common.util.ifLogin
import com.gh.common.util.doOnPageSelected
import com.gh.common.util.showAtAnchor
import com.gh.gamecenter.GameDetailActivity
import com.gh.gamecenter.databinding.FragmentForumDetailBinding
import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.entity.ForumDetailEntity
import com.gh.gamecenter.entity.ForumEntity
import com.gh.gamecenter.entity.UserEntity
import com.gh.gamecenter.eventbus.EBForumFollowChange
import com.gh.gamecenter.eventbus.EBTypeChange
import com.gh.gamecenter.forum.moderator.ModeratorListActivity
import com.gh.gamecenter.forum.search.ForumOrUserSearchActivity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.mvvm.Resource
import com.gh.gamecenter.mvvm.Status
import com.gh.gamecenter.qa.article.edit.ArticleEditActivity
import com.gh.gamecenter.qa.questions.edit.QuestionEditActivity
import com.google.android.material.appbar.AppBarLayout
import com.steam.app.R
import kotterknife.bindView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Supplies the base tab fragment with three list fragments and three titles in matching order,
 * then fills in the header from the loaded forum detail.
 */
class ForumDetailFragment : BaseLazyTabFragment() {

    /**
     * Assigned in getCustomView, so any use before that call throws on the lateinit access.
     */
    private lateinit var mBinding: FragmentForumDetailBinding
    /**
     * Stays empty until onCreate reads the bbs_id argument, and it is passed on unchanged to the
     * ViewModel, the tab fragments and the search screen.
     */
    private var bbsId = ""
    /**
     * The current sort label, which the popup highlights in its option list and which is passed to
     * the 全部 list when the user picks a new option.
     */
    private var filterText = "最新回复"
    private var viewModel: ForumDetailViewModel? = null
    /**
     * The last successfully loaded detail. It is null before the first success, and the follow
     * callbacks change its me.isFollower in place before calling bindForumDetail again.
     */
    private var forumDetail: ForumDetailEntity? = null
    /**
     * Holds the page selected before the current change, so the tracking event can report both the
     * old tab and the new one.
     */
    private var currentTabIndex = 0

    private val mReuseLoading by bindView<LinearLayout>(R.id.reuse_ll_loading)
    private val mReuseNoConnection by bindView<View>(R.id.reuse_no_connection)
    private val mReuseNoData by bindView<View>(R.id.reuse_none_data)
    private val mReuseNoDataTv by bindView<TextView>(R.id.reuse_tv_none_data)

    /**
     * These references are kept so the filter popup can reach the 全部 list directly instead of
     * searching the pager for it.
     */
    private var allListFragment: ForumArticleAskListFragment? = null
    private var essenceListFragment: ForumArticleAskListFragment? = null
    private var questionListFragment: ForumArticleAskListFragment? = null

    /**
     * All three lists get the same entrance and bbs_id and differ only in path. Their order must
     * match populateTitles and getFilterTabTitle, since page index 0 is taken to be 全部 in several
     * places.
     */
    override fun populateFragments(fragments: MutableList<Fragment>) {
        allListFragment = ForumArticleAskListFragment().withArguments(bundleOf(
                Pair("entrance", "论坛详情"),
                Pair("path", "全部"), Pair("bbs_id", bbsId))) as ForumArticleAskListFragment
        essenceListFragment = ForumArticleAskListFragment().withArguments(bundleOf(
                Pair("entrance", "论坛详情"),
                Pair("path", "精华"), Pair("bbs_id", bbsId))) as ForumArticleAskListFragment
        questionListFragment = ForumArticleAskListFragment().withArguments(bundleOf(
                Pair("entrance", "论坛详情"),
                Pair("path", "问答"), Pair("bbs_id", bbsId))) as ForumArticleAskListFragment
        fragments.add(allListFragment!!)
        fragments.add(essenceListFragment!!)
        fragments.add(questionListFragment!!)
    }

    /**
     * Tab titles, in the same order as the fragments from populateFragments.
     */
    override fun populateTitles(tabTitleList: MutableList<String>) {
        tabTitleList.add("全部")
        tabTitleList.add("精华")
        tabTitleList.add("问答")
    }

    /**
     * Inflated without a parent and with attachToRoot false, so the base class decides where the
     * root view is placed.
     */
    override fun getCustomView(): View {
        mBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_forum_detail, null, false)
        return mBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the arguments or the key are missing, bbsId falls back to an empty string instead
        // of null.
        bbsId = arguments?.getString("bbs_id", "") ?: ""

        // The factory gives the ViewModel its bbsId, and the ViewModel is scoped to this fragment,
        // so it outlives a configuration change of this fragment.
        viewModel = ViewModelProviders.of(this, ForumDetailViewModel.Factory(bbsId)).get(ForumDetailViewModel::class.java)

        // Registered against the fragment's own lifecycle rather than the view's, and every
        // emission is routed through handleResource.
        viewModel?.forumDetailLiveData?.observe(this, Observer {
            handleResource(it)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Moves the top system inset into the toolbar's top margin so the toolbar sits below the
        // status bar. The insets are then consumed, so the AppBar's children do not receive them
        // again.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.appBar) { _, compat ->
            (mBinding.toolbar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = compat.systemWindowInsetTop
            compat.consumeSystemWindowInsets()
        }

        mBinding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        mBinding.forumTopContentRv.layoutManager = LinearLayoutManager(requireContext())

        // The offset is zero when the header is fully expanded and grows more negative as it
        // collapses, which is why its absolute value is used.
        mBinding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, i ->
            if (!isAdded) return@OnOffsetChangedListener

            val abOff = Math.abs(i)
            val scrollRange = layout.totalScrollRange
            // Halfway is the threshold. With totalScrollRange 300, an offset of -151 gives 151 >
            // 150 and switches to the compact header, while -150 keeps the expanded one.
            if (abOff > scrollRange / 2) {
                // The toolbar name's emptiness works as the current-state flag, so the style
                // switch runs once per crossing and not on every scroll step.
                if (mBinding.toolbarNameTv.text.isNullOrEmpty()) {
                    mBinding.toolbarNameTv.text = forumDetail?.name ?: ""
                    mBinding.forumThumbSmall.visibility = View.VISIBLE
                    updateHeaderStyle(true)
                }
            } else {
                if (!mBinding.toolbarNameTv.text.isNullOrEmpty()) {
                    mBinding.toolbarNameTv.text = ""
                    mBinding.forumThumbSmall.visibility = View.GONE
                    updateHeaderStyle(false)
                }
            }

            // Reached only when the header is fully collapsed, where abOff equals the whole scroll
            // range.
            if (abOff == scrollRange) {
                mBinding.toolbar.setTitleTextColor(ContextCompat.getColor(requireContext(), R.color.text_333333))
            }
        })

        // The filter row only shows on page 0. The tracking event uses currentTabIndex before it
        // is overwritten, so it records the move from the old tab to the new one.
        mViewPager.doOnPageSelected {
            mBinding.filterContainer.goneIf(it != 0)
            MtaHelper.trackEvent("论坛详情", getFilterTabTitle(currentTabIndex), getFilterTabTitle(it))
            currentTabIndex = it
        }

        LogUtils.logForumVisit(bbsId, "论坛详情")
    }

    /**
     * Redraws the whole header from forumDetail and does nothing while it is null. It runs after
     * each successful load and again after each follow or unfollow.
     */
    private fun bindForumDetail() {
        forumDetail?.let {
            mBinding.entity = it

            mBinding.forumThumbSmall.displayGameIcon(it.game.getIcon(), it.game.iconSubscript)
            mBinding.forumThumbBig.displayGameIcon(it.game.getIcon(), it.game.iconSubscript)

            setModerators(it.moderator)

            // With no top links but with a background image, the tab bar is pulled up 8dp over the
            // header and given a white top-rounded shape. With top links, the list of links is
            // shown instead. Neither change is undone on a later call.
            if (it.topLink.isEmpty()) {
                if (it.background.isNotEmpty()) {
                    val tabParams = mBinding.tabContainer.layoutParams as LinearLayout.LayoutParams
                    tabParams.topMargin = DisplayUtils.dip2px(-8f)
                    mBinding.tabContainer.layoutParams = tabParams
                    mBinding.tabContainer.background = ContextCompat.getDrawable(requireContext(), R.drawable.background_shape_white_radius_5_top_only)
                }
            } else {
                mBinding.forumTopContentRv.visibility = View.VISIBLE
                mBinding.forumTopContentRv.layoutManager = LinearLayoutManager(requireContext())
                mBinding.forumTopContentRv.adapter = ForumTopLinkAdapter(requireContext(), it.topLink)
            }

            // Without a background image the header uses a light scheme: dark back icon, white
            // fill, dark name, a follow button styled by the follow state, and a fixed 186dp head
            // height. With an image, white icons and text are drawn over it.
            if (it.background.isEmpty()) {
                mBinding.toolbar.setNavigationIcon(R.drawable.ic_back_gamedetail)
                mBinding.forumBackground.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                mBinding.forumNameTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_333333))
                mBinding.followTv.background = ContextCompat.getDrawable(requireContext(), if (it.me.isFollower) R.drawable.bg_shape_f5_radius_999 else R.drawable.bg_forum_follow)
                mBinding.followTv.setTextColor(ContextCompat.getColor(requireContext(), if (it.me.isFollower) R.color.text_999999 else R.color.theme_font))

                val thumbParams = mBinding.forumThumbBig.layoutParams as ConstraintLayout.LayoutParams
                thumbParams.bottomMargin = DisplayUtils.dip2px(20f)
                mBinding.forumThumbBig.layoutParams = thumbParams
                val headParams = mBinding.headContainer.layoutParams as LinearLayout.LayoutParams
                headParams.height = DisplayUtils.dip2px(186f)
                mBinding.headContainer.layoutParams = headParams
            } else {
                mBinding.toolbar.setNavigationIcon(R.drawable.ic_back_gamedetail_white)
                ImageUtils.loadImage(mBinding.forumBackground, it.background)
                mBinding.forumNameTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                mBinding.followTv.setTextColor(ContextCompat.getColor(requireContext(), if (it.me.isFollower) R.color.white_alpha_40 else R.color.white_alpha_90))
                mBinding.followTv.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_forum_detail_follow)
            }
        }
    }

    /**
     * Handles every clickable view in one place and dispatches on the view id.
     */
    @OnClick
    fun onViewClick(view: View) {
        when (view.id) {
            R.id.community_edit -> showCommunityEditWindow()
            R.id.filterContainer -> {
                MtaHelper.trackEvent("论坛详情", "全部Tab", "过滤选项")
                // The chosen option is stored and shown as the filter label before it is passed to
                // the list.
                showFilterPopupWindow {
                    filterText = it
                    mBinding.forumFilter.text = filterText

                    // 过滤选项排序仅对全部Tab生效
                    if (allListFragment != null && mViewPager.currentItem == 0) {
                        allListFragment?.setSortFilter(filterText)
                    }
                }
            }
            R.id.forumThumbBig -> {
                MtaHelper.trackEvent("论坛详情", "顶部区域", "游戏图标")
                forumDetail?.let { entity ->
                    val game = entity.game
                    // The game detail opens only when the forum's game exists and is active.
                    // Otherwise the tap is tracked but does nothing.
                    if (game != null && game.active) {
                        GameDetailActivity.startGameDetailByEntrance(requireContext(),
                                forumDetail?.game?.id ?: "",
                                entrance)
                    }
                }
            }
            R.id.followTv -> {
                // The click is debounced per view id and requires login before the follow state is
                // toggled.
                debounceClick(R.id.followTv) {
                    ifLogin(entrance) {
                        // The forum snapshot is built before the request, so the event posted on
                        // success carries the id, game and name as they were at the time of the
                        // click.
                        val forumEntity = ForumEntity(
                                forumDetail?.id ?: "",
                                forumDetail?.game!!,
                                forumDetail?.name ?: "")
                        // The action depends on the local follow flag. On success, the flag is
                        // flipped locally, the header is redrawn, and an EBForumFollowChange is
                        // posted so other screens can update without reloading.
                        if (forumDetail?.me?.isFollower == true) {
                            viewModel?.unFollowForum({
                                MtaHelper.trackEvent("论坛详情", "顶部区域", "取消关注")
                                forumDetail?.me?.isFollower = false
                                bindForumDetail()
                                EventBus.getDefault().post(EBForumFollowChange(forumEntity, false))
                            })
                        } else {
                            viewModel?.followForum({
                                MtaHelper.trackEvent("论坛详情", "顶部区域", "关注")
                                forumDetail?.me?.isFollower = true
                                ToastUtils.showToast("关注成功")
                                bindForumDetail()
                                EventBus.getDefault().post(EBForumFollowChange(forumEntity, true))
                            })
                        }
                    }
                }
            }
            R.id.searchIv -> requireContext().startActivity(ForumOrUserSearchActivity.createIntent(requireContext(), bbsId, "论坛详情"))
            // Retry after a failure: the loading view shows again until handleResource hides it on
            // the next emission.
            R.id.reuse_no_connection -> {
                mReuseLoading.visibility = View.VISIBLE
                viewModel?.loadForumDetail()
            }
            R.id.gameZoneTv -> {
                // The zone link acts only when the forum has a zone, and it opens the game detail
                // with target 1 instead of the default page.
                if (forumDetail?.zone != null) {
                    MtaHelper.trackEvent("论坛详情", "顶部区域", "游戏专区")
                    GameDetailActivity.startGameDetailIdWithTarget(requireContext(),
                            forumDetail?.game?.id ?: "",
                            1,
                            entrance)
                }
            }
            R.id.moderatorTv -> requireContext().startActivity(ModeratorListActivity.createIntent(requireContext(), forumDetail?.id ?: "", entrance, "论坛详情"))
        }
    }

    /**
     * isShow true gives the collapsed style with a white toolbar, dark title and white status bar.
     * The status bar colour always changes, but the icons are swapped only when a background image
     * exists, because without one bindForumDetail has already set the dark icons.
     */
    private fun updateHeaderStyle(isShow: Boolean) {
        mBinding.toolbarNameTv.setTextColor(ContextCompat.getColor(requireContext(), if (isShow) R.color.text_333333 else R.color.white))
        mBinding.toolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), if (isShow) R.color.white else R.color.transparent))

        DisplayUtils.setStatusBarColor(requireActivity(), if (isShow) R.color.white else R.color.transparent, true)
        if (!forumDetail?.background.isNullOrEmpty()) {
            if (isShow) {
                DisplayUtils.setLightStatusBar(requireActivity(), true)
                mBinding.toolbar.setNavigationIcon(R.drawable.ic_back_gamedetail)
                mBinding.searchIv.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_forum_detail_search))
            } else {
                DisplayUtils.setLightStatusBar(requireActivity(), false)
                mBinding.toolbar.setNavigationIcon(R.drawable.ic_back_gamedetail_white)
                mBinding.searchIv.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_forum_detail_search_light))
            }
        }
    }

    /**
     * The loading view is hidden for every status. Any status other than SUCCESS counts as a
     * failure: a 404 shows the empty page and a toast, and anything else shows the no-connection
     * view, whose click triggers a retry. A SUCCESS with null data leaves forumDetail and the
     * header unchanged.
     */
    private fun handleResource(resource: Resource<ForumDetailEntity>) {
        mReuseLoading.visibility = View.GONE
        if (resource.status == Status.SUCCESS) {
            mBinding.communityEdit.visibility = View.VISIBLE
            mBinding.forumContainer.visibility = View.VISIBLE
            mReuseNoConnection.visibility = View.GONE
            resource.data?.let {
                forumDetail = it
                bindForumDetail()
            }
        } else {
            mBinding.communityEdit.visibility = View.GONE
            mBinding.forumContainer.visibility = View.GONE

            if (resource.exception?.code() == 404) {
                mReuseNoDataTv.text = "页面为空"
                mReuseNoData.visibility = View.VISIBLE
                mReuseNoConnection.visibility = View.GONE
                ToastUtils.showToast("内容可能已被删除")
            } else {
                mReuseNoData.visibility = View.GONE
                mReuseNoConnection.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Rebuilds the moderator avatars from scratch on every bind, so repeated binds do not add
     * duplicates. An empty list leaves the row empty.
     */
    private fun setModerators(list: List<UserEntity>) {
        mBinding.moderatorContainer.removeAllViews()
        list.forEachIndexed { index, entity ->
            val simpleDraweeView = SimpleDraweeView(requireContext())
            val roundingParams = RoundingParams()
            roundingParams.setRoundAsCircle(true)
            roundingParams.setBorder(ContextCompat.getColor(requireContext(), R.color.white), 1f.dip2px().toFloat())
            // Each avatar is a circle with a 1dp white border, a placeholder colour while loading,
            // and a fallback image if loading fails.
            val builder = GenericDraweeHierarchyBuilder(resources)
                    .setFadeDuration(500)
                    .setRoundingParams(roundingParams)
                    .setPressedStateOverlay(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.pressed_bg)))
                    .setFailureImage(R.drawable.occupy2, ScalingUtils.ScaleType.CENTER)
                    .setPlaceholderImage(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.placeholder_bg)))
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .build()
            simpleDraweeView.hierarchy = builder

            // The params object is changed after it is assigned, which still takes effect because
            // the view is laid out only after addView.
            val params = LinearLayout.LayoutParams(24f.dip2px(), 24f.dip2px())
            simpleDraweeView.layoutParams = params

            // Every avatar after the first overlaps the previous one by 8dp. With 24dp avatars,
            // three moderators start at 0, 16 and 32dp and take 56dp in all.
            if (index != 0) {
                params.leftMargin = (-8f).dip2px()
            }

            ImageUtils.loadImage(simpleDraweeView, entity.icon)
            // Any avatar opens the full moderator list, not that one moderator's page.
            simpleDraweeView.setOnClickListener {
                MtaHelper.trackEvent("论坛详情", "顶部区域", "版主头像")
                requireContext().startActivity(ModeratorListActivity.createIntent(requireContext(), forumDetail?.id
                        ?: "", entrance, "论坛详情"))
            }

            mBinding.moderatorContainer.addView(simpleDraweeView)
        }
    }

    /**
     * Builds a fresh popup on each call with one row per option, highlighting the row equal to
     * filterText. Tapping a row runs the callback first and then dismisses the popup.
     */
    private fun showFilterPopupWindow(clickListener: (name: String) -> Unit) {
        val filterList = arrayListOf("最新发布", "最新回复")
        val inflater: LayoutInflater = LayoutInflater.from(requireContext())
        val view: View = inflater.inflate(R.layout.forum_more_option, null)
        val window = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.isTouchable = true
        // Focusable and outside-touchable together let a tap outside the popup dismiss it.
        window.isFocusable = true
        window.isOutsideTouchable = true
        val container = view.findViewById<LinearLayout>(R.id.container)
        filterList.forEach { text ->
            var optionView = inflater.inflate(R.layout.forum_more_option_item, container, false)
            if (filterText == text) {
                (optionView as TextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.theme_font))
            } else {
                (optionView as TextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.text_999999))
            }
            container.addView(optionView)
            val hitText = optionView.findViewById<TextView>(R.id.hint_text)
            hitText.text = text
            optionView.setOnClickListener {
                clickListener.invoke(text)
                window.dismiss()
            }
        }
        // The arrow turns 180 degrees while the popup is open and resets on any dismiss, whether
        // from a choice or an outside tap.
        window.setOnDismissListener {
            mBinding.filterArrow.rotation = 0f
        }
        mBinding.filterArrow.rotation = 180f
        window.showAtAnchor(mBinding.filterContainer)
    }

    /**
     * Shows a full-width dialog at the bottom of the screen with two publish actions and a close
     * button. Both publish actions require login and publish permission, and the dialog closes
     * only after the editor has been started.
     */
    private fun showCommunityEditWindow() {
        val contentView = LayoutInflater.from(context).inflate(R.layout.community_edit_window, null)
        // Uses the full screen width in pixels so the content spans the whole bottom edge.
        val width = resources.displayMetrics.run { widthPixels }
        val layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        val builder = TrackableDialog(requireContext(), R.style.DialogWindowTransparent, "论坛详情", UserManager.getInstance().community.name, null, "发布-空白", "发布-返回", false)
        builder.window?.setGravity(Gravity.BOTTOM)
        builder.window?.setWindowAnimations(R.style.community_publication_animation)
        builder.setContentView(contentView, layoutParams)
        builder.show()

        contentView.findViewById<View>(R.id.community_edit_article).setOnClickListener {
            context?.let { context ->
                ifLogin(context, "论坛详情") {
                    // Both editors get a CommunityEntity built from this forum's id and name,
                    // falling back to empty strings while forumDetail is null.
                    checkPublishPermission(this) {
                        MtaHelper.trackEvent("论坛详情", "发布", "发帖子")
                        startActivity(ArticleEditActivity.createCommunityIntent(requireContext(), CommunityEntity(forumDetail?.id
                                ?: "", forumDetail?.name ?: "")))
                        builder.dismiss()
                    }
                }
            }
        }
        contentView.findViewById<View>(R.id.community_edit_question).setOnClickListener {
            context?.let { context ->
                ifLogin(context, "论坛详情") {
                    checkPublishPermission(this) {
                        MtaHelper.trackEvent("论坛详情", "发布", "提问")
                        startActivity(QuestionEditActivity.createCommunityIntent(requireContext(), CommunityEntity(forumDetail?.id
                                ?: "", forumDetail?.name ?: "")))
                        builder.dismiss()
                    }
                }
            }
        }
        contentView.findViewById<View>(R.id.community_edit_close).setOnClickListener {
            MtaHelper.trackEvent("论坛详情", UserManager.getInstance().community.name, "发布-关闭")
            builder.dismiss()
        }
    }

    /**
     * Runs on the main thread for each EBTypeChange. Only the two button types shown here change
     * anything; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(status: EBTypeChange) {
        if (status.type == "EB_SHOW_QUESTION_BUTTON") {
            setCommunityEditVisible(View.VISIBLE)
        } else if (status.type == "EB_HIDE_QUESTION_BUTTON") {
            setCommunityEditVisible(View.GONE)
        }
    }

    /**
     * Returns early when the visibility already matches, so the enter or exit animation is not
     * replayed. The animation starts before the visibility changes.
     */
    private fun setCommunityEditVisible(visibility: Int) {
        if (mBinding.communityEdit.visibility == visibility) return
        if (visibility == View.GONE) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.button_anim_exit)
            mBinding.communityEdit.startAnimation(animation)
        } else {
            val animation = AnimationUtils.loadAnimation(context, R.anim.button_anim_enter)
            mBinding.communityEdit.startAnimation(animation)
        }
        mBinding.communityEdit.visibility = visibility
    }

    /**
     * Maps a page index to its tracking label. Any index other than 0 and 1 is reported as 问答Tab.
     */
    private fun getFilterTabTitle(index: Int): String {
        return when (index) {
            0 -> "全部Tab"
            1 -> "精华Tab"
            else -> "问答Tab"
        }
    }

    companion object {
    }
}
