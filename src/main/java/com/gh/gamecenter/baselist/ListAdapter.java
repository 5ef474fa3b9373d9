/*
 * Holds the rows of a paged list along with loading, failed and over flags. setData swaps in a new
 * list at once when it is null or shorter than the old one; otherwise it computes a DiffUtil
 * result on a background AsyncTask and dispatches it on the main thread. A generation counter and
 * a list identity check drop results made stale by later calls. onLoadStatusChanged maps each
 * LoadStatus onto the flags and redraws the last row.
 */
package com.gh.gamecenter.baselist;

import android.content.Context;
import android.os.AsyncTask;

import androidx.recyclerview.widget.DiffUtil;

import com.fenvifen.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListAdapter<DataType> extends BaseRecyclerAdapter {


    protected List<DataType> dataList = new ArrayList<>();
    protected boolean isLoading;
    protected boolean isFailed;
    protected boolean isOver;
    /**
     * Incremented by each setData call; only the diff started by the latest call may apply.
     */
    private int dataGeneration;

    public ListAdapter(Context context) {
        super(context);
    }

    /**
     * 局部刷新，用 AsyncTask 实现
     *
     * @param newList 新 list
     */
    protected void setData(final List<DataType> newList) {
        // If setData(A) is still diffing when setData(B) runs, B takes the next generation, so A's
        // result no longer matches and is discarded in applyDiff.
        final int generation = ++dataGeneration;
        final List<DataType> oldList = dataList;
        if (newList == null) {
            dataList = new ArrayList<>();
            notifyDataSetChanged();
            return;
        }
        // A shrinking list skips diffing: with 30 rows held and 10 arriving, the 10 are copied and
        // the whole list is redrawn.
        if (this.dataList != null && this.dataList.size() > newList.size()) {
            this.dataList = new ArrayList<>(newList);
            notifyDataSetChanged();
            return;
        }


        // Diffing runs off the main thread, and the adapter keeps showing oldList until
        // onPostExecute applies the result.
        new AsyncTask<Void, Void, DiffUtil.DiffResult>() {
            @Override
            protected DiffUtil.DiffResult doInBackground(Void... voids) {
                return computeDiff(voids);
            }

            @Override
            protected void onPostExecute(DiffUtil.DiffResult diffResult) {
                applyDiff(diffResult);
            }

            protected DiffUtil.DiffResult computeDiff(Void... voids) {
                return DiffUtil.calculateDiff(new DiffUtil.Callback() {
                    @Override
                    public int getOldListSize() {
                        return oldList == null ? 0 : oldList.size();
                    }

                    @Override
                    public int getNewListSize() {
                        return newList.size();
                    }

                    @Override
                    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                        if (oldItemPosition >= oldList.size()) {
                            return false;
                        }
                        if (newItemPosition >= newList.size()) {
                            return false;
                        }
                        DataType oldData = oldList.get(oldItemPosition);
                        DataType newData = newList.get(newItemPosition);
                        return isSameItem(oldData, newData);
                    }

                    @Override
                    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                        if (oldItemPosition >= oldList.size()) {
                            return false;
                        }
                        if (newItemPosition >= newList.size()) {
                            return false;
                        }
                        DataType oldData = oldList.get(oldItemPosition);
                        DataType newData = newList.get(newItemPosition);
                        return isSameContent(oldData, newData);
                    }
                });
            }

            protected void applyDiff(DiffUtil.DiffResult diffResult) {
                if (generation != dataGeneration) {
                    return;
                }
                // A list replaced meanwhile (INIT, or a subclass storing its own) is newer.
                if (ListAdapter.this.dataList != oldList) {
                    return;
                }
                // The list is copied before dispatch, so later changes to the caller's newList do
                // not alter the rows shown.
                ListAdapter.this.dataList = new ArrayList<>(newList);
                diffResult.dispatchUpdatesTo(ListAdapter.this);
            }
        }.execute();
    }

    public boolean hasLoadFailed() {
        return isFailed;
    }

    /**
     * Sets the flags for the last row; INIT_EMPTY, INIT_FAILED and INIT_LOADED match no case and
     * leave them unchanged.
     */
    public void onLoadStatusChanged(LoadStatus loadStatus) {
        switch (loadStatus) {
            case INIT:
                // INIT replaces the current data with an empty list and redraws at once, showing
                // only the loading footer.
                if (dataList != null) {
                    dataList = new ArrayList<>();
                }
                isFailed = false;
                isOver = false;
                isLoading = true;
                notifyDataSetChanged();
                return;
            case INIT_OVER:
            case LIST_OVER:
                isOver = true;
                isFailed = false;
                isLoading = false;
                break;
            case LIST_FAILED:
                isOver = false;
                isFailed = true;
                isLoading = false;
                break;
            case LIST_LOADED:
                isFailed = false;
                isOver = false;
                isLoading = false;
                break;
            case LIST_LOADING:
                isFailed = false;
                isOver = false;
                isLoading = true;
                break;
        }
        // Except after LIST_LOADED, the last position is redrawn to reflect the new flags: with an
        // item count of 11, position 10 changes. An empty adapter gets no notification.
        if (getItemCount() > 0 && loadStatus != LoadStatus.LIST_LOADED) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public List<DataType> getData() {
        return dataList;
    }

    /**
     * 判断数据是否相同（默认使用地址判断），用于局部刷新
     *
     * @param oldItem 旧数据
     * @param newItem 新数据
     * @return true 相同，false 不相同
     */
    protected boolean isSameItem(DataType oldItem, DataType newItem) {
        // Identity by default: two distinct objects with equal fields count as different items, so
        // DiffUtil removes and reinserts the row unless a subclass compares keys.
        return oldItem == newItem;
    }

    /**
     * 判断数据的内容是否相同（默认使用地址判断），用于局部刷新
     *
     * @param oldItem 旧数据
     * @param newItem 新数据
     * @return true 相同，false 不相同
     */
    protected boolean isSameContent(DataType oldItem, DataType newItem) {
        // Only consulted for pairs that isSameItem accepted; returning false makes DiffUtil rebind
        // that row.
        return oldItem == newItem;
    }

}
