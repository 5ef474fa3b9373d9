/*
 * Shows a square 52 dp carousel of advertisement images with a row of dot indicators below it.
 * start hands the list to an inner adapter that reports Int.MAX_VALUE pages when there is more
 * than one ad and maps each page to an ad by modulo, so swiping seems endless; the pager then
 * jumps near the middle of that range. An RxJava interval advances currentPage on the main thread,
 * while the page-change callback keeps the dots in step. pausePage, resumePage and detaching from
 * the window stop or restart that timer, and touch interception keeps swipes away from the parent
 * and from ad clicks.
 */
package com.gh.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.viewpager2.widget.ViewPager2
import com.facebook.drawee.view.SimpleDraweeView
import com.gh.common.util.DisplayUtils
import com.gh.common.util.ImageUtils
import com.gh.gamecenter.entity.SettingsEntity.Advertisement
import com.steam.app.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class AdBannerView : LinearLayout {
    private lateinit var mViewPager2: ViewPager2
    private lateinit var mIndicatorLayout: LinearLayout
    private var mDatas = arrayListOf<Advertisement>()

    /**
     * Handle of the auto-advance interval; it is disposed and set to null whenever it is stopped,
     * so autoPlay can tell whether a timer is live.
     */
    private var mRxTimer: Disposable? = null
    /**
     * Raw screen coordinates of the latest event (lastX/lastY) and of the gesture start
     * (startX/startY), compared against mTouchSlop in onInterceptTouchEvent.
     */
    private var lastX = 0f
    private var lastY = 0f
    private var startX = 0f
    private var startY = 0f
    private val mTouchSlop: Int
    /**
     * Adapter position of the shown page, not a data index; reduce it with % mDatas.size to get
     * the ad.
     */
    private var currentPage = 0

    /**
     * Receives the data index of the tapped ad, already reduced modulo the list size.
     */
    var onItemClick: ((position: Int) -> Unit)? = null

    var isAutoPlay: Boolean = true
        set(value) {
            field = value
        }

    /**
     * Time between automatic page moves, in milliseconds.
     */
    private var autoDurationTime: Long = 6000L
    /**
     * Side length of the square pager in pixels, taken from 52 dp in each constructor.
     */
    private val bannerWidth: Int

    constructor(context: Context) : super(context) {
        val configuration = ViewConfiguration.get(context)
        mTouchSlop = configuration.scaledTouchSlop
        bannerWidth = DisplayUtils.dip2px(52f)
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val configuration = ViewConfiguration.get(context)
        mTouchSlop = configuration.scaledTouchSlop
        bannerWidth = DisplayUtils.dip2px(52f)
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val configuration = ViewConfiguration.get(context)
        mTouchSlop = configuration.scaledTouchSlop
        bannerWidth = DisplayUtils.dip2px(52f)
        initViews()
    }

    private fun initViews() {
        orientation = VERTICAL
        mViewPager2 = ViewPager2(context).apply {
            layoutParams = ViewGroup.LayoutParams(bannerWidth, bannerWidth)
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentPage = position
                    // Converts the adapter position to an ad index so the matching dot is
                    // selected.
                    slideIndicator(currentPage % mDatas.size)
                }
            })
        }
        (mViewPager2.getChildAt(0) as RecyclerView).apply {
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        }
        addView(mViewPager2)
        mIndicatorLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            // The dot row spans the full width, is 5 dp tall and sits 8 dp under the pager.
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(5f)).apply {
                topMargin = DisplayUtils.dip2px(8f)
            }
        }.also {
            addView(it)
        }
    }

    fun start(datas: ArrayList<Advertisement>) {
        // An empty list is rejected up front, since the adapter and indicator code divide by
        // mDatas.size.
        if (datas.isEmpty()) throw IllegalArgumentException("广告列表不能为空")
        var currentAdapter: RecyclerView.Adapter<ViewHolder>? = mViewPager2.adapter as RecyclerView.Adapter<ViewHolder>?
        mDatas = datas
        // The first call creates the adapter; later calls keep it and only refresh its rows for
        // the new list.
        if (currentAdapter == null) {
            currentAdapter = AdBannerAdapter()
            mViewPager2.adapter = currentAdapter
        } else {
            currentAdapter.notifyDataSetChanged()
        }
        val bannerAdapter = mViewPager2.adapter as AdBannerAdapter
        // Jumps without animation to a position far from both ends, so the user can swipe either
        // way for a long time.
        currentPage = bannerAdapter.getActualFirstPositionInCenter()
        mViewPager2.setCurrentItem(currentPage, false)
        // A single ad gets no dots and no timer.
        if (mDatas.size > 1) {
            addIndicator()
            slideIndicator(currentPage % mDatas.size)
            autoPlay()
        }
    }

    private fun autoPlay() {
        if (isAutoPlay && mDatas.size > 1) {
            // Any earlier timer is disposed first, so restarts through resumePage or start do not
            // stack several intervals.
            if (mRxTimer != null) {
                if (!mRxTimer!!.isDisposed) {
                    mRxTimer!!.dispose()
                    mRxTimer = null
                }
            }
            // The initial delay is zero, so the first tick moves to the next page right after
            // autoPlay runs, then once every autoDurationTime ms.
            mRxTimer = Observable.interval(0, autoDurationTime, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { slidePage() }
        }
    }

    private fun slidePage() {
        // Increments the adapter position; the modulo in the adapter wraps it back to the first ad
        // after the last.
        currentPage++
        mViewPager2.setCurrentItem(currentPage, true)
    }

    fun resumePage() {
        autoPlay()
    }

    /**
     * Stops auto-advance until resumePage; does nothing if no timer is live.
     */
    fun pausePage() {
        mRxTimer?.apply {
            if (!isDisposed) {
                dispose()
                mRxTimer = null
            }
        }
    }

    private fun addIndicator() {
        // Old dots are removed so calling start again does not append a second set.
        mIndicatorLayout.removeAllViews()
        mDatas.forEachIndexed { index, advertisement ->
            View(context).apply {
                // The selector drawable renders the selected state that slideIndicator toggles.
                background = ContextCompat.getDrawable(context, R.drawable.selector_video_detail_ad_indicator)
                layoutParams = LinearLayout.LayoutParams(DisplayUtils.dip2px(4f), DisplayUtils.dip2px(4f)).apply {
                    leftMargin = DisplayUtils.dip2px(2f)
                    rightMargin = DisplayUtils.dip2px(2f)
                }
            }.also {
                mIndicatorLayout.addView(it)
            }
        }
    }

    private fun slideIndicator(position: Int) {
        for (i in 0 until mIndicatorLayout.childCount) {
            // Only the dot at position is selected; all others are cleared.
            mIndicatorLayout.getChildAt(i).isSelected = i == position
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Down only records the gesture origin; nothing is intercepted yet.
                lastX = ev.rawX
                startX = lastX
                lastY = ev.rawY
                startY = lastY
            }
            MotionEvent.ACTION_MOVE -> {
                lastX = ev.rawX
                lastY = ev.rawY
                val disX = abs(lastX - startX)
                val disY = abs(lastY - startY)
                val isViewPagerCanScroll = if (mViewPager2.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                    // A move counts as a pager swipe once it passes the touch slop and runs mostly
                    // along the pager's axis; for example 30 px sideways and 10 px down on a
                    // horizontal pager qualifies when the slop is below 30.
                    disX > mTouchSlop && disX > disY
                } else {
                    disY > mTouchSlop && disY > disX
                }
                // While that holds, the parent is asked not to intercept the gesture; otherwise it
                // is allowed to again.
                parent.requestDisallowInterceptTouchEvent(isViewPagerCanScroll)
            }
            // On up or cancel, movement beyond the slop on either axis is intercepted, so a swipe
            // does not also reach an ad's click listener.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> return abs(lastX - startX) > mTouchSlop || abs(lastY - startY) > mTouchSlop
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Leaving the window stops the timer so it does not keep paging a detached view.
        mRxTimer?.apply {
            if (!isDisposed) {
                dispose()
                mRxTimer = null
            }
        }
    }

    fun getAdDatas() = mDatas

    inner class AdBannerAdapter : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return LayoutInflater.from(context).inflate(R.layout.item_ad_banner, parent, false).let {
                object : ViewHolder(it) {}
            }
        }

        override fun getItemCount(): Int {
            // One ad gives one fixed page; more give Int.MAX_VALUE pages that are folded onto the
            // list by modulo.
            return if (mDatas.size == 1) mDatas.size else Int.MAX_VALUE
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            mDatas[position % mDatas.size].run {
                ImageUtils.loadImage(holder.itemView as SimpleDraweeView, image)
                holder.itemView.setOnClickListener {
                    // The callback gets the ad index, not the raw adapter position.
                    onItemClick?.invoke(position % mDatas.size)
                }
            }
        }

        /**
         * Start position used by start: halves itemCount, rounds down to a multiple of the list
         * size, then steps back one. With four ads, 2147483647 / 2 = 1073741823 and 1073741823 % 4
         * = 3, so result is 1073741820 and the method returns 1073741819, whose ad index is 3.
         * With one ad the only page, 0, is used.
         */
        fun getActualFirstPositionInCenter(): Int {
            if (mDatas.size == 1) return 0
            val middlePosition = itemCount / 2
            var result = middlePosition

            if (middlePosition % mDatas.size != 0) {
                result -= middlePosition % mDatas.size
            }

            return result - 1
        }
    }

}
