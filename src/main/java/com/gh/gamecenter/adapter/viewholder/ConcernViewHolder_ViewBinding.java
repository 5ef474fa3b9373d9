/*
 * Fills the three ConcernViewHolder fields from the source view by id, casting the icon to
 * GameIconView and the other two to TextView. A missing id or a view of another type makes the
 * constructor throw.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.common.view.GameIconView;
import com.steam.app.R;

public class ConcernViewHolder_ViewBinding implements Unbinder {
    private ConcernViewHolder target;

    public ConcernViewHolder_ViewBinding(ConcernViewHolder target, View source) {
        this.target = target;
        target.concern_item_icon = Utils.findRequiredViewAsType(source, R.id.concern_item_icon, "field 'concern_item_icon'", GameIconView.class);
        target.concern_item_name = Utils.findRequiredViewAsType(source, R.id.concern_item_name, "field 'concern_item_name'", TextView.class);
        target.concern_item_concern = Utils.findRequiredViewAsType(source, R.id.concern_item_concern, "field 'concern_item_concern'", TextView.class);
    }

    // Releases the bound holder.
    @Override
    public void unbind() {
        // The holder's three fields stay assigned, and only this reference is dropped.
        target = null;
    }
}
