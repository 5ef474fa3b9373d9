/*
 * Loads pages of the newest gifts from getNewestLibao into libaoList and calls back
 * requestListener, then fetches each page's claim status through LibaoUtils. loadData is the only
 * requester; the constructor calls it, and the footer's retry reaches it again. onPageLoaded and
 * onPageFailed release the loading flag and set the state flags that bindFooter displays.
 * LibaoUtils filters each page against the entries already held, and later writes status into the
 * stored entries, after which the whole list is redrawn.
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
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.fenvifen.adapter.BaseRecyclerAdapter;
import com.steam.app.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

/**
 * Paged list of the newest gift packs for the first gift tab. It starts loading in its
 * constructor, so a fresh adapter is how the list is reloaded. The last row is a footer whenever
 * the list is non-empty; once the last page is in, the footer invites the user to drag up for the
 * history list that LibaoNewFragment keeps below this one.
 */
class LibaoNewAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = 14;
    private static final int TYPE_LIBAO = 15;

    private final OnRequestCallBackListener requestListener;
    private final OnListClickListener clickListener;
    private final String entrance;

    private final List<LibaoEntity> libaoList;

    /**
     * Next page to request, starting at 1.
     */
    private int page;
    private boolean loading;
    private boolean noMore;
    private boolean loadFailed;
    /**
     * Row whose detail screen is open, or -1; the fragment redraws it when the screen returns.
     */
    private int clickPosition;

    LibaoNewAdapter(Context context, OnRequestCallBackListener requestListener, OnListClickListener clickListener, String entrance) {
        super(context);
        this.requestListener = requestListener;
        this.clickListener = clickListener;
        this.entrance = entrance;
        this.libaoList = new ArrayList<>();
        this.page = 1;
        this.clickPosition = -1;
        loadData();
    }

    /**
     * Requests the next page; a request already running is not repeated, and the page number
     * advances only on success so a retry asks for the same page.
     */
    public void loadData() {
        // A call while a request is running returns at once, so overlapping triggers produce a
        // single request.
        if (loading) return;
        loading = true;
        // Redraws the footer as loading; an empty list has no footer to redraw.
        if (!libaoList.isEmpty()) {
            notifyItemChanged(getItemCount() - 1);
        }

        RetrofitManager.getInstance(mContext).getApi()
                .getNewestLibao(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<LibaoEntity>>() {
                    @Override
                    public void onResponse(List<LibaoEntity> response) {
                        onPageLoaded(response);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        onPageFailed();
                    }
                });
    }

    private void onPageLoaded(List<LibaoEntity> pageData) {
        // removeDuplicateData filters the page against entries already held, and only the
        // survivors are added and status-queried. The last-page test still uses the raw page size:
        // 20 raw entries with 3 repeats adds 17 and more may load, while 12 raw entries ends the
        // list.
        List<LibaoEntity> response = LibaoUtils.removeDuplicateData(libaoList, pageData);
        loading = false;
        loadFailed = false;
        page++;
        libaoList.addAll(response);
        // A page of fewer than 20 is the last one.
        if (pageData.size() < 20) {
            noMore = true;
        }
        // A full redraw, since rows were added and the footer state changed.
        notifyDataSetChanged();

        // showEmpty only when nothing is loaded at all; otherwise onLoadFinished is called on
        // every page.
        if (libaoList.isEmpty()) {
            requestListener.showEmpty();
        } else {
            requestListener.onLoadFinished();
        }
        // Tells the fragment the newest list is complete, so dragging up may reveal the history.
        if (noMore) {
            // noMore never resets, so any later success calls this again.
            requestListener.onDataLoaded("TAG");
        }

        // Status is asked only for new entries; an empty survivor list skips the call, so
        // loadLibaoStatus never trims an empty builder.
        if (!response.isEmpty()) {
            loadLibaoStatus(response);
        }
    }

    private void onPageFailed() {
        loading = false;
        // With nothing shown yet the whole page turns into the no-connection view; otherwise only
        // the footer offers a retry.
        if (libaoList.isEmpty()) {
            requestListener.showNoConnection();
        } else {
            loadFailed = true;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Fetches the user's status of the packs of a page (ids joined with "-") and redraws once it
     * is applied.
     */
    private void loadLibaoStatus(List<LibaoEntity> libaos) {
        StringBuilder builder = new StringBuilder();
        for (LibaoEntity libao : libaos) {
            builder.append(libao.getId()).append("-");
        }
        // Drops the trailing dash, e.g. ids 11, 12, 13 build "11-12-13-" and send "11-12-13".
        builder.deleteCharAt(builder.length() - 1);

        LibaoUtils.getLibaoStatus(mContext, builder.toString(), new LibaoUtils.PostLibaoListener() {
            @Override
            public void onSuccess(Object response) {
                // The answer is applied to the whole libaoList, so matching rows from every page
                // are updated.
                LibaoUtils.updateLibaoStatus((List) response, libaoList);
                notifyDataSetChanged();
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false));
        }
        return new LibaoNormalViewHolder(mLayoutInflater.inflate(R.layout.libao_item, parent, false), clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LibaoNormalViewHolder) {
            // Every position before the footer indexes libaoList directly.
            bindLibao((LibaoNormalViewHolder) holder, libaoList.get(position));
        } else if (holder instanceof FooterViewHolder) {
            bindFooter((FooterViewHolder) holder);
        }
    }

    private void bindLibao(LibaoNormalViewHolder holder, LibaoEntity libao) {
        holder.setClickData(libao);
        holder.libaoName.setText(libao.getName());
        holder.libaoGameIcon.displayGameIcon(libao.getIcon(), libao.getIconSubscript());

        // The game name is empty when there is no game; the platform is appended as "name -
        // platform" only when it is set.
        String gameName = libao.getGame() != null ? libao.getGame().getName() : "";
        if (TextUtils.isEmpty(libao.getPlatform())) {
            holder.libaoGameName.setText(gameName);
        } else {
            holder.libaoGameName.setText(gameName + " - " + PlatformUtils.getInstance(mContext).getPlatformName(libao.getPlatform()));
        }

        // Some contents carry <br/>, shown as spaces in the one-line row.
        String content = libao.getContent() == null ? "" : libao.getContent().replaceAll("<br/>", " ");
        holder.libaoDes.setText(content);

        // A known status sets up the button from the entry; without one the button is drawn with a
        // null status.
        if (libao.getStatus() != null) {
            LibaoUtils.initLibaoBtn(mContext, holder.libaoBtnStatus, libao, false, null, entrance + "+(礼包中心:最新)");
        } else {
            LibaoUtils.setLibaoBtnStatus(holder.libaoBtnStatus, null, mContext);
        }
        // The button only shows the status; a tap goes to the row, which opens the detail page.
        holder.libaoBtnStatus.setClickable(false);
    }

    private void bindFooter(FooterViewHolder holder) {
        holder.resetPadding();
        // Once the list ends, the footer shows libao_history_hint as its end text.
        holder.updateFooterWithHint(loading, loadFailed, noMore, R.string.libao_history_hint);
        // The listener is set again on every bind; retryLoad ignores taps unless the last load
        // failed.
        holder.itemView.setOnClickListener(this::retryLoad);
    }

    /**
     * A tap on the footer reloads the failed page; in other states it does nothing.
     */
    private void retryLoad(View footer) {
        if (loadFailed) {
            loadFailed = false;
            // Redraws the footer as loading before the same page is requested again.
            notifyItemChanged(getItemCount() - 1);
            loadData();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer.
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_LIBAO;
    }

    @Override
    public int getItemCount() {
        // No footer while the list is empty, so the empty and no-connection views show alone.
        return libaoList.isEmpty() ? 0 : libaoList.size() + 1;
    }

    /**
     * Read by the host to decide whether to ask for more and what the end of the list shows.
     */
    public boolean isNoMore() {
        return noMore;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    public int getClickPosition() {
        return clickPosition;
    }

    /**
     * Only stored here; -1 means no row is open.
     */
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }
}
