/*
 * Holds a three-thumbnail NewsEntity row: title, read and type text views plus three
 * SimpleDraweeView images.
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

public class NewsImage2ViewHolder extends BaseRecyclerViewHolder<NewsEntity> {
    @BindView(R.id.news_image2_title)
    public TextView title;

    @BindView(R.id.news_image2_read)
    public TextView read;

    @BindView(R.id.news_image2_type)
    public TextView type;

    /**
     * The three thumbnails are separate fields rather than an array, so code filling them must
     * address thumb1 to thumb3 by name.
     */
    @BindView(R.id.news_image2_thumb1)
    public SimpleDraweeView thumb1;

    @BindView(R.id.news_image2_thumb2)
    public SimpleDraweeView thumb2;

    @BindView(R.id.news_image2_thumb3)
    public SimpleDraweeView thumb3;

    public NewsImage2ViewHolder(View itemView, OnListClickListener itemListener) {
        super(itemView, itemListener);
        // Registers only the row view, with the holder itself as listener. No thumbnail gets its
        // own listener here.
        itemView.setOnClickListener(this);
    }
}
