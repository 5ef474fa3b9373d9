/*
 * Shows the home carousel and fakes an endless loop by repeating the slides, then scrolls itself
 * on a timer. With more than one slide it reports LOOP_COUNT rows and maps each position to a
 * slide by modulo. mAutoPlayRunnable moves one position every AUTO_PLAY_INTERVAL and reposts
 * itself. startAutoPlay and stopAutoPlay record the wish in mAutoPlaying, while attach and detach
 * tie the posting to the RecyclerView held in mRecyclerView.
 */
package com.gh.gamecenter.home.slide

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.DirectUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.MtaHelper
import com.gh.gamecenter.databinding.HomeSlideListItemBinding
import com.gh.gamecenter.entity.HomeSlide
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.steam.app.R

/**
 * 首页顶部轮播：多于一张时循环滚动（位置对张数取模），自动播放由首页在可见时开启、不可见时停止
 */
class HomeSlideListAdapter(context: Context,
                           val slides: List<HomeSlide>,
                           private val mEntrance: String)
    : BaseRecyclerAdapter<HomeSlideListAdapter.SlideViewHolder>(context) {

    private var mRecyclerView: RecyclerView? = null
    private var mAutoPlaying = false

    private val mAutoPlayRunnable = object : Runnable {
        override fun run() {
            val recyclerView = mRecyclerView ?: return
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val current = layoutManager.findFirstCompletelyVisibleItemPosition()
            // No move when no row is fully visible, e.g. mid-drag, or at the very last row, but
            // the tick is still rescheduled.
            if (current != RecyclerView.NO_POSITION && current + 1 < itemCount) {
                recyclerView.smoothScrollToPosition(current + 1)
            }
            // Always reposts, so the loop runs until removeCallbacks cancels it.
            recyclerView.postDelayed(this, AUTO_PLAY_INTERVAL)
        }
    }

    /**
     * 循环播放时从中间开始，两边都能滑动
     */
    val initialPosition: Int
        get() = if (slides.size > 1) LOOP_COUNT / 2 - (LOOP_COUNT / 2) % slides.size else 0

    /**
     * With 3 slides there are 10000 rows, and initialPosition is 5000 - 5000 % 3 = 4998, a
     * multiple of 3, so the list opens on the first slide with about 5000 rows either side.
     */
    override fun getItemCount(): Int = if (slides.size > 1) LOOP_COUNT else slides.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideViewHolder {
        return SlideViewHolder(HomeSlideListItemBinding.bind(mLayoutInflater.inflate(R.layout.home_slide_list_item, parent, false)))
    }

    override fun onBindViewHolder(holder: SlideViewHolder, position: Int) {
        val index = position % slides.size
        val slide = slides[index]
        holder.binding.slide = slide
        holder.binding.executePendingBindings()
        ImageUtils.display(holder.binding.slideBackground, slide.image, false)
        holder.itemView.setOnClickListener {
            MtaHelper.trackEvent("首页_新", "轮播图", slide.title)
            // The label counts from 1 on the real slide index, not on the looped position.
            DirectUtils.directToLinkPage(mContext, slide.transformLinkEntity(), mEntrance, "轮播图[${index + 1}]")
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
        // Playback asked for before the adapter was attached starts now.
        if (mAutoPlaying) {
            startAutoPlay()
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Detaching cancels pending ticks but keeps mAutoPlaying, so attaching again resumes
        // playback.
        recyclerView.removeCallbacks(mAutoPlayRunnable)
        mRecyclerView = null
    }

    fun startAutoPlay() {
        mAutoPlaying = true
        val recyclerView = mRecyclerView ?: return
        // Removing first keeps at most one tick pending when start is called repeatedly; a single
        // slide never auto-plays.
        recyclerView.removeCallbacks(mAutoPlayRunnable)
        if (slides.size > 1) {
            recyclerView.postDelayed(mAutoPlayRunnable, AUTO_PLAY_INTERVAL)
        }
    }

    fun stopAutoPlay() {
        mAutoPlaying = false
        mRecyclerView?.removeCallbacks(mAutoPlayRunnable)
    }

    class SlideViewHolder(val binding: HomeSlideListItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val LOOP_COUNT = 10000
        private const val AUTO_PLAY_INTERVAL = 4000L
    }
}
