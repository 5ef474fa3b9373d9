/*
 * Feeds Libao2Fragment's list: position 0 is a header row, then one row per loaded libao, then a
 * footer showing loading, failure or end of list. loadData requests pages of concern libao on an
 * IO thread and drops entries already present. It then appends the rest on the main thread,
 * reports the page state through the fragment's callback, and fetches statuses for the new entries
 * in one batched call. The loading, loadFailed and noMoreData flags gate the fragment's
 * scroll-triggered paging and the footer's retry tap.
 */
package com.gh.gamecenter.libao;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.base.OnListClickListener;
import com.gh.base.OnRequestCallBackListener;
import com.gh.common.util.LibaoUtils;
import com.gh.common.util.PlatformUtils;
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder;
import com.gh.gamecenter.adapter.viewholder.LibaoNormalViewHolder;
import com.gh.gamecenter.entity.LibaoEntity;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.newsdetail.NewsDetailCommentViewHolder;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.fenvifen.adapter.BaseRecyclerAdapter;
import com.steam.app.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

class Libao2FragmentAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private boolean loading;
    private boolean loadFailed;
    private boolean noMoreData;
    /**
     * Adapter position of the row opened for detail, or -1 when none; set and cleared by the
     * fragment.
     */
    private int selectedPosition;

    private List<LibaoEntity> items;
    private OnRequestCallBackListener callback;
    private OnListClickListener clickListener;
    private String entrance;
    /**
     * Next page to request, starting at 1 and advanced only after a successful response.
     */
    private int page;
    /**
     * Size of the last page as returned by the server, before duplicates are removed.
     */
    private int lastPageSize;

    Libao2FragmentAdapter(Context context, OnRequestCallBackListener callback, OnListClickListener listener, String entrance) {
        super(context);
        this.callback = callback;
        this.clickListener = listener;
        this.entrance = entrance;
        this.items = new ArrayList<>();

        this.selectedPosition = -1;
        this.page = 1;
        this.loading = false;
        this.loadFailed = false;
        this.noMoreData = false;
    }

    public void loadData() {
        String accessToken = UserManager.getInstance().getAccessToken();
        // Without an access token no request is made and the fragment shows its login prompt.
        if (TextUtils.isEmpty(accessToken)) {
            callback.showNotLoggedIn(null);
            return;
        }

        // Guards against overlapping requests from the scroll, event and retry paths.
        if (loading) {
            return;
        }
        loading = true;
        // Redraws the footer so it shows the loading state.
        notifyItemChanged(getItemCount() - 1);

        RetrofitManager.getInstance(mContext).getApi()
                .getConcernLibao(UserManager.getInstance().getUserId(), page)
                .map(new Function<List<LibaoEntity>, List<LibaoEntity>>() {
                    @Override
                    public List<LibaoEntity> apply(List<LibaoEntity> items) throws Exception {
                        // Runs on the IO thread; the raw size is kept because the merged list can
                        // be shorter.
                        lastPageSize = items.size();
                        return mergeLibaoList(items);
                    }

                    public List<LibaoEntity> mergeLibaoList(List<LibaoEntity> items) {
                        return LibaoUtils.removeDuplicateData(Libao2FragmentAdapter.this.items, items);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<LibaoEntity>>() {
                    @Override
                    public void onResponse(List<LibaoEntity> items) {
                        handleResponse(items);
                    }

                    public void handleResponse(List<LibaoEntity> items) {
                        Libao2FragmentAdapter.this.items.addAll(items);
                        callback.showContent();
                        // A raw page under 20 marks the end. For example, 20 returned with 5
                        // already shown adds 15 rows and paging continues, while 12 returned ends
                        // it.
                        if (lastPageSize < 20) {
                            noMoreData = true;
                        }

                        // With no rows after the first page, the empty state replaces the content
                        // shown just above.
                        if (Libao2FragmentAdapter.this.items.size() == 0) {
                            callback.showEmpty();

                        } else {
                            callback.showContent();
                        }

                        notifyDataSetChanged();
                        loading = false;
                        page++;

                        // Status is fetched for the newly added entries only; the returned
                        // statuses are then applied to the whole list.
                        if (items.size() != 0) {
                            loadLibaoDetails(items);
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception) {
                        // An empty list gets the full-page no-connection view. Otherwise the
                        // footer shows a failure that onFooterClick retries with the same page,
                        // since page was not advanced.
                        loading = false;
                        if (items.size() == 0) {
                            callback.showNoConnection();
                        } else {
                            loadFailed = true;
                            notifyItemChanged(getItemCount() - 1);
                        }
                    }
                });
    }

    private void loadLibaoDetails(List<LibaoEntity> libaoList) {
        // Joins the ids with a dash, so ids 11, 12 and 13 become 11-12-13 once the trailing dash
        // is removed below.
        StringBuilder builder = new StringBuilder();
        int size = libaoList.size();
        for (int index = 0; index < size; index++) {
            LibaoEntity libaoItem = libaoList.get(index);
            builder.append(libaoItem.getId());
            builder.append("-");
        }

        // An empty list yields no ids and no request.
        if (builder.length() == 0) {
            return;
        }

        // 删除最后一根横杠
        builder.deleteCharAt(builder.length() - 1);
        String ids = builder.toString();

        LibaoUtils.getLibaoStatus(mContext, ids, new LibaoUtils.PostLibaoListener() {
            @Override
            public void onSuccess(Object o) {
                // Statuses are applied across all loaded entries and the whole list is redrawn; a
                // failed status request leaves the rows as they are.
                List statusList = (List) o;
                LibaoUtils.updateLibaoStatus(statusList, items);
                notifyDataSetChanged();
            }
            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types come from getItemViewType: 16 for the header, 14 for the footer and 15 for a libao
        // row; any other type falls back to a libao row.
        switch (viewType) {
            case 15: {
                View view = mLayoutInflater.inflate(R.layout.libao_item, parent, false);
                return new LibaoNormalViewHolder(view, clickListener);
            }
            case 14: {
                View view = mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false);
                return new FooterViewHolder(view);
            }
            case 16: {
                View view = mLayoutInflater.inflate(R.layout.newsdetail_item_comment, parent, false);
                return new NewsDetailCommentViewHolder(view, clickListener);
            }
            default: {
                View view = mLayoutInflater.inflate(R.layout.libao_item, parent, false);
                return new LibaoNormalViewHolder(view, clickListener);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LibaoNormalViewHolder) {
            bindItem((LibaoNormalViewHolder) holder, position);

        } else if (holder instanceof FooterViewHolder) {
            bindFooter((FooterViewHolder) holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked first, so with an empty list the single row is the header and no
        // footer appears.
        if (position == 0) {
            return 16;

        } else if (position == getItemCount() - 1) {
            return 14;

        } else {
            return 15;
        }
    }

    @Override
    public int getItemCount() {
        // The header row remains even with no data, giving a count of 1; otherwise, for example,
        // 20 entries give 22.
        if (items.size() == 0) {
            return 1;
        } else {
            // 多一个头部 + 多一个尾部
            return items.size() + 1 + 1;
        }
    }

    private void bindItem(LibaoNormalViewHolder holder, int position) {
        // Subtracts the header row to index into items.
        int libaoPosition = position - 1;
        LibaoEntity entity = items.get(libaoPosition);
        holder.setClickData(entity);

        holder.libaoName.setText(entity.getName());
        holder.libaoGameIcon.displayGameIcon(entity.getIcon(), entity.getIconSubscript());

        // The platform name is appended only when the entry has a platform.
        if (TextUtils.isEmpty(entity.getPlatform())) {
            holder.libaoGameName.setText(entity.getGame().getName());
        } else {
            holder.libaoGameName.setText(entity.getGame().getName() + " - " + PlatformUtils.getInstance(mContext).getPlatformName(entity.getPlatform()));
        }

        // 部分条目包含 <br/>，手动替换
        String libaoContent = entity.getContent();
        if (entity.getContent().contains("<br/>")) {
            libaoContent = entity.getContent().replaceAll("<br/>", " ");
        }

        holder.libaoDes.setText(libaoContent);
        // The status button is set up only once status has arrived from loadLibaoDetails.
        if (entity.getStatus() != null) {
            LibaoUtils.initLibaoBtn(mContext, holder.libaoBtnStatus, entity, false, null, entrance + "+(礼包中心:关注)");
        }

        // Runs after the button setup, so the button itself takes no taps.
        holder.libaoBtnStatus.setClickable(false);
    }

    private void bindFooter(FooterViewHolder holder) {
        holder.resetPadding();
        holder.updateFooterWithHint(loading, loadFailed, noMoreData, R.string.ask_loadover_hint);
        // The footer listener is rebound on each bind, and taps act only after a failure.
        holder.itemView.setOnClickListener(this::onFooterClick);
    }

    private void onFooterClick(View v) {
        // Clears the failure and redraws the footer before retrying, so a second tap during the
        // retry does nothing.
        if (loadFailed) {
            loadFailed = false;
            notifyItemChanged(getItemCount() - 1);
            loadData();
        }
    }

    public boolean hasLoadFailed() {
        return loadFailed;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    public boolean isLoading() {
        return loading;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
