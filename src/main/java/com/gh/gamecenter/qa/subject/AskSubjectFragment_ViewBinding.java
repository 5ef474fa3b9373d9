/*
 * Binds the fragment's empty-data text view on top of the base list bindings, and clears it again
 * on unbind.
 */
package com.gh.gamecenter.qa.subject;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.gh.gamecenter.baselist.ListFragment_ViewBinding;
import com.steam.app.R;

public class AskSubjectFragment_ViewBinding extends ListFragment_ViewBinding {
    private AskSubjectFragment target;

    public AskSubjectFragment_ViewBinding(AskSubjectFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mNoDataTv = Utils.findRequiredViewAsType(source, R.id.reuse_tv_none_data, "field 'mNoDataTv'", TextView.class);
    }

    @Override
    public void unbind() {
        AskSubjectFragment target = this.target;
        // A second unbind fails at once instead of clearing twice; this field is cleared before
        // the base bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNoDataTv = null;

        super.unbind();
    }
}
