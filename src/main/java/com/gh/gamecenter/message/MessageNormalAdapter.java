package com.gh.gamecenter.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.base.OnListClickListener;
import com.gh.common.util.DialogHelper;
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder;
import com.gh.gamecenter.baselist.ListAdapter;
import com.gh.gamecenter.databinding.MessageItemBinding;
import com.gh.gamecenter.entity.MessageEntity;
import com.steam.app.R;

/**
 * The messages of one kind (votes or invitations) with a footer row; a long press offers to
 * delete a message.
 */
public class MessageNormalAdapter extends ListAdapter<MessageEntity> {

    private static final int TYPE_MESSAGE = 100;
    private static final int TYPE_FOOTER = 101;

    private final OnListClickListener clickListener;
    private final String entrance;
    // 统计事件中的列表名
    private final String eventLabel;
    private final MessageViewModel viewModel;

    public MessageNormalAdapter(Context context, OnListClickListener clickListener, String entrance,
                                String eventLabel, MessageViewModel viewModel) {
        super(context);
        this.clickListener = clickListener;
        this.entrance = entrance;
        this.eventLabel = eventLabel;
        this.viewModel = viewModel;
    }

    @Override
    protected boolean isSameItem(MessageEntity oldItem, MessageEntity newItem) {
        return oldItem != null && newItem != null && oldItem.getId().equals(newItem.getId());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false), clickListener);
        }
        MessageItemBinding binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.message_item, parent, false);
        return new MessageItemViewHolder(binding, clickListener, eventLabel);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageItemViewHolder) {
            MessageItemViewHolder itemHolder = (MessageItemViewHolder) holder;
            MessageEntity message = dataList.get(position);
            itemHolder.bindMessage(message, mContext, entrance);
            itemHolder.itemView.setOnLongClickListener(v -> showDeleteDialog(message));
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footer = (FooterViewHolder) holder;
            footer.resetPadding();
            footer.updateFooterWithHint(isLoading, isFailed, isOver, R.string.ask_loadover_hint);
        }
    }

    private boolean showDeleteDialog(MessageEntity message) {
        DialogHelper.showDialog(mContext, "删除消息", "消息删除将不可恢复，确定删除吗？", "确定", "取消",
                () -> viewModel.deleteMessage(message.getId()),
                MessageNormalAdapter::doNothing,
                true, "消息中心", eventLabel + "-删除");
        return true;
    }

    private static void doNothing() {
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_MESSAGE;
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the footer, so the empty view shows alone.
        return dataList == null || dataList.isEmpty() ? 0 : dataList.size() + 1;
    }
}
