/*
 * Shows a circular avatar with a colored rim, a larger frame image around it and a small badge,
 * all from an inflated layout. Sizes, rim color and frame ratio come from XML attributes in
 * initView, and changeLayoutParams applies them to the three child views; the width setters run it
 * again. The display methods load each image through ImageUtils and hide the frame or the badge
 * when its URL is null or empty.
 */
package com.gh.common.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.gh.common.util.ImageUtils
import com.gh.common.util.dip2px
import com.gh.gamecenter.R

class AvatarBorderView : ConstraintLayout {
    var avatarView: SimpleDraweeView? = null
    var borderView: SimpleDraweeView? = null
    var badgeView: SimpleDraweeView? = null

    /**
     * 头像自身大小
     */
    private var mAvatarWidth = 100f

    /**
     * 认证标识大小
     */
    private var mBadgeWidth = 30f

    /**
     * 头像边框颜色
     */
    private var mAvatarBorderColor = Color.WHITE

    /**
     * 头像边框尺寸
     */
    private var mAvatarBorderWidth = 2f.dip2px().toFloat()

    /**
     * 相对于头像本身的比例，优先级高于另外一种方式
     */
    private var mRatio = 0f

    /**
     * This constructor never calls initView, so no layout is inflated and all three views stay
     * null; every later call then does nothing through the safe calls.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet) {
        // Indices 0, 1, 4 and 3 set avatar width, badge width, rim width and ratio, and only when
        // present; index 2 sets the color, with white as the default.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AvatarBorderView)
        if (typedArray.hasValue(0)) {
            mAvatarWidth = typedArray.getDimension(0, mAvatarWidth)
        }
        if (typedArray.hasValue(1)) {
            mBadgeWidth = typedArray.getDimension(1, mBadgeWidth)
        }
        if (typedArray.hasValue(4)) {
            mAvatarBorderWidth = typedArray.getDimension(4, mAvatarBorderWidth)
        }
        if (typedArray.hasValue(3)) {
            mRatio = typedArray.getFloat(3, 0f)
        }
        mAvatarBorderColor = typedArray.getColor(2, mAvatarBorderColor)

        typedArray.recycle()

        // The layout is attached to this view before the lookups below, so findViewById can find
        // the children.
        LayoutInflater.from(context).inflate(com.steam.app.R.layout.view_avatar_border, this, true)
        avatarView = findViewById(com.steam.app.R.id.avatarView)
        borderView = findViewById(com.steam.app.R.id.borderView)
        badgeView = findViewById(com.steam.app.R.id.badgeView)

        // Runs last, after the attributes are read, so the sizes set in XML replace the defaults.
        changeLayoutParams()
    }

    private fun changeLayoutParams() {
        avatarView?.let {
            val layoutParams = it.layoutParams
            layoutParams.width = mAvatarWidth.toInt()
            layoutParams.height = mAvatarWidth.toInt()
            it.layoutParams = layoutParams

            /**
             * 给头像增加边框
             */
            val params: RoundingParams = RoundingParams.asCircle()
            // This rim is drawn by the image hierarchy on the avatar itself and is separate from
            // the frame image in borderView.
            params.setBorderColor(mAvatarBorderColor)
            params.setBorderWidth(mAvatarBorderWidth)
            it.hierarchy?.setRoundingParams(params)
        }

        borderView?.let {
            val layoutParams = it.layoutParams
            // A positive ratio wins: avatar 100 with ratio 1.2 gives a 120 frame; otherwise 100 *
            // 3/2 gives 150.
            if (mRatio > 0) {
                layoutParams.width = (mAvatarWidth * mRatio).toInt()
                layoutParams.height = (mAvatarWidth * mRatio).toInt()
            } else {
                layoutParams.width = (mAvatarWidth * 3/2).toInt()
                layoutParams.height = (mAvatarWidth * 3/2).toInt()
            }

            it.layoutParams = layoutParams
        }

        badgeView?.let {
            val layoutParams = it.layoutParams
            layoutParams.width = mBadgeWidth.toInt()
            layoutParams.height = mBadgeWidth.toInt()
            it.layoutParams = layoutParams
        }
    }


    fun setAvatarWidth(width: Float) {
        mAvatarWidth = width
        changeLayoutParams()
    }

    fun setBadgeWidth(width: Float) {
        mBadgeWidth = width
        changeLayoutParams()
    }

    //加载图片
    fun display(borderUrl: String? = "", avatarUrl: String? = "", badgeUrl: String? = "") {
        if (avatarUrl.isNullOrEmpty()) {
            avatarView?.setImageURI("")
        } else {
            ImageUtils.loadImage(avatarView, avatarUrl)
        }
        displayBorder(borderUrl)
        displayUserBadge(badgeUrl)
    }

    /**
     * 加载头像
     */
    fun displayAvatar(avatarUrl: String? = "") {
        if (avatarUrl.isNullOrEmpty()) {
            avatarView?.setImageURI("")
        } else {
            ImageUtils.loadImage(avatarView, avatarUrl)
        }
    }

    /**
     * 加载边框
     */
    fun displayBorder(borderUrl: String? = "") {
        if (borderUrl.isNullOrEmpty()) {
            // INVISIBLE keeps the frame's space in the layout, so the avatar's position does not
            // shift.
            borderView?.visibility = View.INVISIBLE
        } else {
            borderView?.visibility = View.VISIBLE
            ImageUtils.loadImage(borderView, borderUrl)
        }
    }

    /**
     * 加载用户认证角标
     */
    fun displayUserBadge(badgeUrl: String? = "") {
        if (badgeUrl.isNullOrEmpty()) {
            badgeView?.setImageURI("")
            // Unlike the frame, the badge is cleared and set to GONE, so it takes up no space.
            badgeView?.visibility = View.GONE
        } else {
            badgeView?.visibility = View.VISIBLE
            ImageUtils.loadImage(badgeView, badgeUrl)
        }
    }

}
