/*
 * Holds a news row's title, single thumbnail, read and type views, which ButterKnife fills from
 * the ids named in @BindView, and makes the whole row clickable through the holder.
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

public class NewsImage3ViewHolder extends BaseRecyclerViewHolder<NewsEntity> {

    @BindView(R.id.news_image3_title)
    public TextView title;
    @BindView(R.id.news_image3_thumb)
    public SimpleDraweeView thumb;
    @BindView(R.id.news_image3_read)
    public TextView read;
    @BindView(R.id.news_image3_type)
    public TextView type;

    public <T> NewsImage3ViewHolder(View itemView, OnListClickListener listener) {
        super(itemView, listener);
        // Makes the holder itself the click handler of the whole item view, so a tap on any part
        // of the row reaches it.
        itemView.setOnClickListener(this);
    }
}
