/*
 * Holds the picture view and delete button of one picture row, typed for a list of path strings.
 * Only the two-argument constructor registers the holder as the row's click listener and passes
 * the list listener to the base class.
 */
package com.gh.gamecenter.suggest;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.base.BaseRecyclerViewHolder;
import com.gh.base.OnListClickListener;
import com.steam.app.R;

import java.util.List;

public class SuggestPicViewHolder extends BaseRecyclerViewHolder<List<String>> {

    @BindView(R.id.pic_item_icon)
    public SimpleDraweeView icon;
    @BindView(R.id.pic_item_delate)
    public ImageView delete;

    public SuggestPicViewHolder(View view) {
        super(view);
    }

    public SuggestPicViewHolder(View view, OnListClickListener clickListener) {
        super(view, clickListener);
        view.setOnClickListener(this);
    }
}
