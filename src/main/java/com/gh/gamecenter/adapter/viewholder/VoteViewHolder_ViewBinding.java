/*
 * Fills the five views of a VoteViewHolder from the row by id and nulls them again in unbind,
 * which throws if called after the bindings are gone.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

public class VoteViewHolder_ViewBinding implements Unbinder {

    private VoteViewHolder target;

    public VoteViewHolder_ViewBinding(VoteViewHolder target, View source) {
        this.target = target;

        // Each lookup stops with an exception naming the field if its id is missing or, for the
        // TextView fields, if the view there has another type.
        target.name = Utils.findRequiredViewAsType(source, R.id.vote_item_name, "field 'name'", TextView.class);
        target.voteBtn = Utils.findRequiredViewAsType(source, R.id.vote_item_btn, "field 'voteBtn'", TextView.class);
        // progressbar is taken as a plain View, with no cast.
        target.progressbar = Utils.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
        target.count = Utils.findRequiredViewAsType(source, R.id.vote_item_count, "field 'count'", TextView.class);
        target.voteReply = Utils.findRequiredViewAsType(source, R.id.vote_item_reply, "field 'voteReply'", TextView.class);
    }

    @Override
    public void unbind() {
        VoteViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.voteBtn = null;
        target.progressbar = null;
        target.count = null;
        target.voteReply = null;
    }
}
