/*
 * Shows each tag group as a grid cell with its name and icon, in the order of the list passed in.
 * That list is kept by reference, so the fragment can reorder it in place and then notify this
 * adapter.
 */
package com.gh.gamecenter.qa.column.order;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.common.util.ImageUtils;
import com.gh.gamecenter.adapter.viewholder.AskTabItemViewHolder;
import com.gh.gamecenter.qa.entity.AskTagGroupsEntity;
import com.fenvifen.adapter.BaseRecyclerAdapter;
import com.steam.app.R;

import java.util.List;

public class AskTabOrderAdapter extends BaseRecyclerAdapter {

    private List<AskTagGroupsEntity> groups;

    public AskTabOrderAdapter(Context context, List<AskTagGroupsEntity> groups) {
        super(context);
        // Not copied: swaps that the fragment's drag callback makes in this same list show up on
        // the next bind.
        this.groups = groups;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // A single view type is used, so every position is inflated from the same cell layout.
        return new AskTabItemViewHolder(mLayoutInflater.inflate(R.layout.ask_order_tab_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // This holder check always passes, because onCreateViewHolder creates only
        // AskTabItemViewHolder.
        if (holder instanceof AskTabItemViewHolder) {
            AskTagGroupsEntity group = groups.get(i);
            AskTabItemViewHolder viewHolder = (AskTabItemViewHolder) holder;
            viewHolder.mTabItemType.setText(group.getName());
            ImageUtils.loadImage(viewHolder.mTabItemIcon, group.getIcon());
            // Shading depends on position parity. In the fragment's five-column grid, positions 0
            // to 4 shade light, white, light, white, light, and 5 to 9 start with white, which
            // gives a checkerboard. The shading must be rebound after a move.
            if (i % 2 ==0){
                viewHolder.mTabItem.setBackgroundColor(ContextCompat.getColor(mContext,R.color.text_fbfbfb));
            }else {
                viewHolder.mTabItem.setBackgroundColor(Color.WHITE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The groups list must be non-null; the fragment only creates this adapter after receiving
        // a non-null list.
        return groups.size();
    }
}
