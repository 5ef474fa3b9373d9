/*
 * Shows a horizontal strip of either a game's videos or its screenshots, never both. When the
 * video list is non-null, the adapter takes its row count and row type from it and ignores the
 * screenshots. getItemViewType picks the type (224 for video, 223 for screenshot),
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it, wires its click
 * and then sets the edge margins. A screenshot click opens the image viewer on the whole list, and
 * a video click opens the video detail page.
 */
package com.gh.gamecenter.gamedetail.desc

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import butterknife.BindView

import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.DataCollectionUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.DisplayUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.MtaHelper
import com.gh.common.view.WrapContentDraweeView
import com.gh.gamecenter.ImageViewerActivity
import com.gh.gamecenter.databinding.GalleryVideoItemBinding
import com.gh.gamecenter.entity.GameDetailEntity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.video.detail.VideoDetailContainerViewModel
import com.steam.app.R

class GameGalleryAdapter(var context: Context, private val videos: ArrayList<GameDetailEntity.Video>?, private val screenshots: ArrayList<String>?, val mGame: GameEntity, private val mEntrance: String) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /**
     * The context is cast to Activity once at construction, so any other kind of Context fails
     * here with a ClassCastException.
     */
    private var inflater = (context as Activity).layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        // Only 223 and 224 reach this point. getItemViewType returns 0 only when both lists are
        // null, and then getItemCount is 0, so no holder is ever requested.
        return when (viewType) {
            223 -> {
                val view = inflater.inflate(R.layout.gamedetail_screenshot_item, parent, false)
                GameGalleryViewHolder(view)
            }
            224 -> {
                val binding = DataBindingUtil.inflate<GalleryVideoItemBinding>(inflater, R.layout.gallery_video_item, parent, false)
                VideoViewHolder(binding)
            }
            else -> throw NullPointerException()
        }
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        if (holder is GameGalleryViewHolder) {
            val screenshotIv = holder.screenshotIv
            ImageUtils.loadImage(screenshotIv, screenshots?.get(position))

            // 计算 ScreenshotIv 的正确尺寸
            screenshotIv.loadingCallback = object : WrapContentDraweeView.LoadingCallback {
                // Once the image has loaded, the width is derived from the height the layout gave
                // the view and from the view's aspect ratio. Posting defers this until the view
                // has been measured; for example, a height of 300 px with an aspectRatio of 0.75
                // gives a width of 225.
                override fun loaded() {
                    holder.screenshotIv.post {
                        holder.screenshotIv.run {
                            val params = layoutParams
                            params.height = height
                            params.width = (height * aspectRatio).toInt()
                            layoutParams = params
                            holder.itemView.requestLayout()
                        }
                    }
                }
            }

            // 点击打开图片浏览器
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(clickedView: View?) {
                    DataCollectionUtils.uploadClick(context, "游戏介绍", "游戏详情")
                    MtaHelper.trackEvent("游戏详情_新", "点击游戏截图", mGame.name)
                    // Passes the whole list and the clicked index so the viewer can page through
                    // every screenshot. adapterPosition is read when the click happens, not when
                    // the row was bound.
                    context.startActivity(ImageViewerActivity.createIntentWithView(context, screenshots
                            ?: arrayListOf<String>(), holder.adapterPosition, holder.itemView, mEntrance))
                }
            })
        } else if (holder is VideoViewHolder) {
            val video = videos?.get(position)
            holder.binding.posterIv.run {
                ImageUtils.loadImage(this, videos!![position].poster)
            }
            holder.binding.usernameTv.run {
                text = video?.user?.name
            }
            holder.binding.videoTitleTv.run {
                text = video?.title
            }
            holder.binding.voteCountTv.run {
                text = video?.vote.toString()
            }

            holder.binding.posterIv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    MtaHelper.trackEvent("游戏详情_新", "点击视频", mGame.name + "+" + video?.title)
                    // A missing video falls back to an empty id.
                    DirectUtils.directToVideoDetail(context, video?.videoId
                            ?: "",
                            VideoDetailContainerViewModel.Location.GAME_DETAIL.value, false, mGame.id, mEntrance, "游戏详情")
                }
            })
        }
        // Runs for both holder types. The first item gets a 20dp left margin and the rest get 8dp;
        // only the last item gets a 20dp right margin, so a lone item has 20dp on both sides.
        holder.itemView.run {
            val params = layoutParams as androidx.recyclerview.widget.RecyclerView.LayoutParams
            params.leftMargin = DisplayUtils.dip2px(if (position == 0) 20f else 8f)
            params.rightMargin = DisplayUtils.dip2px(if (position == itemCount - 1) 20f else 0f)
            layoutParams = params
        }
    }

    override fun getItemCount(): Int {
        // The elvis falls through only on null, so an empty but non-null video list gives 0 rows.
        // For example, 0 videos in an empty list plus 5 screenshots still show nothing.
        return videos?.size ?: screenshots?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            videos != null -> 224
            screenshots != null -> 223
            else -> 0
        }
    }

    class GameGalleryViewHolder(itemView: View) : BaseRecyclerViewHolder<Any>(itemView) {

        @BindView(R.id.screenshot_item_iv)
        lateinit var screenshotIv: WrapContentDraweeView

    }

    class VideoViewHolder(var binding: GalleryVideoItemBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)

    companion object
}
