/*
 * Shows the user's followed games above a grid of recommended games. ListFragment loads the list
 * through MyFollowedGameViewModel and MyFollowedGameAdapter. showList builds
 * MyConcernRecommendAdapter lazily, 100 ms later, from the view model's recommendGameEntities.
 * setListData and the adapter's loadDone callback show the recommendation title and grid only when
 * there are more than three recommendations. EventBus events refresh the list after login and keep
 * both lists in step when one game is followed or unfollowed. createViewModel has to run before
 * createAdapter, because the adapter reads the lateinit mViewModel.
 */
package com.gh.gamecenter.mygame

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.gh.base.OnRequestCallBackListener
import com.gh.common.util.ifLogin
import com.gh.common.util.visibleIf
import com.gh.common.view.Concern_LinearLayout
import com.gh.gamecenter.ConcernActivity
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.eventbus.EBConcernChanged
import com.gh.gamecenter.eventbus.EBReuse
import com.gh.gamecenter.manager.UserManager
import com.fenrovio.assistant.fragment.myconcern.MyConcernRecommendAdapter
import com.steam.app.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *  我的关注-游戏
 */
class MyFollowedGameFragment : ListFragment<GameEntity, MyFollowedGameViewModel>() {

    @BindView(R.id.concernManageRl)
    lateinit var concernManageRl: RelativeLayout

    @BindView(R.id.concernLl)
    lateinit var concernLl: Concern_LinearLayout

    @BindView(R.id.concern_rl_title)
    lateinit var recommendTitleView: View

    @BindView(R.id.concern_rv_recommend)
    lateinit var recommendRecyclerView: RecyclerView

    @BindView(R.id.reuse_tv_none_data)
    lateinit var noDataTv: TextView

