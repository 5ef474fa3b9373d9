/*
 * Holds the icon and label views of one feedback-type row; both fields are annotated for
 * ButterKnife binding.
 */
package com.gh.gamecenter.suggest;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.gh.base.OnListClickListener;
import com.steam.app.R;

/**
 * Row of a feedback-type list: the type's icon and its label. A tap on the row goes to the list
 * click listener with the row's SuggestType.
 */
public class SuggestTypeViewHolder extends BaseRecyclerViewHolder<SuggestType> {

    @BindView(R.id.suggest_type_icon)
    public ImageView icon;
    @BindView(R.id.suggest_type_tv)
    public TextView type;

    /**
     * Sets no click listener on the item view.
     */
    public SuggestTypeViewHolder(View itemView) {
        super(itemView);
    }

    public SuggestTypeViewHolder(View itemView, OnListClickListener listener) {
        super(itemView, listener);
        // The holder itself becomes the item view's click listener, and the listener passed in
        // goes to the base class.
        itemView.setOnClickListener(this);
    }
}
