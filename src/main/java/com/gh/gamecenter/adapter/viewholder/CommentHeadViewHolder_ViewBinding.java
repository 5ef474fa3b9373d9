/*
 * Fills both CommentHeadViewHolder fields from the source view by id, and a missing or wrongly
 * typed view makes the constructor throw.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

public class CommentHeadViewHolder_ViewBinding implements Unbinder {
    private CommentHeadViewHolder target;

    public CommentHeadViewHolder_ViewBinding(CommentHeadViewHolder target, View source) {
        this.target = target;
        target.commentHeadLine = Utils.findRequiredView(source, R.id.comment_head_line, "field 'commentHeadLine'");
        target.commentHeadTitleTv = Utils.findRequiredViewAsType(source, R.id.comment_head_title, "field 'commentHeadTitleTv'", TextView.class);
    }

    // Releases the bound holder.
    @Override
    public void unbind() {
        // Only this reference is cleared, so the holder's two fields stay set and repeated calls
        // do not throw.
        target = null;
    }
}
