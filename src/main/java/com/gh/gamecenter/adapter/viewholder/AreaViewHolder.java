/*
 * Row holder for an area list item, exposing its name text and two image views, which
 * AreaViewHolder_ViewBinding fills using the same view ids.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.steam.app.R;

public class AreaViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.area_item_name)
    public TextView areaName;
    @BindView(R.id.area_item_select)
    public ImageView areaSelect;
    @BindView(R.id.area_item_more)
    public ImageView areaMore;

    public AreaViewHolder(View itemView) {
        super(itemView);
    }
}
