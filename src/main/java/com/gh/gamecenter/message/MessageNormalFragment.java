package com.gh.gamecenter.message;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.common.view.VerticalItemDecoration;
import com.gh.gamecenter.baselist.ListAdapter;
import com.gh.gamecenter.baselist.ListFragment;
import com.gh.gamecenter.baselist.LoadType;
import com.gh.gamecenter.entity.MessageEntity;
import com.fenrovio.assistant.HaloApp;
import com.steam.app.R;

/**
 * The second-level lists of the message centre: the votes (messageType "vote") or the invitations
 * to answer (messageType "invite"). Arguments: "messageType", "outerInfo" (the page path, e.g.
 * "消息中心-赞同", used as the event label of the list) and "entrance". Showing the list clears its
 * unread count.
 */
public class MessageNormalFragment extends ListFragment<MessageEntity, MessageViewModel> {

    private MessageNormalAdapter listAdapter;

    private MessageUnreadViewModel unreadViewModel;

    private String messageType = MessageViewModel.TYPE_VOTE;
    private String outerInfo = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The type decides the view model, which the base creates in its onCreate.
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.getString("messageType") != null) {
                messageType = arguments.getString("messageType");
            }
            if (arguments.getString("outerInfo") != null) {
                outerInfo = arguments.getString("outerInfo");
            }
        }
        super.onCreate(savedInstanceState);
        unreadViewModel = ViewModelProviders.of(this,
                new MessageUnreadViewModel.Factory(HaloApp.getInstance().getApplication())).get(MessageUnreadViewModel.class);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbarTitle(isInvite() ? R.string.message_invite_title : R.string.message_vote_title);
    }

    private boolean isInvite() {
        return MessageViewModel.TYPE_INVITE.equals(messageType);
    }

    @Override
    protected MessageViewModel createViewModel() {
        return ViewModelProviders.of(this, new MessageViewModel.Factory(HaloApp.getInstance().getApplication(),
                messageType)).get(MessageViewModel.class);
    }

    @Override
    protected ListAdapter createAdapter() {
        if (listAdapter == null) {
            listAdapter = new MessageNormalAdapter(getContext(), this, entrance, outerInfo, viewModel);
        }
        return listAdapter;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new VerticalItemDecoration(getContext(), 1F, false);
    }

    @Override
    public void showList() {
        super.showList();
        unreadViewModel.markRead(isInvite() ? MessageUnreadViewModel.ReadType.INVITE : MessageUnreadViewModel.ReadType.VOTE);
    }

    @Override
    public void onListClick(View view, int position, Object data) {
        if (view.getId() == R.id.messageItem) {
            MessageEntity message = (MessageEntity) data;
            if (message != null && !message.getRead()) {
                viewModel.markRead(message);
                listAdapter.notifyItemChanged(position);
            }
        } else if (listAdapter.hasLoadFailed()) {
            // The footer: a tap retries a failed page.
            viewModel.load(LoadType.RETRY);
        }
    }
}
