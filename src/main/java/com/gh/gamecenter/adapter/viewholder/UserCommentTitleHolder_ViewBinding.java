/*
 * Binds a UserCommentTitleHolder's title text and arrow view from the row by id, and clears them
 * in unbind, which may be called only once.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

public class UserCommentTitleHolder_ViewBinding implements Unbinder {

    private UserCommentTitleHolder target;

    public UserCommentTitleHolder_ViewBinding(UserCommentTitleHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // arrow is fetched without a type check, so any View at that id is accepted, whereas title
        // must be a TextView.
        target.arrow = Utils.findRequiredView(source, R.id.arrow, "field 'arrow'");
    }

    @Override
    public void unbind() {
        UserCommentTitleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.arrow = null;
    }
}
