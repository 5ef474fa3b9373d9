/*
 * Adds a debounced click handler for the send button on top of the list activity's bindings;
 * clicks go to the activity's onViewClick.
 */
package com.gh.gamecenter.gamedetail.rating;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.gamecenter.baselist.ListActivity_ViewBinding;
import com.steam.app.R;

public final class RatingReplyActivity_ViewBinding extends ListActivity_ViewBinding {
    private RatingReplyActivity target;
    private View sendButtonView;

    public RatingReplyActivity_ViewBinding(RatingReplyActivity target, View source) {
        super(target, source);

        this.target = target;

        // No field receives this view; it is kept here only so unbind can detach its listener.
        View view = Utils.findRequiredView(source, R.id.answer_comment_send_btn, "method 'onViewClick'");
        this.sendButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        RatingReplyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The listener is removed before super.unbind releases the base class's bindings.
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;

        super.unbind();
    }
}
