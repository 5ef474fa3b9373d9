/*
 * Fills the six view fields of a LibaoDetailTopViewHolder from the source view and clears them
 * once on unbind. Three classes are checked: TextView, GameIconView and RecyclerView, each matched
 * against the field's declared type.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.common.view.GameIconView;
import com.steam.app.R;

public class LibaoDetailTopViewHolder_ViewBinding implements Unbinder {
    private LibaoDetailTopViewHolder target;

    public LibaoDetailTopViewHolder_ViewBinding(LibaoDetailTopViewHolder target, View source) {
        this.target = target;

        target.libaoName = Utils.findRequiredViewAsType(source, R.id.libaodetail_name, "field 'libaoName'", TextView.class);
        // Shares the libaodetail_des id with the content holder. The lookup is confined to this
        // source view.
        target.libaoDes = Utils.findRequiredViewAsType(source, R.id.libaodetail_des, "field 'libaoDes'", TextView.class);
        target.libaoGameName = Utils.findRequiredViewAsType(source, R.id.libaodetail_game_name, "field 'libaoGameName'", TextView.class);
        target.libaoCopyBtn = Utils.findRequiredViewAsType(source, R.id.libaodetail_copy_btn, "field 'libaoCopyBtn'", TextView.class);
        target.libaoGameIcon = Utils.findRequiredViewAsType(source, R.id.libaodetail_game_icon, "field 'libaoGameIcon'", GameIconView.class);
        // Requires the androidx RecyclerView class; a view of any other class at this id fails the
        // type check.
        target.libaoCodeRv = Utils.findRequiredViewAsType(source, R.id.libaodetail_libaocode_rv, "field 'libaoCodeRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LibaoDetailTopViewHolder target = this.target;
        // Guards against a double unbind, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.libaoName = null;
        target.libaoDes = null;
        target.libaoGameName = null;
        target.libaoCopyBtn = null;
        target.libaoGameIcon = null;
        target.libaoCodeRv = null;
    }
}
