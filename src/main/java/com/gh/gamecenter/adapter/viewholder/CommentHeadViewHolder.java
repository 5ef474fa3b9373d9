/*
 * Holder for a comment section header, exposing a line view and a title text view, which
 * CommentHeadViewHolder_ViewBinding fills.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.steam.app.R;

public class CommentHeadViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.comment_head_line)
    public View commentHeadLine;
    @BindView(R.id.comment_head_title)
    public TextView commentHeadTitleTv;

    public CommentHeadViewHolder(View itemView) {
        super(itemView);
    }
}
