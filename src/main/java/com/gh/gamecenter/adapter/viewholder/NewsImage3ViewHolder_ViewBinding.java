/*
 * Binds and releases the four views of NewsImage3ViewHolder. The constructor finds title, thumb,
 * read and type inside the row by id and casts each to its field's type; unbind later sets them
 * back to null.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.steam.app.R;

public class NewsImage3ViewHolder_ViewBinding implements Unbinder {

    private NewsImage3ViewHolder target;

    public NewsImage3ViewHolder_ViewBinding(NewsImage3ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing from the
        // layout or the view there has another type, so a layout change shows up at bind time.
        target.title = Utils.findRequiredViewAsType(source, R.id.news_image3_title, "field 'title'", TextView.class);
        target.thumb = Utils.findRequiredViewAsType(source, R.id.news_image3_thumb, "field 'thumb'", SimpleDraweeView.class);
        target.read = Utils.findRequiredViewAsType(source, R.id.news_image3_read, "field 'read'", TextView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.news_image3_type, "field 'type'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsImage3ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call hit the check above.
        this.target = null;

        target.title = null;
        target.thumb = null;
        target.read = null;
        target.type = null;
    }
}
