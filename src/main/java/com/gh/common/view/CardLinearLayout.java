/*
 * Lays out children inside a LinearLayout and paints a frame of up to nine drawable pieces around
 * them: four corners, four edges, and a second piece that can replace the bottom edge. The
 * thickness of each side is read from XML attributes in init and added to the view's padding, so
 * the children sit inside the frame bands. setShadow and the per-side setters keep that padding in
 * step with the band sizes. onDraw picks which pieces to paint from which band sizes are nonzero.
 * The isTran flag picks one of two drawable sets, once, at construction.
 */
package com.gh.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.gh.gamecenter.R;

public class CardLinearLayout extends LinearLayout {
    /**
     * Band thickness in pixels for each side. Each one is also counted in the matching padding, so
     * padding always equals the caller's own padding plus the band. Change bands only through
     * setShadow or the setters, which keep that rule.
     */
    private int mLeft;
    private int mTop;
    private int mRight;
    private int mBottom;

    /**
     * Read only in init, where it selects the drawable set. Nothing else reads it afterwards.
     */
    private boolean isTran;
    /**
     * When true, the bottom edge uses mBottomDrawable; when false, it uses mCenterDrawable.
     * Corners and sides do not depend on it.
     */
    private boolean isBottom;

    /**
     * Loaded once in init. onDraw checks each one for null before use, so a missing piece is
     * skipped and the rest are still drawn.
     */
    private Drawable mLeftDrawable;
    private Drawable mTopDrawable;
    private Drawable mRightDrawable;
    private Drawable mBottomDrawable;
    private Drawable mCenterDrawable;
    private Drawable mLeftTopDrawable;
    private Drawable mRightTopDrawable;
    private Drawable mLeftBottomDrawable;
    private Drawable mRightBottomDrawable;

    public CardLinearLayout(Context context) {
        this(context, null);
    }

    public CardLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // A LinearLayout skips onDraw by default when it has no background. Without this call the
        // frame would never be painted.
        setWillNotDraw(false);

