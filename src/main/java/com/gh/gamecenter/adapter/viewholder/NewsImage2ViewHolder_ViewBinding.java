/*
 * Wires the views of a news row (a title, three thumbnails, a read label and a type label) into a
 * NewsImage2ViewHolder, and later detaches them. The constructor looks up each view by id inside
 * the row's root view and stores it in the holder's public field. unbind then nulls those same
 * fields. The two steps run in that order, and unbind may run only once per binding.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.steam.app.R;

public class NewsImage2ViewHolder_ViewBinding implements Unbinder {

    private NewsImage2ViewHolder target;

    public NewsImage2ViewHolder_ViewBinding(NewsImage2ViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.news_image2_title, "field 'title'", TextView.class);
        target.thumb1 = Utils.findRequiredViewAsType(source, R.id.news_image2_thumb1, "field 'thumb1'", SimpleDraweeView.class);
        target.thumb2 = Utils.findRequiredViewAsType(source, R.id.news_image2_thumb2, "field 'thumb2'", SimpleDraweeView.class);
        target.thumb3 = Utils.findRequiredViewAsType(source, R.id.news_image2_thumb3, "field 'thumb3'", SimpleDraweeView.class);
        target.read = Utils.findRequiredViewAsType(source, R.id.news_image2_read, "field 'read'", TextView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.news_image2_type, "field 'type'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsImage2ViewHolder target = this.target;
        // A second unbind finds target already cleared and fails here instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.thumb1 = null;
        target.thumb2 = null;
        target.thumb3 = null;
        target.read = null;
        target.type = null;
    }
}
