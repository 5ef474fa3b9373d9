/*
 * Expands and collapses a child RecyclerView by changing its height in 8dp steps every 5ms, up to
 * a 300dp cap, and swaps a child ImageView's icon when a motion finishes. Both children are looked
 * up by id when the layout is attached to a window, so the show and hide calls depend on that
 * having happened. The show and hide runnables repost themselves until they reach their limit.
 * Each public entry point cancels the opposite runnable first, so only one motion runs at a time.
 */
package com.gh.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.common.util.DisplayUtils;
import com.steam.app.R;

/**
 * 相关页面--推荐 layout的父类 的viw
 */
public class Concern_LinearLayout extends LinearLayout {

    private RecyclerView concern_rv_recommend;
    private ImageView concern_iv_delete;

    /**
     * Both sizes are converted from dp at construction: 300dp for the cap and 8dp for each step.
     */
    private int height = 0;//展开后的最大高度
    private int distance;

    public Concern_LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.height = DisplayUtils.dip2px(context, 300);
        this.distance = DisplayUtils.dip2px(context, 8);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        concern_rv_recommend = findViewById(R.id.concern_rv_recommend);
        concern_iv_delete = findViewById(R.id.concern_iv_delete);
    }


    Runnable show = new Runnable() {
        public void run() {

            int deltaY = distance;

            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT, height);
            // The height grows from the last laid-out height, not from the requested one, so a
            // step only advances once layout has run; starting from 0, about 38 steps of 8dp reach
            // the 300dp cap.
            params.height = concern_rv_recommend.getHeight() + deltaY;
            if (params.height > height) {
                params.height = height;
            }

            concern_rv_recommend.setLayoutParams(params);

            invalidate();

            // Reposting stops once the laid-out height reaches the cap, and the concern_down icon
            // is then shown.
            if (concern_rv_recommend.getHeight() < height) {//未达到最大高度，继续匀速展开
                postDelayed(show, 5);
            } else {
                concern_iv_delete.setImageResource(R.drawable.concern_down);
            }
        }
    };

    Runnable hide = new Runnable() {
        public void run() {

            int deltaY = distance;

            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT, height);

            // The height is clamped at 0 so it never goes negative; once layout reports 0, the
            // list is set GONE and the icon changes back to concern_up.
            params.height = concern_rv_recommend.getHeight() - deltaY;
            if (params.height < 0) {
                params.height = 0;
            }

            concern_rv_recommend.setLayoutParams(params);

            invalidate();


            if (concern_rv_recommend.getHeight() > 0) {//高度未收缩到0，继续匀速收起
                postDelayed(hide, 5);
            } else {
                concern_rv_recommend.setVisibility(GONE);
                concern_iv_delete.setImageResource(R.drawable.concern_up);
            }
        }
    };


    //显示RecyclerView
    public void showRecyclerView() {
        // The list is made visible first so that a collapsed, GONE list can be laid out and grow.
        this.concern_rv_recommend.setVisibility(VISIBLE);
        this.removeCallbacks(hide);
        this.post(show);
    }

    //隐藏RecyclerView
    public void hideRecyclerView() {
        this.removeCallbacks(show);
        this.post(hide);
    }

    /**
     * Jumps straight to the collapsed state, cancelling any pending step first so a queued
     * runnable cannot resize the list again.
     */
    public void hideRecyclerViewNoAnimation() {
        this.removeCallbacks(show);
        this.removeCallbacks(hide);

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, height);
        params.height = 0;
        concern_rv_recommend.setLayoutParams(params);
        concern_rv_recommend.setVisibility(GONE);
        concern_iv_delete.setImageResource(R.drawable.concern_up);
        invalidate();
    }
}
