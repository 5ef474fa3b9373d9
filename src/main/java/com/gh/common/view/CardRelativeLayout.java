/*
 * Draws a frame over a RelativeLayout's own background from eight drawables: four edge strips and
 * four corner pieces, taken from either the tran set or the plain set when the view is built. init
 * reads the four border thicknesses and two flags from XML attributes and loads the drawables
 * once. onDraw then places them against the current width and height on every draw, and it runs
 * before the children are drawn because it is a ViewGroup's onDraw. With isReverse set, which the
 * XML attribute does by default, the side strips are skipped and the top and bottom rows swap
 * drawable sets.
 */
package com.gh.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.gh.gamecenter.R;

/**
 * 按四边和四角的图片绘制边框的背景
 */
public class CardRelativeLayout extends RelativeLayout {
    /**
     * Edge and corner drawables; every draw checks each one for null first, so a resource that
     * fails to load just leaves that piece out.
     */
    private Drawable mLeftDrawable;
    private Drawable topDrawable;
    private Drawable mRightDrawable;
    private Drawable bottomDrawable;
    private Drawable leftTopDrawable;
    private Drawable rightTopDrawable;
    private Drawable leftBottomDrawable;
    private Drawable rightBottomDrawable;
    /**
     * Border thicknesses in pixels; a zero mLeft or mRight turns off that side strip, and a zero
     * mTop or mBottom turns off that whole row.
     */
    private int mLeft;
    private int mRight;
    private int mTop;
    private int mBottom;
    /**
     * isTran picks which drawable set is loaded; isReverse hides the side strips and swaps the top
     * and bottom pieces, as handled in onDraw.
     */
    private boolean isTran;
    private boolean isReverse;


    public CardRelativeLayout(Context context) {
        this(context, null);
    }

