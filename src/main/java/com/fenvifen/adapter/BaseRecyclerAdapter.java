/*
 * Base for the app's RecyclerView adapters, holding what every subclass needs to inflate its rows.
 */
package com.fenvifen.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter that keeps the context and a layout inflater for its subclasses.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
        // The inflater comes from the given context, so rows inflate with that context's theme.
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * The item shown at the position, for adapters that keep one; by default there is none (null).
     */
    public Object getItem(int position) {
        return null;
    }
}
