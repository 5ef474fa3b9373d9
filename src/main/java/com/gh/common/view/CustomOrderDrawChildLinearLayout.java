/*
 * Reverses the order in which a LinearLayout draws its children, while their measured positions
 * stay as LinearLayout placed them.
 */
package com.gh.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * LinearLayout that draws its children last-to-first, so where a later child overlaps an earlier
 * one (negative margins, like the forum icon over its cover) the earlier child stays on top.
 */
public class CustomOrderDrawChildLinearLayout extends LinearLayout {

    public CustomOrderDrawChildLinearLayout(Context context) {
        this(context, null);
    }

    public CustomOrderDrawChildLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomOrderDrawChildLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this flag the framework never asks getChildDrawingOrder and draws the children
        // in index order.
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // With three children, drawing position 0 gets child 2 and position 2 gets child 0, so
        // child 0 is painted last.
        return childCount - 1 - drawingPosition;
    }
}
