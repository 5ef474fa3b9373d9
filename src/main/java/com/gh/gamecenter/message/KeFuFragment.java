/*
 * Shows the system message list through KeFuViewModel and one KeFuFragmentAdapter, and marks
 * service messages as read in MessageUnreadViewModel each time the list appears. Tapping a card
 * marks an unread message read and redraws the list.
 */
package com.gh.gamecenter.message;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.gh.common.util.MtaHelper;
import com.gh.gamecenter.baselist.ListAdapter;
import com.gh.gamecenter.baselist.ListFragment;
import com.gh.gamecenter.entity.MessageKeFuEntity;
import com.fenrovio.assistant.HaloApp;
import com.steam.app.R;

public class KeFuFragment extends ListFragment<MessageKeFuEntity, KeFuViewModel> {

    /**
     * Built once in createAdapter and reused after that. onListClick calls this field directly, so
     * createAdapter must already have run.
     */
    private KeFuFragmentAdapter listAdapter;

    private MessageUnreadViewModel unreadViewModel;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbarTitle("系统");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before showList can use it. The factory gets the
        // Application from HaloApp.
        unreadViewModel = ViewModelProviders.of(this,
                new MessageUnreadViewModel.Factory(HaloApp.getInstance().getApplication())).get(MessageUnreadViewModel.class);
    }

    @Override
    public void showList() {
        super.showList();
        // Runs every time the list is shown, so the service unread count is cleared on each
        // showing.
        unreadViewModel.markRead(MessageUnreadViewModel.ReadType.SERVICE);
    }

    @Override
    protected ListAdapter createAdapter() {
        if (listAdapter == null) {
            listAdapter = new KeFuFragmentAdapter(getContext(), this, viewModel, entrance);
        }
        return listAdapter;
    }

    @Override
    public void onListClick(View view, int position, Object data) {
        // Only taps on the card root are handled. An unread message is marked read and the whole
        // list is redrawn so its dot can hide.
        if (view.getId() == R.id.message_kaifu_item) {
            MtaHelper.trackEvent("消息中心", new String[]{"系统_二级列表", "点击卡片"});
            MessageKeFuEntity entity = (MessageKeFuEntity) data;
            if (!entity.isRead()) {
                viewModel.markRead(entity.getId());
                listAdapter.notifyDataSetChanged();
            }
        }
    }
}
