package com.gh.gamecenter.newsdetail;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.steam.app.R;

/**
 * The "more news" block under an article (news_detail_more_item): newsMoreLl holds one row per
 * related article, added by the adapter.
 */
public class NewsDetailNewsMoreViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.newsdetail_item_ll_news_more)
    public LinearLayout newsMoreLl;

    public NewsDetailNewsMoreViewHolder(View itemView) {
        super(itemView);
    }
}
