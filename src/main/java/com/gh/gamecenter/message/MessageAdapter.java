/*
 * Backs a scrolling message list that has three kinds of rows: a header at position 0 bound to the
 * unread counts, one row per message at positions 1 to n, and a footer at the last position that
 * shows the load state. The header offset is shared by getItemCount, getItemViewType,
 * onBindViewHolder and setData, so all four must agree. A long press on a message opens a
 * confirmation dialog. Confirming passes the message id to the view model, and the updated list
 * comes back later through setData.
 */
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
import com.gh.gamecenter.databinding.MessageItemTopBinding;
import com.gh.gamecenter.entity.MessageEntity;
import com.gh.gamecenter.entity.MessageUnreadEntity;
import com.steam.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 * 条目类型: 100 消息条目, 101 底部, 102 顶部
 */
public class MessageAdapter extends ListAdapter<MessageEntity> {

    private OnListClickListener clickListener;
    private String source;
    private MessageViewModel viewModel;
    /**
     * Unread counts bound into the header row; null until setUnreadEntity is first called.
     */
    private MessageUnreadEntity unreadEntity;

    public MessageAdapter(Context context, OnListClickListener clickListener, String source, MessageViewModel viewModel) {
        super(context);
        this.clickListener = clickListener;
        this.source = source;
        this.viewModel = viewModel;
    }

    @Override
    protected void setData(List<MessageEntity> entities) {
        // Works out where newly appended rows begin in adapter terms. The +1 skips the header. For
        // example, with 10 old messages the first new row is at adapter position 11.
        int positionStart = 1;
        if (dataList != null && dataList.size() > 0) {
            positionStart = dataList.size() + 1;
        }

        dataList = new ArrayList<>(entities);
        // A full refresh is used when nothing was shown before or the new list is not longer than
        // the old one. For example, 10 old and 8 new gives 11 > 8, so the whole list is redrawn.
        // With 10 old and 20 new, 10 rows are inserted from position 11, covering positions 11 to
        // 20.
        if (positionStart == 1 || positionStart > entities.size()) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(positionStart, entities.size() + 1 - positionStart);
        }
    }

    void setUnreadEntity(MessageUnreadEntity unreadEntity) {
        this.unreadEntity = unreadEntity;

        // The header is always at adapter position 0, so only that row is rebound.
        notifyItemChanged(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case 100:
                MessageItemBinding binding = DataBindingUtil.inflate(mLayoutInflater,
                        R.layout.message_item, parent, false);
                // Every message row gets the same fixed source label; the adapter's own source
                // value is passed later, at bind time.
                return new MessageItemViewHolder(binding, clickListener, "消息_一级列表");

            case 101:
                View footer = mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false);
                return new FooterViewHolder(footer, clickListener);

            case 102:
                MessageItemTopBinding headBinding = DataBindingUtil.inflate(mLayoutInflater,
                        R.layout.message_item_top, parent, false);
                return new MessageTopViewHolder(headBinding, clickListener);
        }

        // Any view type other than the three produced by getItemViewType gets no holder.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case 100: {
                MessageItemViewHolder itemHolder = (MessageItemViewHolder) holder;
                // Subtract one because adapter position 0 is the header row.
                MessageEntity data = dataList.get(position - 1);
                itemHolder.bindMessage(data, mContext, source);

                // showDeleteDialog returns false, so the long press is reported as not consumed.
                itemHolder.itemView.setOnLongClickListener(v -> showDeleteDialog(data, v));
            }
            break;
            case 101: {
                FooterViewHolder itemHolder = (FooterViewHolder) holder;
                itemHolder.updateFooterWithHint(isLoading, isFailed, isOver, R.string.ask_loadover_hint);
                itemHolder.resetPadding();
                // When loading has finished with no messages, the footer is collapsed to zero
                // height instead of showing the end-of-list hint.
                if (isOver && (dataList == null || dataList.isEmpty())) {
                    itemHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                } else {
                    itemHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }

            }
            break;
            case 102: {
                MessageTopViewHolder itemHolder = (MessageTopViewHolder) holder;
                itemHolder.binding.setUnreadEntity(unreadEntity);
            }
        }
    }

    private boolean showDeleteDialog(MessageEntity entity, View v) {
        MessageAdapter adapter = this;
        DialogHelper.showDialog(
                mContext,
                "删除消息",
                "消息删除将不可恢复，确定删除吗？",
                "确定",
                "取消",
                () -> adapter.deleteMessage(entity),
                () -> doNothing(),
                true,
                "消息中心",
                "消息列表-删除");
        return false;
    }

    private static void doNothing() {
    }

    private void deleteMessage(MessageEntity entity) {
        viewModel.deleteMessage(entity.getId());
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first. With a null list the count is 1, so position 0 is the
        // header and no footer exists.
        if (position == 0) {
            return 102;
        }

        if (position == getItemCount() - 1) {
            return 101;
        }

        return 100;
    }

    @Override
    public int getItemCount() {
        if (dataList != null) {
            // Header plus messages plus footer; an empty list still yields 2 rows.
            return 1 + dataList.size() + 1;
        }

        return 1;
    }
}
