/*
 * Fills the three AreaViewHolder view fields from the source view by id, and throws if any id is
 * missing or has the wrong view type.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

public class AreaViewHolder_ViewBinding implements Unbinder {
    private AreaViewHolder target;

    public AreaViewHolder_ViewBinding(AreaViewHolder target, View source) {
        this.target = target;
        target.areaName = Utils.findRequiredViewAsType(source, R.id.area_item_name, "field 'areaName'", TextView.class);
        target.areaMore = Utils.findRequiredViewAsType(source, R.id.area_item_more, "field 'areaMore'", ImageView.class);
        target.areaSelect = Utils.findRequiredViewAsType(source, R.id.area_item_select, "field 'areaSelect'", ImageView.class);
    }

    // Releases the bound holder.
    @Override
    public void unbind() {
        // Only the holder reference is dropped, so the holder keeps its view fields, and a
        // repeated call does nothing rather than throwing.
        target = null;
    }
}
