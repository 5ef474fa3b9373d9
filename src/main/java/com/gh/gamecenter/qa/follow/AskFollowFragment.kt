/*
 * Shows the user's followed-activity list and, when that list is empty and the user is logged in,
 * replaces it with a panel of recommended users to follow. ListFragment drives loading: showNoData
 * asks the view model for recommendations, and the recommendList observer either builds the panel
 * or, on null, restores the empty view. showList and onRefresh tear the panel down again. Follow
 * toggles collect ids in viewModel.followIds, which controls the save button, and saveFollows
 * submits them. onStart, refreshTrigger and the "new_follow" event each refresh only while the
 * panel is showing.
 */
package com.gh.gamecenter.qa.follow

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.facebook.drawee.view.SimpleDraweeView
import com.gh.common.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.DisplayUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.NumberUtils
import com.gh.common.util.SpanBuilder
import com.gh.common.util.ifLogin
import com.gh.common.util.observe
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.entity.PersonalEntity
import com.gh.gamecenter.entity.PersonalHistoryEntity
import com.gh.gamecenter.eventbus.EBReuse
import com.gh.gamecenter.eventbus.EBTypeChange
import com.gh.gamecenter.manager.UserManager
import com.steam.app.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AskFollowFragment : ListFragment<PersonalHistoryEntity, AskFollowViewModel>() {

    /**
     * Created lazily by provideAskFollowAdapter, so getSyncAdapter must not run before
     * createAdapter has built it.
     */
    private lateinit var mAdapter: AskFollowAdapter

    @BindView(R.id.recommend_user_container)
    lateinit var recommendUserContainer: LinearLayout

    @BindView(R.id.recommend_container)
    lateinit var recommendContainer: View

    @BindView(R.id.recommend_scroll_view)
    lateinit var recommendScrollView: NestedScrollView

    @BindView(R.id.save_btn)
    lateinit var saveBtn: View

    @BindView(R.id.reuse_no_data)
    lateinit var noDataContainer: View

    @BindView(R.id.reuse_tv_none_data)
    lateinit var noDataTv: TextView

    /**
     * Holds the community id recorded by the last refreshIfCommunityChanged call, and is updated
     * nowhere else.
     */
    private var lastCommunityId = ""

    override fun getSyncAdapter(): RecyclerView.Adapter<*> = mAdapter

    override fun getLayoutId() = R.layout.fragment_ask_follow

    /**
     * Returning false defers the first load to the refresh paths below, such as
     * refreshIfCommunityChanged and onStart.
     */
    override fun shouldLoadOnCreate(): Boolean {
        return false
    }

    override fun createAdapter(): ListAdapter<PersonalHistoryEntity> {
        return provideAskFollowAdapter()
    }

    override fun isSyncEnabled() = true

    override fun onStart() {
        super.onStart()
        if (TextUtils.isEmpty(UserManager.getInstance().userId)) {
            noDataTv.text = "请先登录"
            noDataTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.theme_font))
        } else if (isRecommendVisible()) {
            requestRefresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate with the fragment as owner, before any view is bound;
        // isRecommendVisible checks initialization so that an early emission does nothing.
        viewModel.refreshTrigger.observe(this) {
            if (isRecommendVisible()) {
                onRefresh()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null value means there are no recommendations, so the normal empty state comes back. A
        // non-null value builds the panel only if it is hidden, because a rebuild would reset
        // every button to "关注" while followIds still held the chosen ids.
        viewModel.recommendList.observe(viewLifecycleOwner, object : Observer<List<PersonalEntity>?> {
            override fun onChanged(entity: List<PersonalEntity>?) {
                if (entity == null) {
                    hideRecommend()
                    // showNoData disabled pull-to-refresh when it asked for recommendations, so it
                    // is turned back on here.
                    mListRefresh?.isEnabled = true
                    noDataContainer.visibility = View.VISIBLE
                } else {
                    if (isRecommendVisible()) {
                        // keep the recommend list as it is while it is showing
                        return
                    } else {
                        showRecommendUsers(entity)
                    }
                }

            }

        })

        mListRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The ±10 px band ignores small movements. For example, dy = 12 hides the question
                // button, dy = -15 shows it, and dy = 4 posts nothing.
                if (dy > 10) {
                    EventBus.getDefault().post(EBTypeChange("EB_HIDE_QUESTION_BUTTON", 0))
                } else if (dy < -10) {
                    EventBus.getDefault().post(EBTypeChange("EB_SHOW_QUESTION_BUTTON", 0))
                }
            }
        })
    }

    /**
     * Acts only when the empty-state text equals the login_hint string that showNoData sets for a
     * logged-out user.
     */
    @OnClick
    override fun onClick(v: View) {
        when (v.id) {
            R.id.reuse_tv_none_data -> {
                if (getString(R.string.login_hint) == noDataTv.text.toString()) {
                    ifLogin("问答-关注-请先登录", null)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainThreadEvent(event: EBReuse) {
        when (event.type) {
            "new_follow" -> {
                if (this.isRecommendVisible()) {
                    // 当推荐列表显示时，更新推荐列表
                    requestRefresh()
                }
            }
        }
    }

    /**
     * With no access token, this shows the login prompt. Otherwise it hides the empty view, locks
     * pull-to-refresh and requests recommendations, which arrive later through the recommendList
     * observer.
     */
    override fun showNoData() {
        super.showNoData()
        if (TextUtils.isEmpty(UserManager.getInstance().accessToken)) {
            noDataTv.text = getString(R.string.login_hint)
            noDataTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.theme_font))
        } else {
            mListRefresh?.isEnabled = false
            noDataContainer.visibility = View.GONE
            viewModel.loadRecommend()
        }
    }

    /**
     * Rebuilds the panel from scratch on every call and scrolls it back to the top.
     */
    private fun showRecommendUsers(entity: List<PersonalEntity>) {
        // Runs before the items are rebuilt and reads followIds as they stand, so ids kept from an
        // earlier selection keep the button visible even though every item starts as "关注".
        updateSaveBtnVisibility()

        recommendScrollView.scrollTo(0, 0)
        recommendContainer.visibility = View.VISIBLE
        recommendUserContainer.removeAllViews()
        for ((index, person) in entity.withIndex()) {
            val item = layoutInflater.inflate(R.layout.questionsinvite_item, null, false)
            val userIconSdv = item.findViewById<SimpleDraweeView>(R.id.questionsinvite_item_icon)
            val authBadgeSdv = item.findViewById<SimpleDraweeView>(R.id.questionsinvite_item_badge)
            val userNameTv = item.findViewById<TextView>(R.id.questionsinvite_item_name)
            val userAnswerCountTv = item.findViewById<TextView>(R.id.questionsinvite_item_answercount)
            val userVoteCountTv = item.findViewById<TextView>(R.id.questionsinvite_item_votecount)
            val followTv = item.findViewById<TextView>(R.id.questionsinvite_item_invite)
            val userBadgeSdv = item.findViewById<SimpleDraweeView>(R.id.sdv_user_badge)
            val userDes = item.findViewById<View>(R.id.questionsinvite_item_des)

            userDes.visibility = View.GONE

            // Only the first item gets 20dp top and side padding with 15dp at the bottom; the rest
            // keep the layout's padding.
            if (index == 0) {
                val padding = DisplayUtils.dip2px(20f)
                item.setPadding(padding, padding, padding, DisplayUtils.dip2px(15f))
            }

            ImageUtils.loadImage(userIconSdv, person.icon)
            ImageUtils.loadImage(authBadgeSdv, person.auth?.icon)
            userNameTv.text = person.name
            item.setOnClickListener {
                DirectUtils.directToHomeActivity(requireContext(), person.id, "问答-关注", "问答：关注")
            }

            if (person.badge != null) {
                userBadgeSdv.visibility = View.VISIBLE
                ImageUtils.loadImage(userBadgeSdv, person.badge.icon)
            } else {
                userBadgeSdv.visibility = View.GONE
            }

            userBadgeSdv.setOnClickListener {
                DialogUtils.showBadgeDialog(requireContext(), person.badge, object : DialogUtils.ConfirmListener {
                    override fun onConfirm() {
                        MtaHelper.trackEvent("进入徽章墙_用户记录", "问答-关注-推荐列表", person.name + "（" + person.id + "）")
                        MtaHelper.trackEvent("徽章中心", "进入徽章中心", "问答-关注-推荐列表")
                        DirectUtils.directToBadgeWall(requireContext(), person.id, person.name, person.icon)
                    }
                })
            }

            followTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.theme_font))
            followTv.text = "关注"
            followTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            followTv.setBackgroundResource(R.drawable.questions_detail_tag_bg)
            // The button's own text holds its state. The plain string "关注" means not selected. The
            // selected text is a Spannable whose first character is replaced by an image, so it
            // never equals "关注" and the next tap takes the else branch.
            followTv.setOnClickListener {
                if (followTv.text == "关注") {
                    followTv.text = SpanBuilder(" 已选").setImageSpan(0, 1, R.drawable.ic_attention_select).getSpannable()
                    followTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_999999))
                    viewModel.followIds.add(person.id)
                } else {
                    followTv.text = "关注"
                    followTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.theme_font))
                    viewModel.followIds.remove(person.id)
                }
                updateSaveBtnVisibility()
            }

            // The same listener is reassigned on every pass and captures nothing from the current
            // person, so the last assignment behaves like any other.
            saveBtn.setOnClickListener {
                mListRv.scrollToPosition(0)
                viewModel.saveFollows()
            }

            userAnswerCountTv.text = requireContext().getString(R.string.ask_answer_count, NumberUtils.formatCount(person.count.answer))
            userVoteCountTv.text = requireContext().getString(R.string.ask_vote_count, NumberUtils.formatCount(person.count.vote!!))
            recommendUserContainer.addView(item)
        }

    }

    /**
     * Refreshes and records the id only when the current community differs from the last recorded
     * one. For example, if it was "a" and is now "b", this refreshes, stores "b" and returns true;
     * calling it again returns false.
     */
    fun refreshIfCommunityChanged(): Boolean {
        if (lastCommunityId != UserManager.getInstance().community.id) {
            onRefresh()
            lastCommunityId = UserManager.getInstance().community.id
            return true
        }

        return false
    }

    /**
     * The isInitialized check lets callers that may run before view binding, such as the onCreate
     * observer and the event handler, safely get false.
     */
    private fun isRecommendVisible() = this::recommendContainer.isInitialized && this.recommendContainer.visibility == View.VISIBLE

    private fun updateSaveBtnVisibility() {
        if (viewModel.followIds.isEmpty()) {
            saveBtn.visibility = View.GONE
        } else {
            saveBtn.visibility = View.VISIBLE
        }
    }

    /**
     * Clears only the views; followIds stays as it is, and updateSaveBtnVisibility reads it on the
     * next build.
     */
    private fun hideRecommend() {
        mListRefresh?.isEnabled = true
        recommendUserContainer.removeAllViews()
        recommendContainer.visibility = View.GONE
    }

    /**
     * Data arrived, so the recommendation panel goes away and a hide-hint event is broadcast.
     */
    override fun showList() {
        super.showList()
        hideRecommend()
        postHideFollowHint()
    }

    private fun postHideFollowHint() {
        EventBus.getDefault().post(EBReuse("EB_HIDE_FOLLOW_HINT"))
    }

    /**
     * Builds the adapter once and reuses it, so createAdapter and getSyncAdapter return the same
     * instance.
     */
    private fun provideAskFollowAdapter(): AskFollowAdapter {
        // Returning the same instance keeps createAdapter and getSyncAdapter consistent across
        // repeated calls.
        if (!this::mAdapter.isInitialized) {
            mAdapter = AskFollowAdapter(requireContext(), viewModel)
        }
        return mAdapter
    }

    /**
     * Hiding the panel here means that if the reload is empty again, showNoData runs once more and
     * fetches a fresh recommendation list.
     */
    override fun onRefresh() {
        super.onRefresh()
        hideRecommend()
    }

    fun scrollToTop(smooth: Boolean) {
        // Stopping the current fling first keeps leftover momentum from carrying the list past the
        // jump to position 0.
        this.mListRv.stopScroll()
        if (smooth) {
            layoutManager.smoothScrollToPosition(mListRv, null, 0)
        } else {
            layoutManager.scrollToPosition(0)
        }
    }

    companion object

}
