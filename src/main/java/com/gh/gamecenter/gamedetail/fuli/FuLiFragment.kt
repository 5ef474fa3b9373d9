/*
 * Shows a game's benefits list from the game passed in the fragment arguments. It shares a
 * GameDetailViewModel scoped to the host activity and keeps its own FuLiViewModel. It hands the
 * detail's zone to FuLiViewModel, whose zoneContents result fills FuLiAdapter or, on failure,
 * shows an empty-state image. The zoneContents observer is registered in onCreate but uses
 * skeletonScreen and adapter, which onViewCreated creates. Events on the bus turn vertical
 * scrolling off and on and trigger a delayed check for the hint near the screen bottom; a libao
 * item click opens its detail and rebinds the list when that screen returns.
 */
package com.gh.gamecenter.gamedetail.fuli

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.ViewSkeletonScreen
import com.gh.base.fragment.BaseFragment
import com.gh.common.iinterface.IScrollable
import com.gh.common.util.DataUtils
import com.gh.common.util.dip2px
import com.gh.common.util.observeNonNull
import com.gh.gamecenter.LibaoDetailActivity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.LibaoEntity
import com.gh.gamecenter.eventbus.EBReuse
import com.gh.gamecenter.gamedetail.GameDetailViewModel
import com.gh.gamecenter.mvvm.Status
import com.fenrovio.assistant.HaloApp
import com.steam.app.R

import kotlin.math.abs

