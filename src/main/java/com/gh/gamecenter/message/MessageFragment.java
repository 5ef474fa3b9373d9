package com.gh.gamecenter.message;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.common.util.MtaHelper;
import com.gh.common.view.VerticalItemDecoration;
import com.gh.gamecenter.MessageInviteActivity;
import com.gh.gamecenter.MessageKeFuActivity;
import com.gh.gamecenter.MessageVoteActivity;
import com.gh.gamecenter.baselist.ListAdapter;
import com.gh.gamecenter.baselist.ListFragment;
import com.gh.gamecenter.baselist.LoadStatus;
import com.gh.gamecenter.baselist.LoadType;
import com.gh.gamecenter.entity.MessageEntity;
import com.fenrovio.assistant.HaloApp;
import com.steam.app.R;

/**
 * 消息中心：顶部为赞同、邀请、客服三个入口（带未读数），下面是回复等消息的列表
 */
public class MessageFragment extends ListFragment<MessageEntity, MessageViewModel> {

    private MessageAdapter listAdapter;

    private MessageUnreadViewModel unreadViewModel;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbarTitle(R.string.message_title);
    }

    @Override
    protected MessageViewModel createViewModel() {
        return ViewModelProviders.of(this, new MessageViewModel.Factory(HaloApp.getInstance().getApplication(),
                MessageViewModel.TYPE_REPLY)).get(MessageViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unreadViewModel = ViewModelProviders.of(this,
                new MessageUnreadViewModel.Factory(HaloApp.getInstance().getApplication())).get(MessageUnreadViewModel.class);
        // The header tiles show the unread counts of the three kinds of message.
        unreadViewModel.getLiveData().observe(this, entity -> ((MessageAdapter) createAdapter()).setUnreadEntity(entity));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts change while the vote, invitation and service lists are open.
        MessageUnreadRepository.INSTANCE.loadMessageUnreadData();
    }

    @Override
    protected ListAdapter createAdapter() {
        // One adapter for the fragment's life, as the list base asks for.
        if (listAdapter == null) {
            listAdapter = new MessageAdapter(getContext(), this, entrance, viewModel);
        }
        return listAdapter;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new VerticalItemDecoration(getContext(), 1F, false);
    }

    @Override
    public void showNoData() {
        // The header stays, so an empty list still offers the vote, invitation and service tiles;
        // the footer of a finished empty list takes no room.
        createAdapter().onLoadStatusChanged(LoadStatus.INIT_OVER);
        showList();
    }

    @Override
    public void onListClick(View view, int position, Object data) {
        switch (view.getId()) {
            case R.id.message_vote:
                MtaHelper.trackEvent("消息中心", "消息_一级列表", "点击赞同");
                startActivity(MessageVoteActivity.createIntent(getContext(), MessageViewModel.TYPE_VOTE,
                        "消息中心-赞同", entrance));
                break;
            case R.id.message_invite:
                MtaHelper.trackEvent("消息中心", "消息_一级列表", "点击邀请");
                startActivity(MessageInviteActivity.createIntent(getContext(), MessageViewModel.TYPE_INVITE,
                        "消息中心-邀请", entrance));
                break;
            case R.id.message_service:
                MtaHelper.trackEvent("消息中心", "消息_一级列表", "点击系统");
                startActivity(MessageKeFuActivity.createIntent(getContext(), entrance));
                break;
            case R.id.messageItem: {
                MessageEntity message = (MessageEntity) data;
                if (message != null && !message.getRead()) {
                    viewModel.markRead(message);
                    listAdapter.notifyItemChanged(position);
                }
                break;
            }
            default:
                // The footer: a tap retries a failed page.
                if (listAdapter.hasLoadFailed()) {
                    viewModel.load(LoadType.RETRY);
                }
                break;
        }
    }
}
