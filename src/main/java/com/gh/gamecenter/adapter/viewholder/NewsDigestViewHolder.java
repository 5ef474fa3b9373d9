/*
 * Holds the views of a ConcernEntity digest row: icon, title, time, content, an image container,
 * read and comment counts, share and hint icons, and a hint text. Given a listener, the row, the
 * share icon and the comment block all send clicks to the holder's own inherited onClick, which
 * receives the tapped view as its argument. The one-argument constructor registers no clicks.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.gh.base.OnListClickListener;
import com.gh.common.view.GameIconView;
import com.gh.gamecenter.entity.ConcernEntity;
import com.steam.app.R;

public class NewsDigestViewHolder extends BaseRecyclerViewHolder<ConcernEntity> {
    @BindView(R.id.news_digest_thumb)
    public GameIconView thumb;

    @BindView(R.id.news_digest_title)
    public TextView title;

    @BindView(R.id.news_digest_time)
    public TextView time;

    @BindView(R.id.news_digest_content)
    public TextView content;

    @BindView(R.id.news_digest_ll_img)
    public LinearLayout imgLayout;

    /**
     * Typed plain View, like countContainer, so any view class at these ids is accepted.
     */
    @BindView(R.id.news_digest_read_icon)
    public View readIcon;

    @BindView(R.id.news_digest_read_num)
    public TextView readNum;

    @BindView(R.id.news_digest_comment)
    public LinearLayout comment;

    @BindView(R.id.news_digest_commentnum)
    public TextView commentnum;

    @BindView(R.id.news_digest_share)
    public ImageView share;

    @BindView(R.id.news_digest_hint)
    public ImageView iconHint;

    @BindView(R.id.news_digest_libao_hint)
    public TextView mLibaoHint;

    @BindView(R.id.news_digest_count_container)
    public View countContainer;

    public NewsDigestViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * All three registrations below use the holder itself as the click listener.
     */
    public NewsDigestViewHolder(View itemView, OnListClickListener itemListener) {
        super(itemView, itemListener);

        itemView.setOnClickListener(this);
        // share and comment must already be bound when super returns, or these calls throw
        // NullPointerException.
        share.setOnClickListener(this);
        comment.setOnClickListener(this);
    }
}
