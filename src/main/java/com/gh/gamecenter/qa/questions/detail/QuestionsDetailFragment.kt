/*
 * Shows one question as a list, with a header for the question and rows for its answers, loaded by
 * a QuestionsDetailViewModel built from the questionsId argument. onCreate reads the arguments,
 * then observes three view-model streams: header data fills questionsDetail, the adapter, the
 * floating answer button and the toolbar title; update signals redraw the list; delete signals
 * post an event and close the screen. questionsDetail is shared state that the follow, draft and
 * edit-result paths change in place before notifying adapter item 0. Results from the answer
 * editor, question editor and invite screens come back through onActivityResult, and reading time
 * is reported when the view is destroyed.
 */
package com.gh.gamecenter.qa.questions.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.ethanhua.skeleton.Skeleton
import com.gh.base.ToolBarActivity
import com.gh.common.TimeElapsedHelper
import com.gh.common.util.CheckLoginUtils
import com.gh.common.util.ConcernUtils
import com.gh.common.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.LogUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.ShareUtils
import com.gh.common.util.StringUtils
import com.gh.common.util.SyncDataBetweenPageHelper
import com.gh.common.util.isPublishEnv
import com.gh.common.util.observeNonNull
import com.gh.common.util.ifLogin
import com.gh.common.util.checkPublishPermission
import com.gh.common.util.dip2px
import com.gh.common.util.getStringRes
import com.gh.common.view.SpacingItemDecoration
import com.gh.gamecenter.ImageViewerActivity
import com.gh.gamecenter.SuggestionActivity
import com.gh.gamecenter.baselist.BaseListViewModel
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.entity.MenuItemEntity
import com.gh.gamecenter.entity.SpecialColumn
import com.gh.gamecenter.eventbus.EBDeleteDetail
import com.gh.gamecenter.eventbus.EBReuse
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.mvvm.Status
import com.gh.gamecenter.qa.answer.detail.AnswerDetailActivity
import com.gh.gamecenter.qa.answer.edit.AnswerEditActivity
import com.gh.gamecenter.qa.answer.fold.AnswerFoldActivity
import com.gh.gamecenter.qa.entity.AnswerDraftEntity
import com.gh.gamecenter.qa.entity.Questions
import com.gh.gamecenter.qa.entity.QuestionsDetailEntity
import com.gh.gamecenter.qa.questions.edit.QuestionEditActivity
import com.gh.gamecenter.qa.questions.edit.TagsSelectFragment
import com.gh.gamecenter.qa.questions.invite.QuestionsInviteActivity
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import com.gh.gamecenter.suggest.SuggestType
import com.gh.gamecenter.video.detail.VideoDetailContainerViewModel
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.Utils
import com.steam.app.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QuestionsDetailFragment : ListFragment<QuestionDetailItemData, BaseListViewModel>(), TagsSelectFragment.OnModeratorPatchTagsCallback {
    /**
     * Built once in createAdapter and reused on later calls, so the view model and detail it was
     * given stay the same instance.
     */
    private var detailAdapter: QuestionsDetailAdapter? = null
    private var questionsId: String? = null
    private var path: String? = null
    /**
     * When true, a deleted question (404 with a body) also offers to unfollow it.
     */
    private var checkQuestionConcern = false
    private var timeElapsedHelper: TimeElapsedHelper? = null
    /**
     * Null until the header load succeeds; several click and menu paths dereference it with !!, so
     * they expect the header to have loaded.
     */
    private var questionsDetail: QuestionsDetailEntity? = null
    private var specialColumn: SpecialColumn? = null

    @BindView(R.id.skeleton_mask)
    lateinit var mSkeletonMaskView: View
    @BindView(R.id.fab_container)
    lateinit var mFabContainer: View
    @BindView(R.id.fab_iv)
    lateinit var mFabIv: ImageView
    @BindView(R.id.fab_tv)
    lateinit var mFabTv: TextView

    @BindView(R.id.noDataTxt)
    lateinit var mNoDataTv: TextView

    /**
     * Always returns a QuestionsDetailViewModel, which the casts of viewModel throughout this
     * class depend on.
     */
    override fun createViewModel(): BaseListViewModel {
        return createQuestionsDetailViewModel()
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        // Only the first item, the question header, gets the 8dp top spacing.
        return SpacingItemDecoration(onlyDecorateTheFirstItem = true, top = 8F.dip2px())
    }

    override fun createAdapter(): ListAdapter<*> {
        // questionsDetail may still be null here; the adapter receives the real detail later
        // through setQuestionsDetail.
        detailAdapter = detailAdapter ?:
                QuestionsDetailAdapter(requireContext(), this, questionsDetail, viewModel as QuestionsDetailViewModel, entrance)
        return detailAdapter!!
    }

    protected fun createQuestionsDetailViewModel(): QuestionsDetailViewModel {
        // questionsId!! needs the argument to be read already; onCreate reads arguments before
        // calling super.onCreate, so the id is set if the view model is created there.
        return ViewModelProviders.of(this, QuestionsDetailViewModel.Factory(questionsId!!))[QuestionsDetailViewModel::class.java]
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_list_base_skeleton_no_loading
    }

    override fun isSyncEnabled() = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Answer-editor results branch on the result code: 110 marks a saved draft, 9528 reloads
        // the list, and RESULT_OK with data stores the returned answer id.
        if (requestCode == EDIT_ANSWER) {
            if (resultCode == 110) {
                onDraftSaved()
            } else if (resultCode == 9528) {
                requestRefresh()
            } else if (resultCode == Activity.RESULT_OK && data != null) {
                updateAnswerId(data.getStringExtra(KEY_ANSWER_ID))
            }
        } else if (requestCode == EDIT_QUESTION && resultCode == Activity.RESULT_OK) {
            // The edited question comes back under its class's simple name and replaces the local
            // copy and the adapter's copy.
            data?.getParcelableExtra<QuestionsDetailEntity>((QuestionsDetailEntity::class.java).simpleName)?.let {
                questionsDetail = it
                detailAdapter?.setQuestionsDetail(it)
            }
        } else if (requestCode == EDIT_QUESTION && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled question edit still reloads, so any changes saved during the edit are
            // picked up.
            onLoadRefresh()
        } else if (requestCode == EDIT_INVITE && resultCode == Activity.RESULT_OK) {
            requestRefresh()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setToolbarMenu(R.menu.menu_answer_detail)
        // The "go to Q&A" menu item is shown only when the app cache holds a non-null value under
        // KEY_GAME_DETAIL_COME_IN.
        findToolbarMenuItem(R.id.menu_question_and_answer).isVisible = HaloApp.getOrRemoveCache(KEY_GAME_DETAIL_COME_IN, false) != null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            checkQuestionConcern = it.getBoolean(KEY_CHECK_QUESTION_CONCERN, false)
            questionsId = it.getString(KEY_QUESTIONS_ID)
            path = it.getString(KEY_PATH)
            specialColumn = it.getParcelable(KEY_COLUMN)
        }

        // Runs after the arguments are parsed so the base setup sees questionsId, path and
        // specialColumn already set.
        super.onCreate(savedInstanceState)

        mNoDataTv.setText(R.string.content_delete_hint)

        timeElapsedHelper = TimeElapsedHelper(this)

        // Shows a static (non-shimmering) placeholder layout over the list until the base class
        // hides skeletonScreen.
        skeletonScreen = Skeleton.bind(mSkeletonMaskView)
                .load(R.layout.fragment_question_detail_skeleton)
                .shimmer(false)
                .show()

        (viewModel as QuestionsDetailViewModel).headLiveData.observeNonNull(this) { resource ->
            if (resource.status == Status.SUCCESS) {
                resource.data?.let {
                    // Drafts are only looked up when the user has no answer of their own on this
                    // question.
                    if (TextUtils.isEmpty(it.me.myAnswerId)) {
                        loadAnswerDrafts()
                    }

                    // The fragment's own id is written onto the loaded entity, so later uses of
                    // questionsDetail.id match the argument.
                    it.id = questionsId

                    questionsDetail = it
                    detailAdapter?.setQuestionsDetail(it)
                    updateFab()
                    setToolbarTitle("${questionsDetail!!.community.name} - 问题详情")
                    MtaHelper.trackEvent("详情页面", "问题详情", it.title ?: "")
                }
            } else if (resource.status == Status.ERROR) {
                try {
                    hideFab()
                    val exception = resource.exception
                    // Only a 404 whose error body is non-empty counts as a deleted question;
                    // reading the body can throw IOException, which is caught below.
                    if (exception?.code() == 404) {
                        if (exception.response()?.errorBody()?.string()!!.isNotEmpty()) {
                            Utils.toast(context, R.string.content_delete_toast)
                            if (checkQuestionConcern) {
                                // 删除 -> 关注的问题 -> 问题详情
                                showUnfollowDeletedQuestionDialog()
                            }
                        }
                    }
                } catch (exception: IOException) {
                    exception.printStackTrace()
                }
            }
        }

        (viewModel as QuestionsDetailViewModel).updateLiveData.observeNonNull(this) {
            if (it) {
                detailAdapter?.notifyDataSetChanged()
            }
        }

        (viewModel as QuestionsDetailViewModel).deleteLiveData.observeNonNull(this) {
            // Other pages learn of the deletion through EBDeleteDetail before this screen closes.
            EventBus.getDefault().post(EBDeleteDetail(questionsId))
            requireActivity().finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (mListRv.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        mReuseNoConn?.setOnClickListener { onRefresh() }

        // While the header's top is at most 240px above the list top, the title shows the
        // community; past that, or once the header is recycled (null), it shows the question
        // title. Example: top -100 gives the community title, top -300 the question title.
        rootView.viewTreeObserver.addOnScrollChangedListener {
            val itemView = layoutManager.findViewByPosition(0)
            if (questionsDetail != null) {
                if (itemView != null && -itemView.top <= 240) {
                    setToolbarTitle("${questionsDetail!!.community.name} - 问题详情")
                } else {
                    setToolbarTitle(questionsDetail!!.title)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reading statistics are sent when the view goes away, using the time measured since
        // timeElapsedHelper was created.
        trackReadStats()
    }

    private fun trackReadStats() {
        questionsDetail?.let {
            // Falls back to 0 seconds if the helper was never made; the label joins title and id
            // for the timed events below.
            val seconds = timeElapsedHelper?.elapsedSeconds ?: 0
            val label = StringUtils.combineTwoStrings(it.title, it.id)
            MtaHelper.trackTimedEvent("问题阅读量_按社区", seconds, it.community.name, label)
            MtaHelper.trackTimedEvent("问题阅读量_按位置", seconds, path ?: "", label)
            MtaHelper.trackTimedEvent("问题阅读量_社区加位置", seconds, it.community.name, path ?: "")

            // A minimal Questions holding only id and title is passed to the log event.
            val questions = Questions().apply {
                id = questionsId ?: ""
                title = it.title
            }
            LogUtils.logEvent(entrance,
                    timeElapsedHelper!!.elapsedSeconds,
                    questions,
                    it.community.id, it.community.name, specialColumn)
        }
    }

    override fun <T> onListClick(view: View?, position: Int, item: Any?) {
        // True only when the question has at least one video; it shifts which image each thumbnail
        // slot maps to.
        val hasVideo = questionsDetail?.videos != null && questionsDetail?.videos?.isNotEmpty() == true
        when (view?.id) {
            // The footer either retries a failed page load or, once all pages are loaded and the
            // screen is at least STARTED, opens the folded-answers screen.
            R.id.footerview_item -> if ((detailAdapter!!).hasLoadFailed()) {
                (viewModel as QuestionsDetailViewModel).load(LoadType.RETRY)
            } else if (detailAdapter!!.isLoadOver() && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                startActivity(AnswerFoldActivity.newIntent(context, questionsDetail!!.id, "$entrance+(问题详情)"))
            }

            // The first thumbnail is the video when one exists, otherwise image 0.
            R.id.questionsdetail_item_pic1 -> if (questionsDetail?.videos?.isNotEmpty() == true) {
                val videoEntity = questionsDetail?.videos?.get(0)

                // "pass" opens the video; "pending", or "fail" seen by someone who is neither
                // owner nor moderator, shows the under-review toast; "fail" for the owner or a
                // moderator shows the rejected toast.
                if (videoEntity?.status == "pass") {
                    DirectUtils.directToVideoDetail(requireContext(), videoEntity.id, VideoDetailContainerViewModel.Location.SINGLE_VIDEO.value, entrance = "问题详情")
                } else if (videoEntity?.status == "pending" || (!questionsDetail!!.me.isContentOwner &&
                                !questionsDetail!!.me.isModerator) && videoEntity?.status == "fail") {
                    // 非作者和版主看到未通过的视频时也提示审核中
                    showToastMessage("视频正在审核中")
                } else if (videoEntity?.status == "fail") {
                    showToastMessage("视频审核未通过")
                }
            } else {
                val images = questionsDetail!!.images

                if (images.size > 0) {
                    startActivity(ImageViewerActivity.createIntentWithView(requireContext(), ArrayList(images), 0, view, "$entrance+(问题详情-答案列表)"))
                }
            }

            R.id.questionsdetail_item_pic2 -> {
                // Works out to 1 minus one per video: with a video the second slot is image 0,
                // without it image 1.
                val targetPicIndex = if ((1 - if (hasVideo) 1 else 0) == -1) {
                    2 - if (hasVideo) 1 else 0
                } else {
                    1 - if (hasVideo) 1 else 0
                }

                if (questionsDetail!!.images.size > targetPicIndex) {
                    startActivity(ImageViewerActivity.createIntentWithView(requireContext(), ArrayList(questionsDetail!!.images), targetPicIndex, view, "$entrance+(问题详情-答案列表)"))
                }
            }

            R.id.questionsdetail_item_pic3 -> {
                // Third slot is image 2 without a video, image 1 with one; nothing opens when the
                // list is too short.
                val targetPicIndex = 2 - if (hasVideo) 1 else 0

                if (questionsDetail!!.images.size > targetPicIndex) {
                    startActivity(ImageViewerActivity.createIntentWithView(requireContext(), ArrayList(questionsDetail!!.images), targetPicIndex, view, "$entrance+(问题详情-答案列表)"))
                }
            }
            R.id.questionsdetail_invite -> {
                startActivity(QuestionsInviteActivity.newIntent(context, questionsDetail, "$entrance+(问题详情)"))
                // Event label joins community name and title; either can print as "null" if the
                // detail has not loaded.
                MtaHelper.trackEvent("问题邀请", "邀请回答（问题详情）", "${questionsDetail?.community?.name}+${questionsDetail?.title}", questionsDetail?.id ?: "")
            }
            R.id.questionsdetail_concern, R.id.questionsdetail_concern_container -> {
                // Runs only once logged in: the question's owner gets the edit screen (result
                // EDIT_QUESTION); others follow, or unfollow if already following.
                CheckLoginUtils.checkLogin(context, "问题详情-[关注问题]", object : CheckLoginUtils.OnLoginListener {
                    override fun onLogin() {
                        if (questionsDetail!!.me.isContentOwner) {
                            startActivityForResult(QuestionEditActivity.createEditIntent(requireContext(), questionsDetail!!), EDIT_QUESTION)
                        } else if (!questionsDetail!!.me.isQuestionFollowed) {
                            ConcernUtils.follow(requireContext(), questionsId!!, object : ConcernUtils.onConcernListener {
                                override fun onSuccess() {
                                    // Follow success updates the local flag and count and redraws
                                    // only the header row; errors are ignored.
                                    questionsDetail!!.me.isQuestionFollowed = true
                                    questionsDetail!!.setFollowCount(questionsDetail!!.getFollowCount() + 1)
                                    detailAdapter!!.notifyItemChanged(0)
                                    showToastMessage("已关注 ")
                                }

                                override fun onError() {

                                }
                            })
                        } else {
                            cancelConcern()
                        }
                    }
                })
            }

            R.id.reuse_nodata_skip -> {
                // Answering from the empty-state button needs login first, then publish
                // permission.
                ifLogin("问题详情-[我来回答]") {
                    checkPublishPermission {
                        startAnswer()
                    }
                }
            }
        }
    }

    /**
     * Builds the question passed to the answer editor, using empty strings, zero and empty lists
     * when the detail is missing; the community name still needs questionsDetail to be loaded.
     */
    private fun startAnswer() {
        val questions = Questions(
            questionsId ?: "",
            getAdapterTitle(),
            answerCount = questionsDetail?.answersCount ?: 0,
            description = questionsDetail?.description ?: "",
            videos = questionsDetail?.videos?.toMutableList() ?: ArrayList(),
            images = questionsDetail?.images as ArrayList<String>? ?: ArrayList()
        )
        // Launched for EDIT_ANSWER so draft, refresh and new-answer results return to
        // onActivityResult.
        startActivityForResult(
            AnswerEditActivity.createIntent(
                requireContext(),
                questions,
                questionsDetail!!.community.name
            ), EDIT_ANSWER
        )
    }

    override fun onMenuItemSelected(menuItem: MenuItem) {
        // Menu clicks before the header loads are ignored.
        val detail = questionsDetail ?: return
        when (menuItem.itemId) {
            R.id.menu_more -> {
                showMoreItemDialog()
            }
            R.id.menu_question_and_answer -> {
                // Clears the cache entry that made this item visible, then opens the community and
                // logs the entrance.
                HaloApp.removeCache(KEY_GAME_DETAIL_COME_IN)
                DirectUtils.directToCommunity(requireContext(), detail.community)
                LogUtils.logCommunityEntrance("问题详情-进入问答", detail.community)
                MtaHelper.trackEvent("进入问答", "问题详情", "${detail.community.name}+${StringUtils.combineTwoStrings(detail.title, detail.id)}")
            }
        }
    }

    private fun showMoreItemDialog() {
        // No popup when the fragment is below STARTED or the detail has not loaded.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) || questionsDetail == null) {
            return
        }

        val detail = questionsDetail!!
        val menuLayout = LayoutInflater.from(context).inflate(R.layout.menu_answer_detail_more_new, null)
        val popupWindow = PopupWindow(menuLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isTouchable = true
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        menuLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val measuredWidth = menuLayout.measuredWidth
        // The popup is anchored to the action view of toolbar menu item 2 and shifted left by its
        // own measured width plus 10px so it lines up to the left of that item.
        popupWindow.showAsDropDown((activity as ToolBarActivity).menu.getItem(2).actionView, -measuredWidth - 10, 10)

        val container = menuLayout.findViewById<LinearLayout>(R.id.container)
        // Entries in order: home always, report only for non-authors, edit only for moderators,
        // share always, delete for moderators or the author. A moderator viewing someone else's
        // question gets all five.
        val menuEntities = ArrayList<MenuItemEntity>().apply {
            add(MenuItemEntity("首页", R.drawable.menu_more_home))
            if (detail.user.id != UserManager.getInstance().userId) {
                add(MenuItemEntity("投诉", R.drawable.ic_menu_gamedetail_feedback))
            }
            if (detail.me.isModerator) {
                add(MenuItemEntity("编辑", R.drawable.menu_more_edit))
            }
            add(MenuItemEntity("分享", R.drawable.icon_share_gray))
            if (detail.me.isModerator || detail.user.id == UserManager.getInstance().userId) {
                add(MenuItemEntity("删除", R.drawable.menu_more_delete))
            }
        }

        menuEntities.forEachIndexed { index, entity ->
            val view = createMoreMenuView(index, entity)
            container.addView(view)
            view.setOnClickListener {
                popupWindow.dismiss()

                // Clicks are dispatched on the label text, so these strings must match the ones
                // added above.
                when (entity.text) {
                    "投诉" -> {
                        SuggestionActivity.start(context, SuggestType.normal, "report", "问题投诉（${detail.id}）：")
                    }
                    "编辑" -> {
                        // The moderator edit also returns through EDIT_QUESTION, updating or
                        // reloading the detail.
                        startActivityForResult(
                            QuestionEditActivity.createModeratorPatchIntent(
                                requireContext(), questionsDetail!!), EDIT_QUESTION)
                    }
                    "删除" -> {
                        // Confirming calls deleteQuestion; the deleteLiveData observer in onCreate
                        // then posts the event and finishes the activity.
                        DialogUtils.showCancelListenerDialog(requireContext(), "提示", "删除问题后，其中的所有回答都将被删除", "取消", "删除",
                            object : DialogUtils.CancelListener {
                            override fun onCancel() {
                            }
                        },
                            object : DialogUtils.ConfirmListener {
                            override fun onConfirm() {
                                (viewModel as QuestionsDetailViewModel).deleteQuestion()
                            }
                        })
                    }
                    "分享" -> {
                        popupWindow.dismiss()
                        // Share uses the first image or the default logo, the description or a
                        // default summary, and the release or development URL depending on
                        // isPublishEnv.
                        val imageUrl = if (detail.images.isNotEmpty()) detail.images[0] else getString(R.string.share_ghzs_logo)
                        val summary = if (detail.description.isNullOrEmpty()) getString(R.string.ask_share_default_summary) else detail.description
                        val url = if (isPublishEnv()) getString(R.string.share_questions_url, detail.id) else getString(R.string.share_questions_url_dev, detail.id)

                        ShareUtils.getInstance(activity).showShareWindow(activity, menuLayout, url, imageUrl,getString(R.string.ask_share_questions_title, detail.title, detail.answersCount), summary, ShareUtils.ShareEntrance.askNormal, detail.id)
                    }
                    "首页" -> {
                        DirectUtils.directToCommunity(requireContext(), detail.community)
                        MtaHelper.trackEvent("回到首页", "问题详情", "${detail.community.name}+${StringUtils.combineTwoStrings(detail.title, detail.id)}")
                    }
                }
            }
        }
    }

    /**
     * An entity with a positive disableIcon shows that icon with grey text and a disabled view;
     * otherwise the normal icon with dark text.
     */
    private fun createMoreMenuView(index: Int, entity: MenuItemEntity): View {
        val moreMenu = LayoutInflater.from(requireContext()).inflate(R.layout.item_detail_more_menu, null, false).apply {
            findViewById<ImageView>(R.id.iconIv).setImageDrawable(
                ContextCompat.getDrawable(requireContext(),
                    if (entity.disableIcon > 0) entity.disableIcon else entity.normalIcon)
            )
            findViewById<TextView>(R.id.actionNameTv).apply {
                setTextColor(ContextCompat.getColor(requireContext(), if (entity.disableIcon > 0) R.color.text_999999 else R.color.text_333333))
            }
            isEnabled = entity.disableIcon == 0
            findViewById<TextView>(R.id.actionNameTv).text = entity.text
        }

        // Every row after the first gets a 1dp top margin, leaving a thin gap between rows.
        if (index > 0) {
            moreMenu.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = 1F.dip2px() }
        }

        return moreMenu
    }

    /**
     * Stores the new answer id on the detail and reloads; does nothing if either the detail or the
     * id is null.
     */
    private fun updateAnswerId(answerId: String?) {
        if (questionsDetail != null && answerId != null) {
            questionsDetail?.me?.myAnswerId = answerId

            (viewModel as QuestionsDetailViewModel).load(LoadType.REFRESH)
        }
    }

    /**
     * Unfollows the question. If the detail never loaded (the deleted-question path), it sets
     * RESULT_OK and finishes; otherwise it lowers the count, never below 0, clears the flag and
     * redraws the header.
     */
    private fun cancelConcern() {
        ConcernUtils.unfollow(requireContext(), questionsId!!, object : ConcernUtils.onConcernListener {
            override fun onSuccess() {
                showToastMessage("取消关注")
                if (questionsDetail == null) {
                    activity?.apply {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                } else {
                    questionsDetail?.apply {
                        if (getFollowCount() > 0) {
                            setFollowCount(getFollowCount() - 1)
                        }

                        me.isQuestionFollowed = false
                    }
                    detailAdapter?.notifyItemChanged(0)
                }
            }

            // Unfollow errors leave the state unchanged.
            override fun onError() {}
        })
    }

    /**
     * Offered only for a deleted followed question: confirming unfollows, declining closes the
     * activity unless it is already finishing.
     */
    private fun showUnfollowDeletedQuestionDialog() {
        DialogUtils.showAlertDialog(context, "取消关注问题", "问题已被删除，是否取消关注？", " 取消关注", "暂不 ", object : DialogUtils.ConfirmListener {
            override fun onConfirm() {
                cancelConcern()
            }
        }, object : DialogUtils.CancelListener {
            override fun onCancel() {
                if (activity != null && activity?.isFinishing == false) {
                    activity?.finish()
                }
            }
        })
    }

    /**
     * A login event of type "login_tag" reloads the page so user-specific fields such as follow
     * state and own answer are refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(reuse: EBReuse) {
        if (reuse.type == "login_tag") {
            onRefresh()
        }
    }

    /**
     * Lets outside callers force a full redraw after changing shared data.
     */
    fun notifyDetailChanged() {
        detailAdapter?.notifyDataSetChanged()
    }

    /**
     * Pull-to-refresh and the cancelled-edit path both reload through the view model.
     */
    override fun onLoadRefresh() {
        (viewModel as QuestionsDetailViewModel).load(LoadType.REFRESH)
    }

    override fun handleBackPressed(): Boolean {
        // When the sync helper returns true it has already set the result and finished, so the
        // back press is consumed here.
        if (SyncDataBetweenPageHelper.setResultAndFinish(requireActivity(), questionsDetail)) {
            return true
        }
        return super.handleBackPressed()
    }

    /**
     * Exposes the adapter to the base class's page-sync handling enabled by isSyncEnabled.
     */
    override fun getSyncAdapter(): RecyclerView.Adapter<*>? = detailAdapter

    /**
     * Called on load errors so the answer button is not offered for a missing question.
     */
    private fun hideFab() {
        mFabContainer.visibility = View.GONE
    }

    /**
     * Button state: own answer first, then existing draft, then a fresh answer. A user with both
     * an answer and a draft sees "my answer".
     */
    private fun updateFab() {
        mFabContainer.visibility = View.VISIBLE

        if (!questionsDetail?.me?.myAnswerId.isNullOrEmpty()) {
            mFabTv.text = getStringRes(R.string.question_detail_myanswer)
            mFabIv.setImageResource(R.drawable.ic_question_detail_edit_my_answer)
        } else if (questionsDetail?.isExistDrafts == true) {
            mFabTv.text = getStringRes(R.string.question_detail_resume_answer)
            mFabIv.setImageResource(R.drawable.ic_question_detail_edit)
        } else {
            mFabTv.text = getStringRes(R.string.question_detail_answer)
            mFabIv.setImageResource(R.drawable.ic_question_detail_edit)
        }

        // The listener is set again on each call, so it always reads the current questionsDetail
        // when tapped.
        mFabContainer.setOnClickListener {
            checkPublishPermission {
                ifLogin("问题详情-[我来回答]") {
                    checkPublishPermission {
                        // With an own answer, opens that answer's detail for EDIT_ANSWER;
                        // otherwise opens the answer editor.
                        if (questionsDetail != null && !TextUtils.isEmpty(questionsDetail?.me?.myAnswerId)) {
                            val intent = AnswerDetailActivity.getIntent(context, questionsDetail?.me?.myAnswerId, entrance, "问题详情-答案列表")
                            startActivityForResult(intent, EDIT_ANSWER)
                        } else {
                            startAnswer()
                        }
                    }
                }
            }
        }
    }

    /**
     * Queries drafts on the io scheduler and handles the result on the main thread; any non-null
     * draft sets isExistDrafts and refreshes the header and button.
     */
    private fun loadAnswerDrafts() {
        RetrofitManager.getInstance(context)
                .api
                .getUserAnswerDrafts(questionsId, "", Utils.getDeviceInfo(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<AnswerDraftEntity?>() {
                    override fun onResponse(response: AnswerDraftEntity?) {
                        super.onResponse(response)

                        if (response != null) {
                            questionsDetail?.isExistDrafts = true
                            detailAdapter?.notifyItemChanged(0)
                            updateFab()
                        }
                    }
                })
    }

    /**
     * Same update as a found draft, applied directly when the editor reports a saved draft.
     */
    private fun onDraftSaved() {
        questionsDetail?.isExistDrafts = true
        detailAdapter?.notifyItemChanged(0)
        updateFab()
    }

    /**
     * Empty string when the adapter or its title is null, so startAnswer always gets a non-null
     * title.
     */
    fun getAdapterTitle(): String {
        detailAdapter?.title?.let {
            return it
        }

        return ""
    }

    /**
     * Request codes for the three launched screens, plus argument and extra keys; KEY_COLUMN is
     * only read inside this class.
     */
    companion object {
        const val EDIT_ANSWER = 110
        const val EDIT_QUESTION = 111
        const val EDIT_INVITE = 112
        const val KEY_ANSWER_ID = "answerId"
        const val KEY_GAME_DETAIL_COME_IN = "game_detail_come_in"
        const val KEY_CHECK_QUESTION_CONCERN = "check_question_concern"
        const val KEY_QUESTIONS_ID = "questionsId"
        const val KEY_PATH = "path"
        private const val KEY_COLUMN = "data"
    }
}