    /**
     * The adapter is cached, so each createAdapter call returns the same instance.
     */
    private var adapter: MyFollowedGameAdapter? = null
    private lateinit var mViewModel: MyFollowedGameViewModel
    private var recommendAdapter: MyConcernRecommendAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_followed_game
    }

    override fun createViewModel(): MyFollowedGameViewModel {
        mViewModel = ViewModelProviders.of(this, null).get(MyFollowedGameViewModel::class.java)
        return mViewModel
    }

    override fun createAdapter(): ListAdapter<GameEntity> {
        if (adapter == null) {
            adapter = MyFollowedGameAdapter(requireContext(), mViewModel)
        }
        return adapter!!
    }

    override fun onStart() {
        super.onStart()
        // The empty-state text also works as the login prompt, and onClick compares against this
        // text to decide whether to start login.
        if (!UserManager.getInstance().isLoggedIn) {
            noDataTv.text = getString(R.string.login_hint)
            noDataTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.theme_font))
        } else {
            noDataTv.text = getString(R.string.game_empty)
            noDataTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_808080))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Removes every scroll listener registered on mListRv so far.
        mListRv.clearOnScrollListeners()

        recommendRecyclerView.run {
            setHasFixedSize(true)
            // The grid starts with four columns; showNoData and loadDone narrow it when there are
            // fewer recommendations.
            layoutManager = GridLayoutManager(this@MyFollowedGameFragment.context, 4)
        }
    }

    override fun showNoData() {
        super.showNoData()
        // With 2 recommendations the grid gets 2 columns, so each item fills a column. With none,
        // the recommendation views are hidden and showList runs instead of leaving the empty
        // state.
        if (this.recommendAdapter?.recommendEntities != null && recommendAdapter!!.recommendEntities!!.isNotEmpty()) {
            if (recommendAdapter!!.recommendEntities!!.size < 4){
                recommendRecyclerView.run {
                    // 列数与推荐游戏数量一致
                    layoutManager = GridLayoutManager(this@MyFollowedGameFragment.context, recommendAdapter!!.recommendEntities!!.size)
                }
            }
        } else {
            recommendTitleView.visibility = View.GONE
            recommendRecyclerView.visibility = View.GONE
            showList()
        }
    }

    override fun showList() {
        super.showList()

        // The null check keeps repeated showList calls from building a second adapter. The context
        // check skips the work once the fragment is detached.
        postRunnableDelayed({
            if (recommendAdapter == null && context != null) {
                recommendAdapter = MyConcernRecommendAdapter(context, object : OnRequestCallBackListener<Any> {
                    override fun loadEmpty() {}

                    override fun loadError() {}

                    override fun loadDone() {
                        // Title and grid show only for more than three recommendations.
                        recommendTitleView.visibleIf(mViewModel.recommendGameEntities!!.size > 3)
                        recommendRecyclerView.visibleIf(mViewModel.recommendGameEntities!!.size > 3)
                        val size = recommendAdapter!!.recommendEntities!!.size
                        // Columns are capped at 4: 6 items give 4 columns, and 3 items give 3.
                        recommendRecyclerView.layoutManager = GridLayoutManager(context, if (size > 4) 4 else size)
                        recommendRecyclerView.adapter?.notifyDataSetChanged()
                        adapter?.let {
                            // When the followed list has rows, the recommendation grid collapses
                            // without animation.
                            if (it.itemCount > 0){
                                concernLl.hideRecyclerViewNoAnimation()
                            }
                        }
                    }

                    override fun onSuccess(response: Any?) {

                    }
                }, mViewModel.recommendGameEntities, entrance)
                recommendRecyclerView.adapter = recommendAdapter
            }
        }, 100)
    }

    override fun setListData(data: List<GameEntity>?) {
        super.setListData(data)
        /* 根据推荐游戏数量是否超过3个切换视图显示 */
        val size = mViewModel.recommendGameEntities!!.size
        recommendTitleView.visibleIf(size > 3)
        recommendRecyclerView.visibleIf(mViewModel.recommendGameEntities!!.size > 3)
        concernManageRl.visibleIf(if (mViewModel.recommendGameEntities!!.size > 3) false else true)
    }

    @OnClick(R.id.concern_rl_title, R.id.reuse_tv_none_data, R.id.concernManageRl)
    override fun onClick(v: View) {
        when (v.id) {
            R.id.concernManageRl -> {
                val intent = ConcernActivity.getConcernIntent(requireContext(), "我的游戏-关注")
                requireContext().startActivity(intent)
            }
            R.id.concern_rl_title -> {
                // The title tap toggles the grid open or closed through concernLl, based on
                // whether the grid is visible now.
                if (recommendRecyclerView.visibility == View.VISIBLE) {
                    concernLl.hideRecyclerView()
                } else {
                    concernLl.showRecyclerView()
                }
            }
            // The empty-state tap starts login only while the text is the login hint.
            R.id.reuse_tv_none_data -> if (getString(R.string.login_hint) == noDataTv.text.toString()) {
                ifLogin(this, "(我的关注)", null)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(changed: EBReuse) {
        // A login_tag event reloads the list for the newly logged-in user.
        if ("login_tag" == changed.type) {
            requestRefresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(changed: EBConcernChanged) {
        // Only changes to a single game are handled.
        if (changed.isSingle) {
            if (changed.isConcern) {
                // A follow is ignored until the recommendation adapter exists. After that the list
                // is refreshed and the first matching game is removed from the recommendations,
                // with the loop returning at once because indices shift.
                if (recommendAdapter == null) {
                    return
                }
                requestRefresh()
                for (i in 0 until (recommendAdapter?.recommendEntities?.size ?: 0)) {
                    if (changed.gameId == recommendAdapter?.recommendEntities?.get(i)?.id) {
                        recommendAdapter?.recommendEntities?.removeAt(i)
                        recommendAdapter?.notifyItemRemoved(i)
                        recommendAdapter?.notifyDataSetChanged()
                        /* 推荐列表为空时隐藏推荐标题和列表 */
                        if (recommendAdapter?.recommendEntities.isNullOrEmpty()) {
                            recommendTitleView.visibility = View.GONE
                            recommendRecyclerView.visibility = View.GONE
                        }
                        return
                    }
                }
            } else {
                // An unfollow removes the game through the view model. The recommendation views
                // then show whenever any recommendations remain.
                mViewModel.removeConcernGame(changed.gameId)
                /* 推荐列表为空时隐藏推荐标题和列表 */
                if (recommendAdapter?.recommendEntities.isNullOrEmpty()) {
                    recommendTitleView.visibility = View.GONE
                    recommendRecyclerView.visibility = View.GONE
                } else {
                    recommendTitleView.visibility = View.VISIBLE
                    recommendRecyclerView.visibility = View.VISIBLE
                }
            }
        }
    }

}
