/*
 * Gives RecyclerView rows ButterKnife-bound fields and one click handler. The handler reports the
 * clicked view, the row's adapter position and the data last given to setClickData.
 */
package com.gh.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * View holder that binds its ButterKnife fields and forwards clicks to an OnListClickListener with
 * the row position and the data set through setClickData. Subclasses decide which views get this
 * holder as their click listener.
 */
public class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected OnListClickListener listClickListener;
    protected T clickData;

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        // Both constructors bind here, so annotated fields are set before a subclass constructor
        // body runs.
        ButterKnife.bind(this, itemView);
    }

    public BaseRecyclerViewHolder(View itemView, OnListClickListener listener) {
        this(itemView);
        this.listClickListener = listener;
    }

    /**
     * Holders are reused for other rows, so this must be called on every bind. Otherwise a click
     * reports the previous row's data.
     */
    public void setClickData(T data) {
        this.clickData = data;
    }

    @Override
    public void onClick(View v) {
        if (listClickListener != null) {
            // The position is read at click time and can be -1 (RecyclerView.NO_POSITION) while
            // the row is being removed.
            listClickListener.onListClick(v, getAdapterPosition(), clickData);
        }
    }
}
