/*
 * Shows a game's description sections in a RecyclerView that is fed by three LiveData streams: two
 * from the activity-scoped GameDetailViewModel and one from this fragment's DescViewModel. Each
 * emission replaces the adapter's whole list. The observers are registered in onCreate and use the
 * adapter that initView builds, and LiveData delivers values only to a started owner. Scrolling
 * can post an "openappbar" event and store a preference flag when certain rows come fully into
 * view. OK results from the comment and gift screens refresh the list.
 */
package com.gh.gamecenter.gamedetail.desc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.gh.base.fragment.BaseFragment
import com.gh.common.iinterface.IScrollable
import com.gh.common.util.DirectUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.OnSyncCallBack
import com.gh.common.util.RunningUtils
import com.gh.common.util.SPUtils
import com.gh.common.util.SyncDataBetweenPageHelper
import com.gh.common.util.observeNonNull
import com.gh.gamecenter.LibaoDetailActivity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.LibaoEntity
import com.gh.gamecenter.entity.RatingComment
import com.gh.gamecenter.eventbus.EBReuse
import com.gh.gamecenter.gamedetail.GameDetailViewModel
import com.gh.gamecenter.gamedetail.entity.NewGameDetailEntity
import com.gh.gamecenter.gamedetail.rating.RatingAdapter
import com.gh.gamecenter.video.detail.VideoDetailActivity
import com.fenrovio.assistant.HaloApp
import com.steam.app.R
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DescFragment : BaseFragment<Any>(), IScrollable {

    @BindView(R.id.mRecyclerView)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.loadingView)
    lateinit var loadingView: View

    private lateinit var adapter: DescAdapter
    private var layoutManager: LinearLayoutManager? = null

    private var gameEntity: GameEntity? = null
    private var gameDetailEntity: NewGameDetailEntity? = null
    private var disposable: Disposable? = null

    private lateinit var viewModel: DescViewModel

    /**
     * Read from the arguments in onCreate and readable from outside. It can be set only inside
     * this class, and the shown code sets it only in onCreate.
     */
    var openVideoStreaming = false
        private set

    override fun getLayoutId(): Int {
        return R.layout.fragment_desc
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        gameEntity = arguments?.getParcelable("GameEntity")
        openVideoStreaming = arguments?.getBoolean("openVideoStreaming", false) ?: false
        // Scoped to the activity, so this instance and its detail data are shared with the host.
        // The id is null when no "GameEntity" argument was passed.
        val gameDetailViewModel = ViewModelProviders.of(requireActivity(), GameDetailViewModel.Factory(HaloApp.getInstance().application, gameEntity?.id, gameEntity)).get(GameDetailViewModel::class.java)
        // A snapshot that stays null if the details are not loaded yet. It only seeds the adapter,
        // and later values reach the list through the observer below.
        gameDetailEntity = gameDetailViewModel.gameDetailLiveData.value?.data

        viewModel = ViewModelProviders.of(this, DescViewModel.Factory(HaloApp.getInstance().application, gameEntity)).get(DescViewModel::class.java)

        gameDetailViewModel.gameDetailLiveData.observeNonNull(this) { gameDetail ->
            val data = gameDetail.data ?: return@observeNonNull
            adapter.updateListData(viewModel.prepareDetailList(data.detailEntity))

            // Extra data is requested only when the mirror info is off. Otherwise the
            // "related_game" sections are removed from the entity's own list in place.
            if (gameEntity?.shouldUseMirrorInfo() == false) {
                viewModel.loadExtraData(data.detailEntity)
            } else {
                data.detailEntity.removeAll { c -> c.type == "related_game" }
            }

            // Each section that has a video list opens video detail for its first video, unless
            // VideoDetailActivity is already running. The same videoId is passed as both ids.
            if (openVideoStreaming) {
                data.detailEntity.forEach { d ->
                    if (d.video != null && !RunningUtils.isActivityRunning(context, VideoDetailActivity::class.java.name)) {
                        DirectUtils.directToVideoDetail(requireContext(), d.video!![0].videoId, d.video!![0].videoId, entrance = "游戏详情-介绍视频")
                    }
                }
            }
        }

        // This stream is rebuilt straight into the list, with no extra loading, mirror filtering
        // or video opening.
        gameDetailViewModel.newGameDetailLiveData.observeNonNull(this) {
            adapter.updateListData(viewModel.prepareDetailList(it.detailEntity))
        }

        viewModel.listLiveData.observe(this, Observer {
            adapter.updateListData(it)
        })

        // The base onCreate runs last, after the arguments and view models are in place.
        super.onCreate(savedInstanceState)
    }

    override fun initView(view: View) {
        super.initView(view)
        loadingView.visibility = View.GONE
        // May receive a null detail entity if the snapshot above found no data.
        adapter = DescAdapter(requireContext(), entrance, viewModel, this, gameDetailEntity)
        (mRecyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false // 关闭 item 变化动画

        layoutManager = LinearLayoutManager(context)
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = adapter
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The layoutManager is not null here, because it is assigned above before the
                // listener is added.
                val firstCompletelyVisibleItemPosition = layoutManager!!.findFirstCompletelyVisibleItemPosition()
                val lastCompletelyVisibleItemPosition = layoutManager!!.findLastCompletelyVisibleItemPosition()
                // For example, with item 0 fully visible, a scroll of dy = -11 posts "openappbar",
                // while a scroll of dy = 10 posts nothing.
                if (firstCompletelyVisibleItemPosition == 0 && Math.abs(dy) > 10) {
                    EventBus.getDefault().post(EBReuse("openappbar"))
                }
                // Both positions are -1 when no item is fully visible. The loop then runs once
                // with i = -1, and the i >= 0 check skips that pass.
                var i = firstCompletelyVisibleItemPosition
                while (i <= lastCompletelyVisibleItemPosition) {
                    // Any fully visible row of view type 64 whose custom column asks for the tags
                    // hint marks the hint as shown. This write repeats on every scroll while such
                    // a row stays in view.
                    if (i >= 0 && 64 == adapter.getItemViewType(i) && adapter.listData[i].customColumn?.showExpandTagsHint == true) {
                        SPUtils.setBoolean("has_shown_expanded_game_detail_tags_hint", true)
                    }
                    i++
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(reuse: EBReuse) {
        // A "skipDesc" event rebinds every row.
        if ("skipDesc" == reuse.type) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 同步评论数据
                233, RatingAdapter.REQUEST_COMMENT_DETAIL -> {

                    // Written by getSyncData and read by notifyItemChanged. That method refreshes
                    // the row found by the last getSyncData call, or row 0 if getSyncData was
                    // never called.
                    var dataPosition = 0
                    SyncDataBetweenPageHelper.handleResultData(data, object : OnSyncCallBack<RatingComment> {
                        override fun getSyncData(position: Int): RatingComment? {
                            val adapterData = adapter.listData
                            // Only the first row with a non-null comment list is used. The
                            // position indexes that row's comments, not the adapter. For example,
                            // with rows [header, comments of 3] and position 2, dataPosition
                            // becomes 1 and the third comment is returned.
                            for (i in adapterData.indices) {
                                if (adapterData[i].comment != null) {
                                    dataPosition = i
                                    val ratingComment = adapterData[i].comment!![position]
                                    // REQUEST_COMMENT_DETAIL also copies the game's ignoreComment
                                    // flag onto the synced comment, defaulting to false without a
                                    // game.
                                    if (requestCode == RatingAdapter.REQUEST_COMMENT_DETAIL) {
                                        ratingComment.ignore = gameEntity?.ignoreComment ?: false
                                    }
                                    return ratingComment
                                }
                            }
                            return null
                        }

                        override fun notifyItemChanged(position: Int) {
                            // Ignores its argument and refreshes the comment row instead.
                            adapter.notifyItemChanged(dataPosition)
                        }
                    })
                }
                // 100 is the request code that onListClick uses for gift screens, so an OK result
                // from one of them rebinds the whole list.
                100 -> adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Both branches cast the data to LibaoEntity and open gift detail with the position added to
     * the entrance, for example "X" at position 2 becomes "X[2]". A content click is always
     * tracked, while a button click is tracked only when the status is "ling".
     */
    override fun <LIST> onListClick(view: View?, position: Int, data: LIST) {
        when (view?.id) {
            R.id.libaoContent -> {
                val libaoEntity = data as LibaoEntity
                val intent = LibaoDetailActivity.createIntentWithEntity(context, libaoEntity, "$entrance[$position]")
                // If the game or its name is null, the string concatenation writes the text "null"
                // into the event label.
                MtaHelper.trackEvent("游戏详情_新", "游戏礼包", viewModel.game?.name + "+" + libaoEntity.name)
                startActivityForResult(intent, 100)
            }
            R.id.libaoBtn -> {
                val libaoEntity = data as LibaoEntity
                if (libaoEntity.status == "ling") {
                    MtaHelper.trackEvent("游戏详情_新", "游戏礼包[领取]", viewModel.game?.name + "+" + libaoEntity.name)
                }
                val intent = LibaoDetailActivity.createIntentWithEntity(context, libaoEntity, "$entrance[$position]")
                startActivityForResult(intent, 100)
            }
        }
    }

    override fun scrollToTop() {
        // Jumps to the top without a smooth scroll.
        mRecyclerView.scrollToPosition(0)
    }
}