        // Set before the attributes are read, so the default holds even when attrs is null.
        isBottom = true;
        if (attrs != null) {
            // Indices into R.styleable.C: left, top, right, bottom shadow sizes and the transparent flag
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.C);
            mLeft = typedArray.getDimensionPixelSize(1, 0);
            mTop = typedArray.getDimensionPixelSize(4, 0);
            mRight = typedArray.getDimensionPixelSize(3, 0);
            mBottom = typedArray.getDimensionPixelSize(0, 0);
            isTran = typedArray.getBoolean(5, false);
            typedArray.recycle();
        }
        // Adds each band on top of the padding the view already has from XML. Example: paddingLeft
        // 8 and a left band of 6 give a left padding of 14. With no attrs every band is 0 and the
        // padding is unchanged.
        setPadding(getPaddingLeft() + mLeft, getPaddingTop() + mTop, getPaddingRight() + mRight, getPaddingBottom() + mBottom);

        if (isTran) {
            mLeftDrawable = ContextCompat.getDrawable(getContext(), com.steam.app.R.drawable.frame_tran_left);
            mTopDrawable = ContextCompat.getDrawable(getContext(), com.steam.app.R.drawable.frame_tran_top);
            mRightDrawable = ContextCompat.getDrawable(getContext(), com.steam.app.R.drawable.frame_tran_right);
            mBottomDrawable = ContextCompat.getDrawable(getContext(), com.steam.app.R.drawable.frame_tran_bottom);
            mCenterDrawable = ContextCompat.getDrawable(getContext(), com.steam.app.R.drawable.frame_tran_center);
            mLeftTopDrawable = ContextCompat.getDrawable(getContext(), com.steam.app.R.drawable.frame_tran_left_top_square);
            mRightTopDrawable = ContextCompat.getDrawable(getContext(), com.steam.app.R.drawable.frame_tran_right_top_square);
            mLeftBottomDrawable = ContextCompat.getDrawable(getContext(), com.steam.app.R.drawable.frame_tran_left_bottom_square);
            mRightBottomDrawable = ContextCompat.getDrawable(getContext(), com.steam.app.R.drawable.frame_tran_right_bottom_square);
        } else {
            mLeftDrawable = ContextCompat.getDrawable(getContext(), com.steam.app.R.drawable.frame_left);
            mTopDrawable = ContextCompat.getDrawable(getContext(), com.steam.app.R.drawable.frame_top);
            mRightDrawable = ContextCompat.getDrawable(getContext(), com.steam.app.R.drawable.frame_right);
            mBottomDrawable = ContextCompat.getDrawable(getContext(), com.steam.app.R.drawable.frame_bottom);
            mCenterDrawable = ContextCompat.getDrawable(getContext(), com.steam.app.R.drawable.frame_center);
            mLeftTopDrawable = ContextCompat.getDrawable(getContext(), com.steam.app.R.drawable.frame_left_top_square);
            mRightTopDrawable = ContextCompat.getDrawable(getContext(), com.steam.app.R.drawable.frame_right_top_square);
            mLeftBottomDrawable = ContextCompat.getDrawable(getContext(), com.steam.app.R.drawable.frame_left_bottom_square);
            mRightBottomDrawable = ContextCompat.getDrawable(getContext(), com.steam.app.R.drawable.frame_right_bottom_square);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The superclass draws first. Children are drawn after onDraw, so they paint over any part
        // of the frame they overlap. Bounds are recomputed from getWidth and getHeight on every
        // call, so a resized view needs no extra handling.
        super.onDraw(canvas);
        // All four bands set: full frame with corners. Example: width 100, left 6, right 6, top 4
        // puts the top edge at x 6 to 94, y 0 to 4, with corners filling x 0 to 6 and 94 to 100.
        if (mLeft != 0 && mTop != 0 && mRight != 0 && mBottom != 0) {
            if (mLeftTopDrawable != null) {
                mLeftTopDrawable.setBounds(0, 0, mLeft, mTop);
                mLeftTopDrawable.draw(canvas);
            }

            if (mTopDrawable != null) {
                mTopDrawable.setBounds(mLeft, 0, getWidth() - mRight, mTop);
                mTopDrawable.draw(canvas);
            }

            if (mRightTopDrawable != null) {
                mRightTopDrawable.setBounds(getWidth() - mRight, 0, getWidth(), mTop);
                mRightTopDrawable.draw(canvas);
            }

            if (mLeftDrawable != null) {
                mLeftDrawable.setBounds(0, mTop, mLeft, getHeight() - mBottom);
                mLeftDrawable.draw(canvas);
            }

            if (mRightDrawable != null) {
                mRightDrawable.setBounds(getWidth() - mRight, mTop, getWidth(), getHeight() - mBottom);
                mRightDrawable.draw(canvas);
            }

            if (mLeftBottomDrawable != null) {
                mLeftBottomDrawable.setBounds(0, getHeight() - mBottom, mLeft, getHeight());
                mLeftBottomDrawable.draw(canvas);
            }

            // Same bounds either way; only the drawable for the bottom strip changes.
            if (isBottom) {
                if (mBottomDrawable != null) {
                    mBottomDrawable.setBounds(mLeft, getHeight() - mBottom, getWidth() - mRight, getHeight());
                    mBottomDrawable.draw(canvas);
                }
            } else {
                if (mCenterDrawable != null) {
                    mCenterDrawable.setBounds(mLeft, getHeight() - mBottom, getWidth() - mRight, getHeight());
                    mCenterDrawable.draw(canvas);
                }
            }

            if (mRightBottomDrawable != null) {
                mRightBottomDrawable.setBounds(getWidth() - mRight, getHeight() - mBottom, getWidth(), getHeight());
                mRightBottomDrawable.draw(canvas);
            }
        } else if (mLeft != 0 && mTop != 0 && mRight != 0) {
            if (mLeftTopDrawable != null) {
                mLeftTopDrawable.setBounds(0, 0, mLeft, mTop);
                mLeftTopDrawable.draw(canvas);
            }

            if (mTopDrawable != null) {
                mTopDrawable.setBounds(mLeft, 0, getWidth() - mRight, mTop);
                mTopDrawable.draw(canvas);
            }

            if (mRightTopDrawable != null) {
                mRightTopDrawable.setBounds(getWidth() - mRight, 0, getWidth(), mTop);
                mRightTopDrawable.draw(canvas);
            }

            if (mLeftDrawable != null) {
                mLeftDrawable.setBounds(0, mTop, mLeft, getHeight());
                mLeftDrawable.draw(canvas);
            }

            if (mRightDrawable != null) {
                mRightDrawable.setBounds(getWidth() - mRight, mTop, getWidth(), getHeight());
                mRightDrawable.draw(canvas);
            }
        } else if (mLeft != 0 && mBottom != 0 && mRight != 0) {
            if (mLeftDrawable != null) {
                mLeftDrawable.setBounds(0, 0, mLeft, getHeight() - mBottom);
                mLeftDrawable.draw(canvas);
            }

            if (mRightDrawable != null) {
                mRightDrawable.setBounds(getWidth() - mRight, 0, getWidth(), getHeight() - mBottom);
                mRightDrawable.draw(canvas);
            }

            if (mLeftBottomDrawable != null) {
                mLeftBottomDrawable.setBounds(0, getHeight() - mBottom, mLeft, getHeight());
                mLeftBottomDrawable.draw(canvas);
            }

            if (isBottom) {
                if (mBottomDrawable != null) {
                    mBottomDrawable.setBounds(mLeft, getHeight() - mBottom, getWidth() - mRight, getHeight());
                    mBottomDrawable.draw(canvas);
                }
            } else {
                if (mCenterDrawable != null) {
                    mCenterDrawable.setBounds(mLeft, getHeight() - mBottom, getWidth() - mRight, getHeight());
                    mCenterDrawable.draw(canvas);
                }
            }

            if (mRightBottomDrawable != null) {
                mRightBottomDrawable.setBounds(getWidth() - mRight, getHeight() - mBottom, getWidth(), getHeight());
                mRightBottomDrawable.draw(canvas);
            }
        } else if (mLeft != 0 && mRight != 0) {
            if (mLeftDrawable != null) {
                mLeftDrawable.setBounds(0, 0, mLeft, getHeight());
                mLeftDrawable.draw(canvas);
            }

            if (mRightDrawable != null) {
                mRightDrawable.setBounds(getWidth() - mRight, 0, getWidth(), getHeight());
                mRightDrawable.draw(canvas);
            }
        }
    }

    /**
     * Rebuilds the height spec with its size grown by the top and bottom bands, keeping the
     * original mode. Example: AT_MOST 200 with top 4 and bottom 6 becomes AT_MOST 210.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Extend the measured height by the top and bottom frame sizes
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + mTop + mBottom,
                MeasureSpec.getMode(heightMeasureSpec)));
    }

    /**
     * Overloads View.setBottom(int) with a boolean parameter, so the two do not clash. It does not
     * invalidate; the change shows at the next draw.
     */
    public void setBottom(boolean isBottom) {
        this.isBottom = isBottom;
    }

    /**
     * Each padding first loses the old band and then gains the new one, so repeated calls do not
     * pile up. Example: left padding 14 with band 6, then setShadow(10, ...), gives 14 - 6 + 10 =
     * 18. The fields must be updated after setPadding, because the padding math reads the old
     * values.
     */
    public void setShadow(int left, int top, int right, int bottom) {
        setPadding(getPaddingLeft() - mLeft + left, getPaddingTop() - mTop + top,
                getPaddingRight() - mRight + right, getPaddingBottom() - mBottom + bottom);
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    /**
     * Returns the band size alone, not the total left padding.
     */
    public int getmLeft() {
        return mLeft;
    }

    /**
     * Swaps only the left band inside the left padding, using the same subtract-then-add rule as
     * setShadow. The other three sides keep their padding.
     */
    public void setmLeft(int mLeft) {
        setPadding(getPaddingLeft() - this.mLeft + mLeft, getPaddingTop(),
                getPaddingRight(), getPaddingBottom());
        this.mLeft = mLeft;
    }

    public int getmTop() {
        return mTop;
    }

    /**
     * Top-side version of setmLeft; the new value also changes the height grown in onMeasure.
     */
    public void setmTop(int mTop) {
        setPadding(getPaddingLeft(), getPaddingTop() - this.mTop + mTop,
                getPaddingRight(), getPaddingBottom());
        this.mTop = mTop;
    }

    public int getmRight() {
        return mRight;
    }

    /**
     * Right-side version of setmLeft. A 0 here stops every frame case in onDraw, since each case
     * needs a right band.
     */
    public void setmRight(int mRight) {
        setPadding(getPaddingLeft(), getPaddingTop(),
                getPaddingRight() - this.mRight + mRight, getPaddingBottom());
        this.mRight = mRight;
    }

    public int getmBottom() {
        return mBottom;
    }

    /**
     * Bottom-side version of setmLeft; the new value also affects onMeasure and which onDraw case
     * is chosen.
     */
    public void setmBottom(int mBottom) {
        setPadding(getPaddingLeft(), getPaddingTop(),
                getPaddingRight(), getPaddingBottom() - this.mBottom + mBottom);
        this.mBottom = mBottom;
    }
}
