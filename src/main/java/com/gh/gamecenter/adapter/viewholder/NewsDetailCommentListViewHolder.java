/*
 * Holds the title text view and the LinearLayout of a comment list section.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.steam.app.R;

public class NewsDetailCommentListViewHolder extends BaseRecyclerViewHolder {
    @BindView(R.id.newsdetail_comment_title)
    public TextView title;

    /**
     * Typed LinearLayout, not a list widget. This holder adds no children to it.
     */
    @BindView(R.id.newsdetail_comment_list)
    public LinearLayout list;

    public NewsDetailCommentListViewHolder(View itemView) {
        super(itemView);
    }
}
