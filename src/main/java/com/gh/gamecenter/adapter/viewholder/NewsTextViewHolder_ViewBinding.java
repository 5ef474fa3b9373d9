/*
 * Finds the line, type and title views of a NewsTextViewHolder row and stores them in its fields,
 * then clears them again in unbind.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

public class NewsTextViewHolder_ViewBinding implements Unbinder {

    private NewsTextViewHolder target;

    public NewsTextViewHolder_ViewBinding(NewsTextViewHolder target, View source) {
        this.target = target;

        // line stays a plain View, so it is looked up without a type cast; the other two must be
        // TextViews.
        target.line = Utils.findRequiredView(source, R.id.news_text_line, "field 'line'");
        target.type = Utils.findRequiredViewAsType(source, R.id.news_text_type, "field 'type'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.news_text_title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsTextViewHolder target = this.target;
        // Throws if unbind is called twice on this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.line = null;
        target.type = null;
        target.title = null;
    }
}
