/*
 * Fills the four view fields of a NewsImage1ViewHolder from the row view and clears them once on
 * unbind.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.steam.app.R;

public class NewsImage1ViewHolder_ViewBinding implements Unbinder {
    private NewsImage1ViewHolder target;

    public NewsImage1ViewHolder_ViewBinding(NewsImage1ViewHolder target, View source) {
        this.target = target;

        // The thumb id must hold a Fresco SimpleDraweeView or a subclass; a plain ImageView fails
        // the type check.
        target.thumb = Utils.findRequiredViewAsType(source, R.id.news_image1_thumb, "field 'thumb'", SimpleDraweeView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.news_image1_title, "field 'title'", TextView.class);
        target.read = Utils.findRequiredViewAsType(source, R.id.news_image1_read, "field 'read'", TextView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.news_image1_type, "field 'type'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsImage1ViewHolder target = this.target;
        // Thrown on a second unbind, because the first set target to null before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.thumb = null;
        target.title = null;
        target.read = null;
        target.type = null;
    }
}
