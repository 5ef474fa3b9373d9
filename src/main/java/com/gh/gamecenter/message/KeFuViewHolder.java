/*
 * Holds the views of one message card. ButterKnife fills the fields through
 * KeFuViewHolder_ViewBinding using the @BindView ids, and KeFuFragmentAdapter reads them when it
 * binds a message.
 */
package com.gh.gamecenter.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.base.BaseRecyclerViewHolder;
import com.gh.base.OnListClickListener;
import com.gh.common.view.MessageSpannableTextView;
import com.gh.gamecenter.entity.MessageKeFuEntity;
import com.google.android.flexbox.FlexboxLayout;
import com.steam.app.R;

public class KeFuViewHolder extends BaseRecyclerViewHolder<MessageKeFuEntity> {

    @BindView(R.id.message_kefu_time)
    public TextView time;

    /**
     * Bound here, but the adapter shown never reads it. The adapter drives the unread dot through
     * the unread field instead.
     */
    @BindView(R.id.message_kefu_hint)
    public View readHint;

    @BindView(R.id.message_kefu_content)
    public MessageSpannableTextView content;

    @BindView(R.id.message_kefu_suggestion)
    public TextView suggestion;

    @BindView(R.id.message_skip_list)
    public LinearLayout skipList;

    @BindView(R.id.message_kefu_icon)
    public SimpleDraweeView kefuIcon;

    @BindView(R.id.message_user_badge)
    public SimpleDraweeView badgeIcon;

    /**
     * Fields without public are package-private. The adapter and the binding class reach them
     * because they share this package.
     */
    @BindView(R.id.message_kefu_name)
    TextView kefuName;

    @BindView(R.id.message_kefu_unread)
    View unread;

    @BindView(R.id.copy_id_container)
    View copyIdContainer;

    @BindView(R.id.message_kefu_images_container)
    FlexboxLayout imagesContainer;

    /**
     * Registers the holder itself as the card's click listener, so card taps go through the base
     * class's click handling and not through a listener set on each bind.
     */
    public KeFuViewHolder(View itemView, OnListClickListener listener) {
        super(itemView, listener);
        itemView.setOnClickListener(this);
    }
}
