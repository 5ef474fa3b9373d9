/*
 * Shows a game's video collection: a header with the game's icon, name and like and video counts,
 * and two pager tabs of GameVideoFragment. One tab is sorted by recent votes and the other by
 * upload time. Both fragments get the game id from the intent. The header is filled from
 * GameVideoViewModel's live data once it reports success. Tapping the icon or the name opens the
 * game's detail page with an entrance tagged with the collection, and createIntent builds the
 * launch intent with the game id and a joined entrance string.
 */
package com.gh.gamecenter.video.game

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.gh.base.BaseActivity
import com.gh.base.ToolBarActivity
import com.gh.base.adapter.FragmentAdapter
import com.gh.common.util.DisplayUtils
import com.gh.common.util.NumberUtils
import com.gh.common.util.observeNonNull
import com.gh.common.util.toColor
import com.gh.gamecenter.GameDetailActivity
import com.gh.gamecenter.databinding.ActivityVideoGameBinding
import com.gh.gamecenter.mvvm.Status
import com.steam.app.R

class GameVideoActivity : ToolBarActivity() {

    private lateinit var binding: ActivityVideoGameBinding
    private lateinit var viewModel: GameVideoViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setNavigationTitle("视频合集")
        setStatusBarColor(R.color.text_181927.toColor())
        titleView.setTextColor(Color.WHITE)

        binding = DataBindingUtil.bind(contentView!!)!!

        // May be null if the activity was started without createIntent; it is passed on unchecked
        // to fragments, view model and detail page.
        val gameId = intent.getStringExtra("gameId")

        val titles = mutableListOf("最热", "最新")
        val fragments = mutableListOf<Fragment>()

        // Tag prefix the pager adapter uses for its fragments
        val tagPrefix = "android:switcher:${binding.viewpager.id}:"

        // Position 0 reuses a fragment the pager restored under its tag, else creates one; its
        // arguments are reset either way, here to the descending recent-vote sort that the adapter
        // treats as the hot list.
        fragments.add((supportFragmentManager.findFragmentByTag("${tagPrefix}0") ?: GameVideoFragment()).apply {
            arguments = Bundle().apply {
                putString("gameId", gameId)
                putString("sort", "vote_recently:-1")
            }
        })

        // Position 1 gets the same setup with a descending upload-time sort, which the adapter
        // treats as the newest list.
        fragments.add((supportFragmentManager.findFragmentByTag("${tagPrefix}1") ?: GameVideoFragment()).apply {
            arguments = Bundle().apply {
                putString("gameId", gameId)
                putString("sort", "time.upload:-1")
            }
        })

        // A limit equal to the page count (2) keeps both tabs alive while switching.
        binding.viewpager.offscreenPageLimit = fragments.size
        binding.viewpager.adapter = FragmentAdapter(supportFragmentManager, fragments, titles)
        binding.tabLayout.setupWithViewPager(binding.viewpager)
        binding.tabIndicator.setupWithTabLayout(binding.tabLayout)
        binding.tabIndicator.setupWithViewPager(binding.viewpager)
        binding.tabIndicator.setIndicatorWidth(20)

        viewModel = ViewModelProviders.of(this, GameVideoViewModel.Factory(application, gameId)).get(GameVideoViewModel::class.java)
        viewModel.getLiveData().observeNonNull(this) {
            if (it.status == Status.SUCCESS) {
                // Prefers the nested game's icon and falls back to the top-level gameIcon; missing
                // counts show as 0.
                binding.gameIcon.displayGameIcon(it.data?.game?.getIcon() ?: it.data?.gameIcon, it.data?.game?.iconSubscript)
                binding.gameName.text = it.data?.game?.getName()
                binding.likeCount.text = NumberUtils.formatCount(it.data?.likeCount ?: 0)
                binding.videoCount.text = NumberUtils.formatCount(it.data?.videoCount ?: 0)
            } else if (it.status == Status.ERROR) {

            }
        }

        binding.gameIcon.setOnClickListener {
            GameDetailActivity.startGameDetailByEntrance(this, gameId, BaseActivity.joinWithParens(entrance, "视频合集"))
        }
        binding.gameName.setOnClickListener {
            // Name taps reuse the icon's click handler, so both open the same detail page.
            binding.gameIcon.performClick()
        }
        DisplayUtils.setTransparentStatusBar(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_game
    }

    override fun getNavigationIconRes(): Int {
        return R.drawable.ic_toolbar_back_white
    }

    companion object {
        /**
         * The entrance extra joins from and location with joinWithParens.
         */
        fun createIntent(context: Context, gameId: String, from: String?, location: String?): Intent {
            return Intent(context, GameVideoActivity::class.java).apply {
                putExtra("gameId", gameId)
                putExtra("entrance", ToolBarActivity.joinWithParens(from, location))
            }
        }
    }
}
