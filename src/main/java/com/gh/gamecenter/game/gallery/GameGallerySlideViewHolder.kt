/*
 * Shows one subject as a horizontal carousel of game slides that snaps to whole pages. bindSubject
 * turns the subject's games into HomeSlide pages for the inner adapter. start and stop post and
 * remove a runnable on the RecyclerView; the runnable reposts itself and moves one page per
 * interval. mPlaying remembers whether playback is wanted, so a rebind while playing restarts the
 * timer.
 */
package com.gh.gamecenter.game.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.DirectUtils
import com.gh.common.util.ImageUtils
import com.gh.gamecenter.databinding.GameGallerySlideItemBinding
import com.gh.gamecenter.databinding.ItemWithinGameGallerySlideBinding
import com.gh.gamecenter.entity.HomeSlide
import com.gh.gamecenter.entity.SubjectEntity
import com.steam.app.R

/**
 * 专题图集：一行左右滑动的游戏大图，可见时自动轮播（start/stop 由所在页面在可见性变化时调用）
 */
class GameGallerySlideViewHolder(val binding: GameGallerySlideItemBinding) : RecyclerView.ViewHolder(binding.root) {

    private var mSlides: List<HomeSlide> = emptyList()
    private var mEntrance: String = ""
    /**
     * True between start and stop. bindSubject reads it to decide whether to restart the timer.
     */
    private var mPlaying = false

    private val mAutoPlayRunnable = object : Runnable {
        override fun run() {
            // If the layout manager is not linear, the runnable returns before reposting, which
            // ends the loop.
            val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager ?: return
            val count = binding.recyclerView.adapter?.itemCount ?: 0
            // With zero or one slide nothing moves, but the runnable still reposts itself, so
            // playback goes on once more slides are bound.
            if (count > 1) {
                val current = layoutManager.findFirstVisibleItemPosition()
                // Wraps around: with 4 slides and slide 3 visible, next is 0. The jump back to the
                // first slide is instant rather than a smooth scroll back over every page.
                val next = if (current + 1 >= count) 0 else current + 1
                if (next == 0) {
                    binding.recyclerView.scrollToPosition(0)
                } else {
                    binding.recyclerView.smoothScrollToPosition(next)
                }
            }
            binding.recyclerView.postDelayed(this, AUTO_PLAY_INTERVAL)
        }
    }

    init {
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        // Makes a fling stop on a whole page, as a pager does.
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.adapter = GalleryAdapter()
    }

    /**
     * 专题里的游戏转成图集的每一页：游戏大图 + 名称，点击进入游戏详情
     */
    fun bindSubject(subject: SubjectEntity, entrance: String) {
        mEntrance = entrance
        // A subject without data gives an empty carousel. A missing image or name becomes an empty
        // string, and each slide links to its game by id.
        mSlides = (subject.data ?: emptyList()).map {
            HomeSlide(linkType = "game", linkId = it.id, image = it.image ?: "", title = it.name ?: "", linkGame = it)
        }
        binding.recyclerView.adapter?.notifyDataSetChanged()
        // Restarting resets the delay, so the new list is shown for a full interval before the
        // first move.
        if (mPlaying) start()
    }

    fun start() {
        mPlaying = true
        // Removing first keeps a second start from queuing a second runnable, which would move the
        // slides twice per interval.
        binding.recyclerView.removeCallbacks(mAutoPlayRunnable)
        binding.recyclerView.postDelayed(mAutoPlayRunnable, AUTO_PLAY_INTERVAL)
    }

    fun stop() {
        mPlaying = false
        binding.recyclerView.removeCallbacks(mAutoPlayRunnable)
    }

    private inner class GalleryAdapter : RecyclerView.Adapter<SlideItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_within_game_gallery_slide, parent, false)
            return SlideItemViewHolder(ItemWithinGameGallerySlideBinding.bind(view))
        }

        override fun getItemCount() = mSlides.size

        override fun onBindViewHolder(holder: SlideItemViewHolder, position: Int) {
            val slide = mSlides[position]
            holder.binding.slide = slide
            holder.binding.executePendingBindings()
            ImageUtils.display(holder.binding.slideIv, slide.image, false)
            holder.itemView.setOnClickListener {
                // mEntrance is read when the click happens, so a click uses the entrance of the
                // latest bind.
                DirectUtils.directToLinkPage(it.context, slide.transformLinkEntity(), mEntrance, "图集")
            }
        }
    }

    class SlideItemViewHolder(val binding: ItemWithinGameGallerySlideBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Milliseconds between automatic page moves, as passed to postDelayed (3.5 seconds).
         */
        private const val AUTO_PLAY_INTERVAL = 3500L
    }
}
