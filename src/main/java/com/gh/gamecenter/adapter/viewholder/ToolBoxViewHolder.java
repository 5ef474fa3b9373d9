/*
 * Holds a toolbox item's thumbnail, title and description views, bound by ButterKnife, and
 * optionally makes the row clickable.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.base.BaseRecyclerViewHolder;
import com.gh.base.OnListClickListener;
import com.gh.gamecenter.entity.ToolBoxEntity;
import com.steam.app.R;

public class ToolBoxViewHolder extends BaseRecyclerViewHolder<ToolBoxEntity> {

    @BindView(R.id.toolbox_item_game_thumb)
    public SimpleDraweeView mGameThumb;
    @BindView(R.id.toolbox_item_title)
    public TextView mTitle;
    @BindView(R.id.toolbox_item_des)
    public TextView mDes;

    /**
     * Leaves the row without a click handler set by this class.
     */
    public ToolBoxViewHolder(View itemView) {
        super(itemView);
    }

    public ToolBoxViewHolder(View itemView, OnListClickListener listener) {
        super(itemView, listener);
        // The holder becomes the row's click handler only when it is built with a listener.
        itemView.setOnClickListener(this);
    }
}
