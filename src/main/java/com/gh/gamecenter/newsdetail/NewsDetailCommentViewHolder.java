/*
 * Recycler row holding a single comment TextView whose clicks go to the holder itself as the click
 * listener.
 */
package com.gh.gamecenter.newsdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.gh.base.OnListClickListener;
import com.steam.app.R;

public class NewsDetailCommentViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.newsdetail_item_comment)
    public TextView commentTv;

    public NewsDetailCommentViewHolder(View itemView, OnListClickListener listener) {
        super(itemView, listener);
        // commentTv must already be bound when this line runs, or it throws NullPointerException.
        commentTv.setOnClickListener(this);
    }

}
