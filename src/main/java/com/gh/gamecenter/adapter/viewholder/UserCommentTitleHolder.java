/*
 * Exposes a title row's bound text and arrow views; the binder sets the text and decides whether
 * the arrow shows.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.steam.app.R;

/**
 * Section title row with an arrow, e.g. above a user's comments.
 */
public class UserCommentTitleHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.arrow)
    public View arrow;

    public UserCommentTitleHolder(View itemView) {
        super(itemView);
    }
}
