/*
 * Shows a like icon where a touch happened and animates it: each call adds a new ImageView to this
 * layout, runs a set of animators on it, and removes it when the set ends. All animators are
 * joined with `with()`, so they start together. Their order comes only from their start delays.
 * Because each call owns its own view, several likes can be on screen at once.
 */
package com.gh.common.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.steam.app.R
import java.util.Random

class LikeView : RelativeLayout {

    /**
     * One angle is picked at random for each like. The rotation animator has zero duration, so the
     * icon snaps to that tilt at once.
     */
    private val tiltAngles = floatArrayOf(-35f, -25f, -15f, 0f, 15f, 25f, 35f)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun runLikeAnimation(event: MotionEvent) {
        val likeImageView = ImageView(context)
        // The image is 168×150 raw pixels. 84 is half its width.
        val params = LayoutParams(168, 150)
        val screenWidth = context.resources.displayMetrics.widthPixels
        // event.rawX 指点击时手指的坐标位置
        val leftMargin = event.rawX.toInt() + 84
        // `rawX + 84` is the right edge of an icon centred on the finger. If that edge passes the
        // screen, the icon is pinned to the right edge instead. With screenWidth 1080 and rawX
        // 1050, 1134 > 1080 gives 912; rawX 500 gives 416.
        params.leftMargin = if (leftMargin > screenWidth) screenWidth - 168 else event.rawX.toInt() - 84
        // This lifts the icon 220 px above the touch point.
        params.topMargin = event.rawY.toInt() - 220
        likeImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_double_click_like))
        likeImageView.layoutParams = params
        addView(likeImageView)

        // 一段组合动画，分别是缩放，旋转，平移，透明，变大
        val animatorSet = AnimatorSet()
        // The listener removes this call's own image once the whole set finishes.
        val listener = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // 最后将imageView移除
                removeViewInLayout(likeImageView)
            }
        }
        // Timeline in ms: scale 1→2 over 0–50, 2→0.9 over 50–150, 0.9→1 over 150–200, with alpha
        // 0→1 over 0–100. From 400, the icon rises 800 px over 1200, fades out by 900 and grows to
        // 3× by 1200. The set ends at 1600.
        animatorSet.play(scaleAni(likeImageView, "scaleX", 1f, 2f, 50, 0))
                .with(scaleAni(likeImageView, "scaleY", 1f, 2f, 50, 0))
                .with(scaleAni(likeImageView, "scaleX", 2f, 0.9f, 100, 50))
                .with(scaleAni(likeImageView, "scaleY", 2f, 0.9f, 100, 50))
                .with(rotation(likeImageView, 0, 0, tiltAngles[Random().nextInt(tiltAngles.size)]))
                .with(alphaAni(likeImageView, 0f, 1f, 100, 0))
                .with(scaleAni(likeImageView, "scaleX", 0.9f, 1f, 50, 150))
                .with(scaleAni(likeImageView, "scaleY", 0.9f, 1f, 50, 150))
                .with(translationY(likeImageView, 0f, -800f, 1200, 400))
                .with(alphaAni(likeImageView, 1f, 0f, 500, 400))
                .with(scaleAni(likeImageView, "scaleX", 1f, 3f, 800, 400))
                .with(scaleAni(likeImageView, "scaleY", 1f, 3f, 800, 400))
        animatorSet.start()
        // The listener is added just after `start()`. It still gets the end callback, since the
        // set runs for 1600 ms.
        animatorSet.addListener(listener)
    }

    /**
     * `propertyName` must name a float View property such as `scaleX` or `scaleY`. Each helper
     * returns a linear animator with its delay and duration in ms.
     */
    private fun scaleAni(view: View, propertyName: String, begin: Float, end: Float, duration: Long, delay: Long): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(view, propertyName, begin, end)
        animator.interpolator = LinearInterpolator()
        animator.startDelay=delay
        animator.duration = duration
        return animator
    }

    private fun translationX(view: View, begin: Float, end: Float, duration: Long, delay: Long): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(view, "translationX", begin, end)
        animator.interpolator = LinearInterpolator()
        animator.startDelay = delay
        animator.duration = duration
        return animator
    }

    private fun translationY(view: View, begin: Float, end: Float, duration: Long, delay: Long): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(view, "translationY", begin, end)
        animator.interpolator = LinearInterpolator()
        animator.startDelay = delay
        animator.duration = duration
        return animator
    }

    private fun alphaAni(view: View, begin: Float, end: Float, duration: Long, delay: Long): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(view, "alpha", begin, end)
        animator.interpolator = LinearInterpolator()
        animator.startDelay = delay
        animator.duration = duration
        return animator
    }

    /**
     * When only one value is passed, `ObjectAnimator` reads the current rotation as the start
     * value. The identity interpolator behaves as a linear one.
     */
    private fun rotation(view: View, duration: Long, delay: Long, vararg values: Float): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(view, "rotation", *values)
        animator.duration = duration
        animator.startDelay = delay
        animator.interpolator = TimeInterpolator { input -> input }
        return animator
    }
}
