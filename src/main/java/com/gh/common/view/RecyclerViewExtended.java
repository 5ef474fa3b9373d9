/*
 * A RecyclerView that passes every touch event to one listener before normal dispatch, whether a
 * child or the list ends up handling it. The listener cannot stop or change the dispatch result.
 */
package com.gh.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that lets its owner watch every touch event before it is dispatched, including
 * those a child consumes (an OnTouchListener only sees the ones the list itself gets).
 */
public class RecyclerViewExtended extends RecyclerView {

    public interface OnDispatchTouchListener {
        void onDispatchTouch(View view, MotionEvent event);
    }

    private OnDispatchTouchListener mOnDispatchTouchListener;

    public RecyclerViewExtended(Context context) {
        super(context);
    }

    public RecyclerViewExtended(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewExtended(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnDispatchTouchListener(OnDispatchTouchListener listener) {
        mOnDispatchTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnDispatchTouchListener != null) {
            // Called with the same event object that is dispatched next, so any change the
            // listener makes to it is what the children see.
            mOnDispatchTouchListener.onDispatchTouch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
