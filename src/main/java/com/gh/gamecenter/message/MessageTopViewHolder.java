package com.gh.gamecenter.message;

import com.gh.base.BaseRecyclerViewHolder;
import com.gh.base.OnListClickListener;
import com.gh.gamecenter.databinding.MessageItemTopBinding;
import com.gh.gamecenter.entity.MessageUnreadEntity;
import com.steam.app.R;

/**
 * Header row of the message centre: the votes, invitations and service-message tiles with their
 * unread counts (drawn by the binding from its unread entity). A tap on a tile reaches the list
 * listener with the tile's view (message_vote, message_invite or message_service).
 */
public class MessageTopViewHolder extends BaseRecyclerViewHolder<MessageUnreadEntity> {

    public final MessageItemTopBinding binding;

    public MessageTopViewHolder(MessageItemTopBinding binding, OnListClickListener listener) {
        super(binding.getRoot(), listener);
        this.binding = binding;

        binding.messageVoteIcon.setImageResource(R.drawable.message_vote_icon);
        binding.messageInviteIcon.setImageResource(R.drawable.message_invite_icon);
        binding.messageServiceIcon.setImageResource(R.drawable.message_kefu_icon);

        binding.messageVote.setOnClickListener(this);
        binding.messageInvite.setOnClickListener(this);
        binding.messageService.setOnClickListener(this);
    }
}
