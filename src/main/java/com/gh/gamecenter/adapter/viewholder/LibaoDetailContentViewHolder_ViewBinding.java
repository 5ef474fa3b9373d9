/*
 * Fills the eight view fields of a LibaoDetailContentViewHolder from the source view and clears
 * them on unbind. Lookups run in declaration order, so a missing id or wrong view class throws
 * during construction and leaves later fields null. unbind drops the holder reference before
 * nulling fields, so a second call fails with IllegalStateException.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

public class LibaoDetailContentViewHolder_ViewBinding implements Unbinder {
    private LibaoDetailContentViewHolder target;

    public LibaoDetailContentViewHolder_ViewBinding(LibaoDetailContentViewHolder target, View source) {
        this.target = target;

        target.mLibaodetailContent = Utils.findRequiredViewAsType(source, R.id.libaodetail_content, "field 'mLibaodetailContent'", TextView.class);
        // The ids ending in _ll must resolve to LinearLayout views, not just any ViewGroup, or the
        // class check in the lookup fails.
        target.mLibaodetailContentLl = Utils.findRequiredViewAsType(source, R.id.libaodetail_content_ll, "field 'mLibaodetailContentLl'", LinearLayout.class);
        target.mLibaodetailTimeStart = Utils.findRequiredViewAsType(source, R.id.libaodetail_time_start, "field 'mLibaodetailTimeStart'", TextView.class);
        target.mLibaodetailTimeEnd = Utils.findRequiredViewAsType(source, R.id.libaodetail_time_end, "field 'mLibaodetailTimeEnd'", TextView.class);
        target.mLibaodetailTimeLl = Utils.findRequiredViewAsType(source, R.id.libaodetail_time_ll, "field 'mLibaodetailTimeLl'", LinearLayout.class);
        // libaodetail_des is also bound by the top-section holder. Each lookup searches only
        // within its own source view.
        target.mLibaodetailDes = Utils.findRequiredViewAsType(source, R.id.libaodetail_des, "field 'mLibaodetailDes'", TextView.class);
        target.mLibaodetailDesLl = Utils.findRequiredViewAsType(source, R.id.libaodetail_des_ll, "field 'mLibaodetailDesLl'", LinearLayout.class);
        target.mLibaodetailCondition = Utils.findRequiredViewAsType(source, R.id.libaodetail_condition, "field 'mLibaodetailCondition'", TextView.class);
    }

    @Override
    public void unbind() {
        LibaoDetailContentViewHolder target = this.target;
        // Reached only when unbind runs a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the holder outlive its views without keeping them reachable.
        target.mLibaodetailContent = null;
        target.mLibaodetailContentLl = null;
        target.mLibaodetailTimeStart = null;
        target.mLibaodetailTimeEnd = null;
        target.mLibaodetailTimeLl = null;
        target.mLibaodetailDes = null;
        target.mLibaodetailDesLl = null;
        target.mLibaodetailCondition = null;
    }
}
