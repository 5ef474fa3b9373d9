/*
 * Data-binding adapters that turn entity values into view state: visibility switches, Fresco image
 * loads, formatted counts and names, the refresh spinner and the server calendar's edit rows. Each
 * method keeps no state and writes only the view it is given, so it can run again on every rebind.
 * The image adapters chain: setCoverImage goes through loadThumbnail to loadImage. Null inputs are
 * tolerated throughout; depending on the method they hide the view, clear it or leave it
 * untouched.
 */
package com.gh.common.databind

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.gh.common.util.GameViewUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.NumberUtils
import com.gh.common.util.TimeUtils
import com.gh.common.view.GameIconView
import com.gh.gamecenter.baselist.LoadStatus
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.qa.entity.CommunityVideoEntity
import com.steam.app.R

/**
 * Static binding adapters called by the generated *BindingImpl classes (and by a few adapters
 * directly).
 */
object BindingAdapters {

    /** Thumbnails in lists are requested at this width, in pixels. */
    private const val THUMBNAIL_WIDTH = 240

    /** Unread counts above this are shown as "99+". */
    private const val MAX_UNREAD_COUNT = 99

    // ------------------------------ visibility ------------------------------

    /** VISIBLE when show is true, otherwise GONE. */
    @JvmStatic
    @BindingAdapter("visibleGone")
    fun visibleGone(view: View, show: Boolean) {
        view.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** VISIBLE when show is true, otherwise INVISIBLE, so the view keeps its space. */
    @JvmStatic
    @BindingAdapter("visibleInvisible")
    fun visibleInvisible(view: View, show: Boolean) {
        view.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /** GONE when gone is true, otherwise VISIBLE. */
    @JvmStatic
    @BindingAdapter("goneIf")
    fun goneIf(view: View, gone: Boolean) {
        view.visibility = if (gone) View.GONE else View.VISIBLE
    }

    /** Sets one of View.VISIBLE, View.INVISIBLE or View.GONE as it is. */
    @JvmStatic
    @BindingAdapter("visibility")
    fun setVisibility(view: View, visibility: Int) {
        // No check is made: any int is passed straight to View.setVisibility.
        view.visibility = visibility
    }

    // ------------------------------ images ------------------------------

    /** Loads url into the view; an empty url clears the image. */
    @JvmStatic
    @BindingAdapter("imageUrl")
    fun loadImage(view: SimpleDraweeView, url: String?) {
        if (url.isNullOrEmpty()) {
            // The cast selects the String overload of setImageURI, since a bare null would be
            // ambiguous with the Uri overload.
            view.setImageURI(null as String?)
        } else {
            ImageUtils.loadImage(view, url)
        }
    }

    /** Loads a reduced copy of the image, for small previews in lists. */
    @JvmStatic
    @BindingAdapter("thumbnail")
    fun loadThumbnail(view: SimpleDraweeView, url: String?) {
        // view.width is 0 before the first layout pass, so a view not yet laid out requests a 240
        // px wide image.
        val width = if (view.width > 0) view.width else THUMBNAIL_WIDTH
        loadImage(view, ImageUtils.addJpegResize(url, width))
    }

    /**
     * The cover of a post: the poster of its first video when it has one, otherwise its first
     * image; the view is hidden when there is neither.
     */
    @JvmStatic
    @BindingAdapter("images", "videos")
    fun setCoverImage(view: SimpleDraweeView, images: List<String>?, videos: List<CommunityVideoEntity>?) {
        // Only the first video is considered. If its poster is empty, the first non-empty image is
        // used, not the poster of a later video.
        val cover = videos?.firstOrNull()?.poster?.takeIf { it.isNotEmpty() }
                ?: images?.firstOrNull { it.isNotEmpty() }
        if (cover == null) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            loadThumbnail(view, cover)
        }
    }

    /** The game's icon together with its decorator (icon subscript). */
    @JvmStatic
    @BindingAdapter("gameIcon")
    fun setGameIcon(view: GameIconView, gameEntity: GameEntity?) {
        // A null game leaves whatever icon the recycled view showed before.
        gameEntity ?: return
        view.displayGameIcon(gameEntity)
    }

    // ------------------------------ texts ------------------------------

    /** Counts such as fans or votes, shortened to 万 from 10000 on. */
    @JvmStatic
    @BindingAdapter("countText")
    fun setCountText(view: TextView, count: Int) {
        // Negative counts are shown as 0; the rest of the formatting is left to
        // NumberUtils.formatCount.
        view.text = NumberUtils.formatCount(if (count < 0) 0 else count)
    }

    /** Unread badge: hidden at 0, "99+" above 99. */
    @JvmStatic
    @BindingAdapter("unreadCountText")
    fun setUnreadCountText(view: TextView, count: Int) {
        if (count <= 0) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        // For example, 5 shows "5", 99 shows "99" and 100 shows "99+".
        view.text = if (count > MAX_UNREAD_COUNT) "$MAX_UNREAD_COUNT+" else count.toString()
    }

    /**
     * Video hint of a post: the duration of its first video, hidden when the post has no video.
     */
    @JvmStatic
    @BindingAdapter("videoInfo")
    fun setVideoInfo(view: TextView, videos: List<CommunityVideoEntity>?) {
        val video = videos?.firstOrNull()
        if (video == null) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            // Shows only the first video's duration text, exactly as the entity holds it.
            view.text = video.duration
        }
    }

