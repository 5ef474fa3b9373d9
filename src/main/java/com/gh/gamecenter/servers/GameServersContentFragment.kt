/*
 * Shows one day's games of one server type as a paged list. onCreate copies the type, day and
 * entrance from the arguments. Each page is then fetched from getServerGames with a type/day
 * filter query, and rows are drawn by a single cached GameServersContentAdapter. Download
 * deletions and any package event redraw the whole list so buttons match the current state. The
 * hosting pager's scroll state switches pull-to-refresh on and off.
 */
package com.gh.gamecenter.servers

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.gh.common.util.UrlFilterUtils
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.eventbus.EBDownloadStatus
import com.gh.gamecenter.eventbus.EBPackage
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Single
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The games opening servers (or tests) on one day of the server calendar, page by page, each with
 * its server time and name and a download button.
 *
 * Arguments: "serverType" ([TYPE_PUBLISH] or [TYPE_TEST]), "day" (yyyy-MM-dd), "entrance".
 */
class GameServersContentFragment : ListFragment<GameEntity, NormalListViewModel<GameEntity>>() {

    private var mAdapter: GameServersContentAdapter? = null
    private var serverType = TYPE_PUBLISH
    private var day = ""

    /** The scroll state of the calendar's tab pager; the list is not refreshed while it moves. */
    @Volatile
    private var pageScrollState = ViewPager.SCROLL_STATE_IDLE

    override fun onCreate(savedInstanceState: Bundle?) {
        // These are read before super.onCreate, so the fields hold their real values when
        // ListFragment's creation steps run. A missing type falls back to kaifu, and a missing day
        // to an empty string.
        serverType = arguments?.getString(KEY_TYPE) ?: TYPE_PUBLISH
        day = arguments?.getString(KEY_DAY) ?: ""
        // A missing entrance keeps the value the base class already holds.
        entrance = arguments?.getString("entrance") ?: entrance
        super.onCreate(savedInstanceState)
    }

    override fun provideDataSingle(page: Int): Single<List<GameEntity>> {
        return RetrofitManager.getInstance(requireContext()).api
                .getServerGames(UrlFilterUtils.getFilterQuery("type", serverType, "day", day), page)
    }

    override fun createAdapter(): GameServersContentAdapter {
        // Created once and reused, so repeated calls share one adapter tied to the same view model
        // and entrance.
        if (mAdapter == null) {
            mAdapter = GameServersContentAdapter(requireContext(), viewModel, serverType, "$entrance+(开服表)")
        }
        return mAdapter!!
    }

    /**
     * Called by GameServersActivity (off the main thread) when its pager starts or stops moving:
     * pull-to-refresh is only allowed while the pager is idle, so a sideways swipe is not taken for
     * a refresh.
     */
    fun setPageScrollState(state: Int) {
        pageScrollState = state
        // The posted block reads the field when it runs, so when several states are queued each
        // run applies the latest one. isAdded skips fragments that are no longer attached.
        handler.post {
            if (isAdded) {
                mListRefresh?.isEnabled = pageScrollState == ViewPager.SCROLL_STATE_IDLE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(status: EBDownloadStatus) {
        if ("delete" == status.status) mAdapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(packageEvent: EBPackage) {
        mAdapter?.notifyDataSetChanged()
    }

    companion object {
        const val TYPE_PUBLISH = "kaifu"
        const val TYPE_TEST = "kaice"

        private const val KEY_TYPE = "serverType"
        private const val KEY_DAY = "day"

        fun newInstance(serverType: String, day: String, entrance: String): GameServersContentFragment {
            return GameServersContentFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TYPE, serverType)
                    putString(KEY_DAY, day)
                    putString("entrance", entrance)
                }
            }
        }
    }
}
