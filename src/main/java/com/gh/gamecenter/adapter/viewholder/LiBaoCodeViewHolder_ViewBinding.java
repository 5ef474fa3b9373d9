/*
 * Binds the code and copy text views of a LiBaoCodeViewHolder from a row view and clears them on
 * unbind. A second unbind throws.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

public class LiBaoCodeViewHolder_ViewBinding implements Unbinder {
    private LiBaoCodeViewHolder target;

    public LiBaoCodeViewHolder_ViewBinding(LiBaoCodeViewHolder target, View source) {
        this.target = target;

        // Both ids must resolve to TextView instances inside source, or construction throws.
        target.code = Utils.findRequiredViewAsType(source, R.id.libao_code_tv, "field 'code'", TextView.class);
        target.copy = Utils.findRequiredViewAsType(source, R.id.libao_copy_btn, "field 'copy'", TextView.class);
    }

    @Override
    public void unbind() {
        LiBaoCodeViewHolder target = this.target;
        // target is null only after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.code = null;
        target.copy = null;
    }
}
