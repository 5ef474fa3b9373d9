/*
 * Wraps rows whose content needs no per-item binding; the chosen constructor decides whether taps
 * reach a listener.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;

import com.gh.base.BaseRecyclerViewHolder;
import com.gh.base.OnListClickListener;

/**
 * Holder for rows that bind nothing themselves (headers, refresh or empty rows). With a listener
 * the whole row is clickable and reports to it.
 */
public class ReuseViewHolder extends BaseRecyclerViewHolder {

    public ReuseViewHolder(View itemView) {
        super(itemView);
    }

    public ReuseViewHolder(View itemView, OnListClickListener listener) {
        super(itemView, listener);
        // The holder registers itself as the click handler, so taps go through the base class's
        // click handling to the listener; rows made with the one-argument constructor get no click
        // handler.
        itemView.setOnClickListener(this);
    }
}
