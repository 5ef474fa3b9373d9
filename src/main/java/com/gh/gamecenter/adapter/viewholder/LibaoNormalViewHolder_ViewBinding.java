/*
 * Fills the five view fields of a LibaoNormalViewHolder from the row view and clears them once on
 * unbind.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.common.view.GameIconView;
import com.steam.app.R;

public class LibaoNormalViewHolder_ViewBinding implements Unbinder {
    private LibaoNormalViewHolder target;

    public LibaoNormalViewHolder_ViewBinding(LibaoNormalViewHolder target, View source) {
        this.target = target;

        target.libaoName = Utils.findRequiredViewAsType(source, R.id.libao_name, "field 'libaoName'", TextView.class);
        target.libaoDes = Utils.findRequiredViewAsType(source, R.id.libao_des, "field 'libaoDes'", TextView.class);
        target.libaoGameName = Utils.findRequiredViewAsType(source, R.id.libao_game_name, "field 'libaoGameName'", TextView.class);
        // libaoBtnStatus, the one field the holder attaches a listener to, is required to be a
        // TextView.
        target.libaoBtnStatus = Utils.findRequiredViewAsType(source, R.id.libao_btn_status, "field 'libaoBtnStatus'", TextView.class);
        target.libaoGameIcon = Utils.findRequiredViewAsType(source, R.id.libao_game_icon, "field 'libaoGameIcon'", GameIconView.class);
    }

    @Override
    public void unbind() {
        LibaoNormalViewHolder target = this.target;
        // A second unbind throws, because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields does not remove listeners already set on the views.
        target.libaoName = null;
        target.libaoDes = null;
        target.libaoGameName = null;
        target.libaoBtnStatus = null;
        target.libaoGameIcon = null;
    }
}
