/*
 * Holds a single-thumbnail NewsEntity row: a SimpleDraweeView thumbnail plus title, read and type
 * text views.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.base.BaseRecyclerViewHolder;
import com.gh.base.OnListClickListener;
import com.gh.gamecenter.entity.NewsEntity;
import com.steam.app.R;

public class NewsImage1ViewHolder extends BaseRecyclerViewHolder<NewsEntity> {
    @BindView(R.id.news_image1_thumb)
    public SimpleDraweeView thumb;

    @BindView(R.id.news_image1_title)
    public TextView title;

    @BindView(R.id.news_image1_read)
    public TextView read;

    @BindView(R.id.news_image1_type)
    public TextView type;

    public <T> NewsImage1ViewHolder(View itemView, OnListClickListener itemListener) {
        super(itemView, itemListener);
        // Only the whole row is registered. It passes the holder itself, so taps reach the
        // holder's inherited onClick.
        itemView.setOnClickListener(this);
    }
}
