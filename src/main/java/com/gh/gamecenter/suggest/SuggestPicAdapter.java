/*
 * Shows picked picture paths plus a trailing add slot, up to a picture limit. addPic appends a
 * path and rejects duplicates. The delete button on a row notifies the delete listener, removes
 * that path and redraws the whole list. The row layout and add icon can be swapped before rows are
 * created, and getPics returns the adapter's own list.
 */
package com.gh.gamecenter.suggest;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.base.OnListClickListener;
import com.gh.common.util.ImageUtils;
import com.fenvifen.adapter.BaseRecyclerAdapter;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import java.util.ArrayList;
import java.util.List;

public class SuggestPicAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    public interface OnItemDeleteListener {
        public void onItemDelete(String path);
    }

    private List<String> pics;
    private OnListClickListener clickListener;
    private OnItemDeleteListener deleteListener;
    /**
     * Default limit used by the two-argument constructor; once pics reaches the limit, the add
     * slot disappears.
     */
    private int maxPicCount = 5;

    private int layoutId = R.layout.suggest_pic_item;
    private int addIconId = R.drawable.suggest_add_pic_icon;

    /**
     * This is the only constructor that sets a delete listener; the other leaves it null.
     */
    public SuggestPicAdapter(Context context, int maxPiccount, OnListClickListener clickListener, OnItemDeleteListener listener) {
        super(context);
        this.clickListener = clickListener;
        this.deleteListener = listener;
        this.pics = new ArrayList<>();
        maxPicCount = maxPiccount;
    }

    public SuggestPicAdapter(Context context, final OnListClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        this.pics = new ArrayList<>();
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setAddIconId(int addIconId) {
        this.addIconId = addIconId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(layoutId,
                parent, false);

        return new SuggestPicViewHolder(view, this.clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SuggestPicViewHolder) {
            final SuggestPicViewHolder suggestPicViewHolder = (SuggestPicViewHolder) holder;
            suggestPicViewHolder.setClickData(pics);

            // Only the last position is the add slot, and only while below the limit. With a limit
            // of 5 and 3 pics there are 4 items, and position 3 shows the add icon. With 5 pics,
            // all 5 positions show pictures.
            if (position == getItemCount() - 1
                    && pics.size() < maxPicCount) {
                suggestPicViewHolder.delete.setVisibility(View.GONE);
                ImageUtils.setResImage(suggestPicViewHolder.icon, addIconId);
            } else {
                suggestPicViewHolder.icon.setImageURI("file:///" + pics.get(position));
                suggestPicViewHolder.delete.setVisibility(View.VISIBLE);
            }

            // The position is read when the click happens, not when the row is bound, because rows
            // shift after deletions.
            suggestPicViewHolder.delete.setOnClickListener(v -> {
                deletePic(holder, v);
            });
        }
    }

    private void deletePic(RecyclerView.ViewHolder holder, View v) {
        int position = holder.getAdapterPosition();
        // NO_POSITION is returned while the holder is not in laid-out data, for example right
        // after notifyDataSetChanged, so the click is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (deleteListener != null) {
            deleteListener.onItemDelete(pics.get(position));
        }
        pics.remove(position);
        notifyDataSetChanged();
    }

    // One extra slot for the "add picture" item while the limit is not reached
    @Override
    public int getItemCount() {
        return pics.size() < maxPicCount ? pics.size() + 1 : pics.size();
    }

    public void addPic(String pic) {

        // Uses exact string comparison. A duplicate shows a toast saying the picture is already
        // added and leaves the list unchanged.
        for (String existingPic : pics) {
            if (existingPic.equals(pic)) {
                Utils.toast(mContext, "图片已存在，无需重复添加");
                return;
            }
        }

        pics.add(pic);
        notifyDataSetChanged();
    }

    public List<String> getPics() {
        return pics;
    }
}
