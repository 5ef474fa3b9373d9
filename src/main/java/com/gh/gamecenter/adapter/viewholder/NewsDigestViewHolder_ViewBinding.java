/*
 * Fills the thirteen view fields of a NewsDigestViewHolder from the row view and clears them once
 * on unbind. Eleven lookups also check the view class. readIcon and countContainer use the untyped
 * lookup because their fields are declared as View. Any missing id throws during construction,
 * leaving later fields null.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.common.view.GameIconView;
import com.steam.app.R;

public class NewsDigestViewHolder_ViewBinding implements Unbinder {
    private NewsDigestViewHolder target;

    public NewsDigestViewHolder_ViewBinding(NewsDigestViewHolder target, View source) {
        this.target = target;

        target.thumb = Utils.findRequiredViewAsType(source, R.id.news_digest_thumb, "field 'thumb'", GameIconView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.news_digest_title, "field 'title'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.news_digest_time, "field 'time'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.news_digest_content, "field 'content'", TextView.class);
        target.imgLayout = Utils.findRequiredViewAsType(source, R.id.news_digest_ll_img, "field 'imgLayout'", LinearLayout.class);
        // Untyped lookup: only the id's presence is checked, since the field is a plain View.
        target.readIcon = Utils.findRequiredView(source, R.id.news_digest_read_icon, "field 'readIcon'");
        target.readNum = Utils.findRequiredViewAsType(source, R.id.news_digest_read_num, "field 'readNum'", TextView.class);
        // Bound as a LinearLayout. It is one of the views the holder registers for clicks.
        target.comment = Utils.findRequiredViewAsType(source, R.id.news_digest_comment, "field 'comment'", LinearLayout.class);
        target.commentnum = Utils.findRequiredViewAsType(source, R.id.news_digest_commentnum, "field 'commentnum'", TextView.class);
        target.share = Utils.findRequiredViewAsType(source, R.id.news_digest_share, "field 'share'", ImageView.class);
        target.iconHint = Utils.findRequiredViewAsType(source, R.id.news_digest_hint, "field 'iconHint'", ImageView.class);
        target.mLibaoHint = Utils.findRequiredViewAsType(source, R.id.news_digest_libao_hint, "field 'mLibaoHint'", TextView.class);
        // Also untyped, matching the View declaration of countContainer.
        target.countContainer = Utils.findRequiredView(source, R.id.news_digest_count_container, "field 'countContainer'");
    }

    @Override
    public void unbind() {
        NewsDigestViewHolder target = this.target;
        // Thrown when unbind runs twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All thirteen fields are cleared. A field added to the holder needs a line both in the
        // constructor and here.
        target.thumb = null;
        target.title = null;
        target.time = null;
        target.content = null;
        target.imgLayout = null;
        target.readIcon = null;
        target.readNum = null;
        target.comment = null;
        target.commentnum = null;
        target.share = null;
        target.iconHint = null;
        target.mLibaoHint = null;
        target.countContainer = null;
    }
}
