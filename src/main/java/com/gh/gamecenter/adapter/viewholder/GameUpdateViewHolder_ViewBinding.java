/*
 * Finds the five views of a game-update row inside the source view and stores them on the
 * GameUpdateViewHolder passed in. unbind clears those same fields, and only one unbind can succeed
 * per binding.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.common.view.GameIconView;
import com.steam.app.R;

public class GameUpdateViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind. Null here means the bindings were already
     * cleared.
     */
    private GameUpdateViewHolder target;

    public GameUpdateViewHolder_ViewBinding(GameUpdateViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if source has no view with that id or the view is not of the given
        // class. The quoted text names the field in that error.
        target.guIcon = Utils.findRequiredViewAsType(source, R.id.gu_item_iv_icon, "field 'guIcon'", GameIconView.class);
        target.guName = Utils.findRequiredViewAsType(source, R.id.gu_item_tv_name, "field 'guName'", TextView.class);
        target.guCurrent = Utils.findRequiredViewAsType(source, R.id.gu_item_tv_current, "field 'guCurrent'", TextView.class);
        target.guNew = Utils.findRequiredViewAsType(source, R.id.gu_item_tv_new, "field 'guNew'", TextView.class);
        target.guUpdate = Utils.findRequiredViewAsType(source, R.id.gu_item_btv_update, "field 'guUpdate'", TextView.class);
    }

    @Override
    public void unbind() {
        GameUpdateViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.guIcon = null;
        target.guName = null;
        target.guCurrent = null;
        target.guNew = null;
        target.guUpdate = null;
    }
}
