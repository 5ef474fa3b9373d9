/*
 * Turns a single-finger, mostly vertical drag on an unzoomed image into moving and shrinking the
 * whole view, reporting progress to a DragListener. dispatchTouchEvent inspects each event and
 * then always passes it on to BigImageView, so normal panning and zooming still happen. A move
 * goes through fakeDrag; up or cancel goes through up(), which either reports a dismiss or
 * animates the view back. Gesture state is kept in mLastX/mLastY, mFakeDragOffset and
 * mSingleTouch, and up() resets it for the next gesture.
 */
package com.gh.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.github.piasy.biv.view.BigImageView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

class DraggableBigImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BigImageView(context, attrs, defStyleAttr) {

    private val mScaledTouchSlop by lazy {
        ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Computed once, on first use, as 12% of the height at that moment; a 2000 px tall view gives
     * 240 px. Later size changes do not update it.
     */
    private val mDismissEdge by lazy {
        height.toDouble() * 0.12
    }

    /**
     * Scale of the image at the first touch; a drag only starts while the current scale still
     * equals it, so a zoomed image is not dragged. Null or 0 means the scale has not been captured
     * yet.
     */
    private var mInitScale: Float? = null

    private var mLastX = 0f
    private var mLastY = 0f
    /**
     * Zero while no drag is active. Once a drag starts it holds plus or minus the touch slop,
     * which fakeDrag subtracts from dy so the view starts moving from 0 rather than jumping.
     */
    private var mFakeDragOffset = 0f
    private var mListener: DragListener? = null
    private var mSingleTouch = true

    fun setDragListener(listener: DragListener) {
        mListener = listener
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (mInitScale == null || mInitScale == 0f) {
                    mInitScale = getSSIV()?.scale
                }
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // A second finger ends single-touch dragging until release and animates any drag
                // offset back.
                setSingleTouch(false)
                animate().translationX(0f).translationY(0f).scaleX(1f).scaleY(1f).setDuration(200L).start()
            }

            MotionEvent.ACTION_MOVE -> {
                if (mSingleTouch && mInitScale != 0f && getSSIV()?.scale == mInitScale) {
                    // 0 marks "not set" and is reset in up(), so the first move of each gesture
                    // fixes the origin and dx, dy are measured from it.
                    if (mLastX == 0f) {
                        mLastX = event.rawX
                    }

                    if (mLastY == 0f) {
                        mLastY = event.rawY
                    }

                    fakeDrag(event.rawX - mLastX, event.rawY - mLastY)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                up()
            }
        }

        return super.dispatchTouchEvent(event)
    }

    private fun fakeDrag(dx: Float, dy: Float) {
        // Only a move steeper than 60 degrees from horizontal starts a drag: with dx 10 and dy 20,
        // 20 / 1.732 ≈ 11.5 > 10 passes.
        if (mFakeDragOffset == 0f && abs(dy) / sqrt(3f) > abs(dx)) {
            if (dy > mScaledTouchSlop) {
                mFakeDragOffset = mScaledTouchSlop.toFloat()
            } else if (dy < -mScaledTouchSlop) {
                mFakeDragOffset = -mScaledTouchSlop.toFloat()
            }
        }
        if (mFakeDragOffset != 0f) {
            val adjustedDy = dy - mFakeDragOffset
            // Keeps a parent from taking over the gesture while the view is being dragged.
            parent?.requestDisallowInterceptTouchEvent(true)

            // With height 1000 and adjustedDy 500, progress is 0.5 and the scale is 0.6; any
            // progress past 0.4 keeps the scale at 0.6.
            val ratio = max(-1f, min(1f, adjustedDy / height))
            val progress = abs(ratio)
            val scaleX = 1f - min(0.4f, progress)
            this.scaleX = scaleX
            this.scaleY = scaleX
            this.translationY = adjustedDy
            this.translationX = dx / 2
            mListener?.onDrag(this, progress)
        }
    }

    private fun up() {
        parent?.requestDisallowInterceptTouchEvent(false)
        setSingleTouch(true)
        mFakeDragOffset = 0f
        mLastX = 0f
        mLastY = 0f
        if (abs(translationY) > mDismissEdge) {
            // dismiss
            mListener?.onRelease(this, scaleX)
        } else {
            // restore
            val restoreRatio = min(1f, translationY / height)
            mListener?.onRestore(this, restoreRatio)
            animate().translationX(0f).translationY(0f).scaleX(1f).scaleY(1f).setDuration(200L).start()
        }
    }

    fun isDragging(): Boolean {
        return mFakeDragOffset != 0f
    }

    private fun setSingleTouch(singleTouch: Boolean) {
        mSingleTouch = singleTouch
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Stops any running restore animation started by up() or by a second finger.
        animate().cancel()
    }

    interface DragListener {
        fun onDrag(view: DraggableBigImageView, progress: Float)

        fun onRelease(view: DraggableBigImageView, progress: Float)

        fun onRestore(view: DraggableBigImageView, progress: Float)
    }
}
