/*
 * Holder for a tab item in a list, exposing an image icon view, a type label and the whole tab
 * view, which AskTabItemViewHolder_ViewBinding fills from matching ids.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.base.BaseRecyclerViewHolder;
import com.steam.app.R;

public class AskTabItemViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.tab_item_icon)
    public SimpleDraweeView mTabItemIcon;
    @BindView(R.id.tab_item_type)
    public TextView mTabItemType;
    @BindView(R.id.tab_item)
    public View mTabItem;

    public AskTabItemViewHolder(View itemView) {
        super(itemView);
    }
}
