/*
 * Looks up each card view by its id in the inflated layout and assigns it to the matching
 * KeFuViewHolder field, then clears those fields on unbind. It follows ButterKnife's Unbinder
 * contract: the constructor runs once per holder, and unbind may run once after that.
 */
package com.gh.gamecenter.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.view.MessageSpannableTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.steam.app.R;

public class KeFuViewHolder_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private KeFuViewHolder target;

    public KeFuViewHolder_ViewBinding(KeFuViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws if the view is missing from the layout, and the description
        // string names the field in that error. The typed variant also checks the view's class.
        target.time = Utils.findRequiredViewAsType(source, R.id.message_kefu_time, "field 'time'", TextView.class);

        // readHint, unread and copyIdContainer are plain Views, so they use the untyped lookup
        // with no class check.
        target.readHint = Utils.findRequiredView(source, R.id.message_kefu_hint, "field 'readHint'");

        target.content = Utils.findRequiredViewAsType(source, R.id.message_kefu_content, "field 'content'", MessageSpannableTextView.class);

        target.suggestion = Utils.findRequiredViewAsType(source, R.id.message_kefu_suggestion, "field 'suggestion'", TextView.class);

        target.skipList = Utils.findRequiredViewAsType(source, R.id.message_skip_list, "field 'skipList'", LinearLayout.class);

        target.kefuIcon = Utils.findRequiredViewAsType(source, R.id.message_kefu_icon, "field 'kefuIcon'", SimpleDraweeView.class);
        target.badgeIcon = Utils.findRequiredViewAsType(source, R.id.message_user_badge, "field 'badgeIcon'", SimpleDraweeView.class);
        target.kefuName = Utils.findRequiredViewAsType(source, R.id.message_kefu_name, "field 'kefuName'", TextView.class);

        target.unread = Utils.findRequiredView(source, R.id.message_kefu_unread, "field 'unread'");
        target.copyIdContainer = Utils.findRequiredView(source, R.id.copy_id_container, "field 'copyIdContainer'");
        target.imagesContainer = Utils.findRequiredViewAsType(source, R.id.message_kefu_images_container, "field 'imagesContainer'", FlexboxLayout.class);
    }

    @Override
    public void unbind() {
        KeFuViewHolder target = this.target;
        // A second unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields puts the binder in its cleared state even while the
        // fields are being nulled.
        this.target = null;

        // Nulling every field drops the holder's references to the card's views.
        target.time = null;
        target.readHint = null;
        target.content = null;
        target.suggestion = null;
        target.skipList = null;
        target.kefuIcon = null;
        target.badgeIcon = null;
        target.kefuName = null;

        target.unread = null;
        target.copyIdContainer = null;
        target.imagesContainer = null;
    }
}
