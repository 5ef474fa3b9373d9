/*
 * Binds the title and list views of a NewsDetailCommentListViewHolder from a row view, and clears
 * both on unbind.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

public class NewsDetailCommentListViewHolder_ViewBinding implements Unbinder {
    private NewsDetailCommentListViewHolder target;

    public NewsDetailCommentListViewHolder_ViewBinding(NewsDetailCommentListViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.newsdetail_comment_title, "field 'title'", TextView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.newsdetail_comment_list, "field 'list'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NewsDetailCommentListViewHolder target = this.target;
        // Reached on a second unbind, after the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.list = null;
    }
}
