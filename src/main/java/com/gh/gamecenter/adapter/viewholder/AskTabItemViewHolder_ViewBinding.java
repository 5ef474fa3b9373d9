/*
 * Fills the AskTabItemViewHolder fields by id from the source view, and any missing or wrongly
 * typed view makes the constructor throw.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.steam.app.R;

public class AskTabItemViewHolder_ViewBinding implements Unbinder {
    private AskTabItemViewHolder target;

    public AskTabItemViewHolder_ViewBinding(AskTabItemViewHolder target, View source) {
        this.target = target;
        target.mTabItemIcon = Utils.findRequiredViewAsType(source, R.id.tab_item_icon, "field 'mTabItemIcon'", SimpleDraweeView.class);
        target.mTabItemType = Utils.findRequiredViewAsType(source, R.id.tab_item_type, "field 'mTabItemType'", TextView.class);
        // Plain findRequiredView is enough here because the field is typed as View, so no cast
        // check is needed.
        target.mTabItem = Utils.findRequiredView(source, R.id.tab_item, "field 'mTabItem'");
    }

    // Releases the bound holder.
    @Override
    public void unbind() {
        // The holder's fields stay assigned, and only this reference is cleared.
        target = null;
    }
}