    /**
     * The game's name; expanded shows it in full on as many lines as needed, otherwise it is cut
     * to one line. selected drives the marquee of a single-line name.
     */
    @JvmStatic
    @BindingAdapter("game", "expanded", "selected")
    fun setGameName(view: TextView, gameEntity: GameEntity?, expanded: Boolean, selected: Boolean?) {
        view.text = gameEntity?.name ?: ""
        if (expanded) {
            // Expanded removes both the line limit and the ellipsis, so no part of the name is
            // cut.
            view.maxLines = Int.MAX_VALUE
            view.ellipsize = null
        } else {
            view.maxLines = 1
            // Single-line mode is what lets a marquee ellipsize scroll once the view is selected.
            view.isSingleLine = true
        }
        // A null selected counts as false, which stops the marquee.
        view.isSelected = selected == true
    }

    /** The game's tag labels. */
    @JvmStatic
    @BindingAdapter("gameTags")
    fun setGameTags(view: LinearLayout, gameEntity: GameEntity?) {
        GameViewUtils.setTagStyle(view.context, view, gameEntity?.tagStyle)
    }

    // ------------------------------ lists ------------------------------

    /**
     * Stops the pull-to-refresh spinner once a load has finished, whatever its outcome; the
     * spinner keeps going while the first page is still being requested.
     */
    @JvmStatic
    @BindingAdapter("refreshStatus")
    fun setRefreshStatus(view: SwipeRefreshLayout, status: LoadStatus?) {
        // INIT and INIT_LOADING leave the spinner as it is. Any other status, including null,
        // turns it off.
        if (status != LoadStatus.INIT && status != LoadStatus.INIT_LOADING) {
            view.isRefreshing = false
        }
    }

    // ------------------------------ server calendar rows ------------------------------

    /**
     * Row of the server calendar editor: position 0 is the header row and keeps its hint colours;
     * other rows whose data was changed (dataMark not 0) are drawn in the theme colour.
     */
    @JvmStatic
    @BindingAdapter("dataMark", "position")
    fun bindDataMark(view: EditText, dataMark: Int, position: Int?) {
        // The header row, or an unknown position, keeps its layout colours untouched.
        if (position == null || position == 0) return
        // For example, row 3 with dataMark 2 turns theme-coloured, and row 3 with dataMark 0 goes
        // back to the title colour. Both cases set a colour, so a reused row never keeps the old
        // one.
        val color = if (dataMark != 0) R.color.theme else R.color.title
        view.setTextColor(ContextCompat.getColor(view.context, color))
    }

    /**
     * Opening time of a calendar row as "MM-dd HH:mm"; the header row and rows without a time are
     * left empty so the hint shows.
     */
    @JvmStatic
    @BindingAdapter("time", "position")
    fun bindTime(view: EditText, time: Long, position: Int?) {
        // The text is reset rather than left alone, so a reused row does not keep the previous
        // row's time.
        if (position == null || position == 0 || time == 0L) {
            view.setText("")
        } else {
            view.setText(TimeUtils.getFormatTime(time, "MM-dd HH:mm"))
        }
    }
}