    public CardRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // A ViewGroup skips onDraw by default, so without this call no frame would ever be
        // painted.
        setWillNotDraw(false);
        // Without attributes, as when built in code, all thicknesses stay 0 and isReverse stays
        // false, so onDraw paints nothing.
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.C);
            mLeft = typedArray.getDimensionPixelSize(1, 0);
            mTop = typedArray.getDimensionPixelSize(4, 0);
            mRight = typedArray.getDimensionPixelSize(3, 0);
            mBottom = typedArray.getDimensionPixelSize(0, 0);

            isTran = typedArray.getBoolean(5, false);
            isReverse = typedArray.getBoolean(2, true);

            // The TypedArray must be recycled once all values have been read out of it.
            typedArray.recycle();
        }

        // The drawables are loaded here even when every thickness is 0; the thicknesses only
        // decide what onDraw draws.
        if (isTran) {
            mLeftDrawable = ContextCompat.getDrawable(context, com.steam.app.R.drawable.frame_tran_left);
            topDrawable = ContextCompat.getDrawable(context, com.steam.app.R.drawable.frame_tran_top);
            mRightDrawable = ContextCompat.getDrawable(context, com.steam.app.R.drawable.frame_tran_right);
            bottomDrawable = ContextCompat.getDrawable(context, com.steam.app.R.drawable.frame_tran_bottom);

            leftTopDrawable = ContextCompat.getDrawable(context, com.steam.app.R.drawable.frame_tran_left_top_square);
            rightTopDrawable = ContextCompat.getDrawable(context, com.steam.app.R.drawable.frame_tran_right_top_square);
            leftBottomDrawable = ContextCompat.getDrawable(context, com.steam.app.R.drawable.frame_tran_left_bottom_square);
            rightBottomDrawable = ContextCompat.getDrawable(context, com.steam.app.R.drawable.frame_tran_right_bottom_square);

        } else {
            mLeftDrawable = ContextCompat.getDrawable(context, com.steam.app.R.drawable.frame_left);
            topDrawable = ContextCompat.getDrawable(context, com.steam.app.R.drawable.frame_top);
            mRightDrawable = ContextCompat.getDrawable(context, com.steam.app.R.drawable.frame_right);
            bottomDrawable = ContextCompat.getDrawable(context, com.steam.app.R.drawable.frame_bottom);

            leftTopDrawable = ContextCompat.getDrawable(context, com.steam.app.R.drawable.frame_left_top_square);
            rightTopDrawable = ContextCompat.getDrawable(context, com.steam.app.R.drawable.frame_right_top_square);
            leftBottomDrawable = ContextCompat.getDrawable(context, com.steam.app.R.drawable.frame_left_bottom_square);
            rightBottomDrawable = ContextCompat.getDrawable(context, com.steam.app.R.drawable.frame_right_bottom_square);
        }


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The side strips fill the space between the top and bottom rows; for example, a 200x100
        // view with 10px sides and 12px rows gives left bounds (0,12,10,88) and right bounds
        // (190,12,200,88).
        if (!isReverse) {
            if (mLeft != 0 && mLeftDrawable != null) {
                mLeftDrawable.setBounds(0, mTop, mLeft, getHeight() - mBottom);
                mLeftDrawable.draw(canvas);
            }
            if (mRight != 0 && mRightDrawable != null) {
                mRightDrawable.setBounds(getWidth() - mRight, mTop, getWidth(), getHeight() - mBottom);
                mRightDrawable.draw(canvas);
            }
        }

        // The top row has a left corner mLeft wide, a middle running from mLeft to width - mRight,
        // and a right corner; with the same numbers that is (0,0,10,12), (10,0,190,12) and
        // (190,0,200,12). A zero mLeft or mRight gives an empty corner rather than skipping it.
        if (mTop != 0) {
            // When reversed, the row at the top is painted with the bottom-set drawables.
            if (isReverse) {
                if (leftBottomDrawable != null) {
                    leftBottomDrawable.setBounds(0, 0, mLeft, mTop);
                    leftBottomDrawable.draw(canvas);
                }
                if (bottomDrawable != null) {
                    bottomDrawable.setBounds(mLeft, 0, getWidth() - mRight, mTop);
                    bottomDrawable.draw(canvas);
                }
                if (rightBottomDrawable != null) {
                    rightBottomDrawable.setBounds(getWidth() - mRight, 0, getWidth(), mTop);
                    rightBottomDrawable.draw(canvas);
                }
            } else {
                if (leftTopDrawable != null) {
                    leftTopDrawable.setBounds(0, 0, mLeft, mTop);
                    leftTopDrawable.draw(canvas);
                }
                if (topDrawable != null) {
                    topDrawable.setBounds(mLeft, 0, getWidth() - mRight, mTop);
                    topDrawable.draw(canvas);
                }
                if (rightTopDrawable != null) {
                    rightTopDrawable.setBounds(getWidth() - mRight, 0, getWidth(), mTop);
                    rightTopDrawable.draw(canvas);
                }

            }
        }

        // The bottom row spans height - mBottom to height, which is 88..100 in the example; when
        // reversed it uses the top-set drawables.
        if (mBottom != 0) {
            if (isReverse) {
                if (leftTopDrawable != null) {
                    leftTopDrawable.setBounds(0, getHeight() - mBottom, mLeft, getHeight());
                    leftTopDrawable.draw(canvas);
                }
                if (topDrawable != null) {
                    topDrawable.setBounds(mLeft, getHeight() - mBottom, getWidth() - mRight, getHeight());
                    topDrawable.draw(canvas);
                }
                if (rightTopDrawable != null) {
                    rightTopDrawable.setBounds(getWidth() - mRight, getHeight() - mBottom, getWidth(), getHeight());
                    rightTopDrawable.draw(canvas);
                }
            } else {
                if (leftBottomDrawable != null) {
                    leftBottomDrawable.setBounds(0, getHeight() - mBottom, mLeft, getHeight());
                    leftBottomDrawable.draw(canvas);
                }
                if (bottomDrawable != null) {
                    bottomDrawable.setBounds(mLeft, getHeight() - mBottom, getWidth() - mRight, getHeight());
                    bottomDrawable.draw(canvas);
                }
                if (rightBottomDrawable != null) {
                    rightBottomDrawable.setBounds(getWidth() - mRight, getHeight() - mBottom, getWidth(), getHeight());
                    rightBottomDrawable.draw(canvas);
                }
            }
        }
    }
}