import kotterknife.bindView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FuLiFragment : BaseFragment<Any>(), IScrollable {

    private var gameDetailViewModel: GameDetailViewModel? = null
    private var fuLiViewModel: FuLiViewModel? = null
    private var adapter: FuLiAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private var fromLibao: Boolean = false

    private val recyclerView by bindView<RecyclerView>(R.id.fm_fuli_rv)

    private lateinit var skeletonScreen: ViewSkeletonScreen

    /**
     * Pairs the startActivityForResult call in onListClick with the check in onActivityResult.
     */
    private val requestCode = 23

    /**
     * Read by the custom layout manager's canScrollVertically; the calendar events flip it.
     */
    private var canScroll = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_fuli
    }

    override fun isSyncEnabled(): Boolean {
        return true
    }

    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(reqCode, resultCode, data)
        val game = fuLiViewModel?.getUnifiedDetail()?.game
        if (reqCode == requestCode) {
            // A full rebind after returning from libao detail, so rows show whatever state that
            // screen changed.
            adapter!!.notifyDataSetChanged()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Precondition: the arguments must hold a GameEntity under this key, because the cast
        // throws on null.
        val game = arguments?.getParcelable<GameEntity>("GameEntity") as GameEntity

        val factory = GameDetailViewModel.Factory(HaloApp.getInstance().application, game.id, game)
        fromLibao = arguments?.getBoolean("libao") == true

        // Activity scope makes this the same instance that other requireActivity() callers get, so
        // an already loaded detail is visible here.
        gameDetailViewModel = ViewModelProviders.of(requireActivity(), factory).get(GameDetailViewModel::class.java)

        fuLiViewModel = ViewModelProviders.of(this, null).get(FuLiViewModel::class.java)
        fuLiViewModel?.setGame(game)
        // Seeds the zone if the detail has already loaded; later loads arrive through the observer
        // below.
        gameDetailViewModel?.gameDetailLiveData?.value?.data?.zone?.let {
            fuLiViewModel?.setZone(it)
        }
        fuLiViewModel?.zoneContents?.observe(this, Observer {
            skeletonScreen.hide()
            view?.findViewById<LinearLayout>(com.gh.gamecenter.R.id.loading_layout)?.visibility = View.GONE
            if (it.status == Status.SUCCESS) {
                adapter?.setData(it.data)
                adapter?.notifyDataSetChanged()
            } else {
                // On any non-success status the container turns white and the no-data image is
                // shown instead of the list.
                requireView().findViewById<RelativeLayout>(com.gh.gamecenter.R.id.content_container).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                requireView().findViewById<ImageView>(com.gh.gamecenter.R.id.noDataImg).visibility = View.VISIBLE
            }
        })

        gameDetailViewModel?.newGameDetailLiveData?.observeNonNull(this) {
            it.zone?.let {
                fuLiViewModel?.setZone(it)
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The skeleton stays visible until the first zoneContents emission hides it.
        skeletonScreen = Skeleton.bind(requireView().findViewById<RelativeLayout>(com.gh.gamecenter.R.id.skeleton_container))
                .shimmer(false)
                .load(R.layout.fragment_gamedongtai_skeleton)
                .show()
        adapter = FuLiAdapter(requireContext(), this, fuLiViewModel, entrance)
        recyclerView.adapter = adapter

        // An anonymous subclass, so scrolling can be blocked without detaching the adapter.
        layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return canScroll
            }
        }

        recyclerView.layoutManager = layoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Fires only when item 0 is fully visible and the move exceeds 10px either way;
                // for example, dy = -12 posts the event, while dy = 8 does not.
                if (layoutManager!!.findFirstCompletelyVisibleItemPosition() == 0 && abs(dy) > 10) {
                    EventBus.getDefault().post(EBReuse("openappbar"))
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(reuse: EBReuse) {
        if ("CalenderDown" == reuse.type) {
            canScroll = false
        } else if ("CalenderCancel" == reuse.type) {
            canScroll = true
        } else if ("canShowKaifuHint" == reuse.type) {
            // After 200 ms it finds the first view-type-6 item and reads its window top. With
            // heightPixels 1920 and 60dp = 180px, a top of 1500 gives 240 > 30 (10dp), so the scan
            // ends with no hint. A top of 1800 gives -60, and an item with no laid-out view (top
            // null) also posts the hint.
            handler.postDelayed({
                adapter?.let {
                    for (i in 0 until it.itemCount) {
                        if (adapter?.getItemViewType(i) == 6) {
                            val top = layoutManager?.findViewByPosition(i)?.let {
                                val location = IntArray(2)
                                it.getLocationInWindow(location)
                                location[1]
                            }

                            // The hint is only needed when the item sits near the bottom edge of the screen
                            if (top != null && (resources.displayMetrics.heightPixels - top - 60f.dip2px()) > 10f.dip2px()) {
                                return@let
                            }

                            kaifuHintShown = true
                            EventBus.getDefault().post(EBReuse("showKaifuHint"))
                        }
                    }
                }
            }, 200)
        } else if ("scrollToKaiFu" == reuse.type) {
            // Analytics are recorded only once the layout manager exists, that is, after
            // onViewCreated.
            if (layoutManager != null) {
                DataUtils.trackEvent(context, "游戏详情开服表按钮", fuLiViewModel?.getGame()?.name)
                DataUtils.trackEvent(context, "游戏详情_新", "开服表", fuLiViewModel?.getGame()?.name)
            }
        }
    }

    /**
     * Only libao item clicks are handled, and the entrance string carries the clicked position in
     * brackets.
     */
    override fun <LIST : Any?> onListClick(view: View?, position: Int, list: LIST) {
        when (view?.id) {
            R.id.gamedetail_libao_item -> {
                val libaoEntity = list as LibaoEntity
                val intent = LibaoDetailActivity.createIntentWithEntity(context, libaoEntity, "$entrance[$position]")
                DataUtils.trackEvent(context, "游戏详情_新", "游戏礼包", "${fuLiViewModel?.getGame()?.name}->${libaoEntity.name}")
                startActivityForResult(intent, requestCode)
            }
        }
    }

    /**
     * Set when the hint event is posted.
     */
    private var kaifuHintShown = false

    /**
     * Returns null until onViewCreated has built the adapter.
     */
    override fun getSyncAdapter(): RecyclerView.Adapter<*>? {
        return adapter?.getSyncAdapter()
    }

    override fun scrollToTop() {
        recyclerView.scrollToPosition(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
