/*
 * Shows tags in a single row, keeping only those that fit the layout's width and appending a
 * "more" icon when some were left out. setTags measures each name with a Paint at the tag views'
 * text size and picks the tags, then addTags rebuilds the children through createView. Clicks on a
 * tag or on the icon are passed to onClickListener. setTags reads measuredWidth, so the layout
 * must already be measured; with a width of 0 no tag fits and all children are removed.
 */
package com.gh.common.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gh.common.util.DisplayUtils
import com.gh.gamecenter.entity.TagStyleEntity
import com.steam.app.R
import kotlin.math.ceil

class FlexLinearLayout @JvmOverloads constructor(context: Context, set: AttributeSet? = null) : LinearLayout(context, set) {

    var onClickListener: OnItemClickListener? = null
    private var mTotalWidth: Int = 0
    /**
     * Count of tags passed in, compared with the kept count to decide whether the "more" icon is
     * needed.
     */
    private var mTotalCount: Int = 0
    private var mTags: ArrayList<TagStyleEntity> = arrayListOf()
    private var mItemHeight: Int = DisplayUtils.dip2px(20f)
    private var mPadding = DisplayUtils.dip2px(5f)
    private var mMargin = DisplayUtils.dip2px(4f)

    /**
     * Treated as sp both by the measuring Paint and by TextView.setTextSize, so measured and drawn
     * widths match.
     */
    private var mTextSize = 10f
    private var mLastItemWidth = DisplayUtils.dip2px(18f)

    init {
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setTags(tags: ArrayList<TagStyleEntity>) {
        this.mTags.clear()
        // 总数保存起来
        this.mTotalCount = tags.size

        this.mTotalWidth = this.measuredWidth

        val paint = Paint()
        paint.textSize = DisplayUtils.sp2px(context, mTextSize).toFloat()
        var textWidth = 0
        // Room for the "more" icon is reserved up front, even when every tag turns out to fit.
        textWidth += mLastItemWidth

        for (entity in tags) {
            val width = getTextWidth(paint, entity.name)

            // Each tag needs its text width, padding on both sides and the right margin, the same
            // spacing createView gives it. A tag that does not fit is skipped, but later, shorter
            // ones can still be kept: with 300 px, 36 px reserved and 28 px spacing, widths 100,
            // 120, 50 keep 100 (total 164) and 50 (total 242) and skip 120 (312).
            if (width + textWidth + (mPadding * 2) + mMargin <= mTotalWidth) {
                mTags.add(entity)
                textWidth += width + (mPadding * 2) + mMargin
            }
        }
        // With nothing fitting, the old child views are cleared.
        if (mTags.isNotEmpty()) {
            addTags()
        } else {
            this.removeAllViews()
        }
    }

    private fun getTextWidth(paint: Paint, str: String?): Int {
        val iRet: Int
        // Null or empty names count as 0 px wide.
        if (str == null || str.isEmpty()) {
            iRet = 0
        } else {
            val widths = FloatArray(str.length)
            paint.getTextWidths(str, widths)
            var width = 0
            for (i in widths.indices) {
                // The sum is at least the summed glyph widths, so the estimate errs toward
                // skipping a tag.
                width += ceil(widths[i]).toInt()// 上取整
            }
            iRet = width

        }
        return iRet
    }

    private fun addTags() {
        this.removeAllViews()

        for (entity in mTags) {
            this.addView(createView(entity))
        }

        // The icon is added only when tags were dropped, sized to the width reserved in setTags.
        if (mTotalCount != mTags.size) {
            val moreImage = ImageView(context)
            val layoutParams = LayoutParams(mLastItemWidth, mItemHeight)
            moreImage.layoutParams = layoutParams
            moreImage.setImageDrawable(ContextCompat.getDrawable(moreImage.context, R.drawable.ic_game_detail_label_more))
            moreImage.background = createBackgroundDrawable()
            moreImage.scaleType = ImageView.ScaleType.CENTER
            moreImage.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    onClickListener?.onMoreClickListener()
                }
            })
            addView(moreImage)
        }

    }

    private fun createView(entity: TagStyleEntity): View {

        val tv = TextView(context)
        tv.text = entity.name
        tv.includeFontPadding = false
        tv.setTextSize(mTextSize)
        tv.gravity = Gravity.CENTER
        tv.setTextColor(Color.parseColor("#333333"))
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, mItemHeight)
        // The right margin and side padding match the spacing counted in setTags.
        layoutParams.setMargins(0, 0, mMargin, 0)
        tv.setPadding(mPadding, 0, mPadding, 0)
        tv.layoutParams = layoutParams
        tv.background = createBackgroundDrawable()
        tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onClickListener?.onItemClickListener(entity)
            }
        })
        return tv
    }

    private fun createBackgroundDrawable(): GradientDrawable {
        // Each call makes a new drawable with a transparent fill, a 1 dp grey border and 2 dp
        // corners, giving tags and the icon the same look without sharing drawable state.
        val drawable = GradientDrawable()
        drawable.setColor(Color.TRANSPARENT)
        drawable.setStroke(DisplayUtils.dip2px(context, 1f), Color.parseColor("#C2C6CC"))
        drawable.cornerRadius = DisplayUtils.dip2px(2f).toFloat()
        return drawable
    }

    interface OnItemClickListener {
        fun onItemClickListener(entity: TagStyleEntity)

        fun onMoreClickListener()
    }
}
