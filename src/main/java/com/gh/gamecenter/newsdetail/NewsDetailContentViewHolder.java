/*
 * Recycler row for a news article's body that exposes title, time, author and a RichEditor for the
 * content, and asks for focus on its row view when constructed.
 */
package com.gh.gamecenter.newsdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.gh.common.view.RichEditor;
import com.steam.app.R;

public class NewsDetailContentViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.newsdetail_item_tv_title)
    public TextView titleTv;

    @BindView(R.id.newsdetail_item_tv_time)
    public TextView timeTv;

    @BindView(R.id.newsdetail_item_tv_author)
    public TextView authorTv;

    @BindView(R.id.newsdetail_item_wv_content)
    public RichEditor contentTv;

    public NewsDetailContentViewHolder(View itemView) {
        super(itemView);

        // Returns false without effect if itemView cannot take focus.
        itemView.requestFocus();

    }

}
