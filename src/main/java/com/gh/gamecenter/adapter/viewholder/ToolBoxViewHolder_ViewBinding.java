/*
 * Binds the thumbnail, title and description of a ToolBoxViewHolder by id, casting the thumbnail
 * to SimpleDraweeView and the others to TextView, and later nulls them in unbind.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.steam.app.R;

public class ToolBoxViewHolder_ViewBinding implements Unbinder {

    private ToolBoxViewHolder target;

    public ToolBoxViewHolder_ViewBinding(ToolBoxViewHolder target, View source) {
        this.target = target;

        // Fails at once with an exception if the layout lacks the id or holds another view type
        // there.
        target.mGameThumb = Utils.findRequiredViewAsType(source, R.id.toolbox_item_game_thumb, "field 'mGameThumb'", SimpleDraweeView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbox_item_title, "field 'mTitle'", TextView.class);
        target.mDes = Utils.findRequiredViewAsType(source, R.id.toolbox_item_des, "field 'mDes'", TextView.class);
    }

    @Override
    public void unbind() {
        ToolBoxViewHolder target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGameThumb = null;
        target.mTitle = null;
        target.mDes = null;
    }
}
