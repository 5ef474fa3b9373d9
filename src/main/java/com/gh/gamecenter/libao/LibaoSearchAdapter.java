/*
 * Shows gift-pack search results as a paged list that ends in a footer row. The constructor reads
 * the query and requests the first page. Each successful page is appended and moves the page
 * counter on, then a second request fills in the claim status of the new entries. The flags
 * loading, noMore and loadFailed are shared by loadData, the response handlers and the footer: the
 * footer is drawn from them, and a tap on it retries after a failure. The fragment is told to show
 * its empty, no-connection or finished state, depending on whether any entries have arrived.
 */
package com.gh.gamecenter.libao;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.base.OnListClickListener;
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
 * Paged gift packs matching the query typed in the search bar of the parent Libao1Fragment. The
 * query is read once, when the adapter is made, and loading starts right away; LibaoSearchFragment
 * makes a new adapter for every new search. The last row is a footer whenever the list is
 * non-empty.
 */
class LibaoSearchAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids only need to differ from each other; getItemViewType picks the footer by
     * position, not by data.
     */
    private static final int TYPE_FOOTER = 14;
    private static final int TYPE_LIBAO = 15;

    private final LibaoSearchFragment fragment;
    private final OnListClickListener clickListener;
    private final String entrance;
    private final String keyword;

    private final List<LibaoEntity> libaoList;

    /**
     * Page number of the next request. It starts at 1 and moves on only after a successful
     * response, so a retry asks for the same page again.
     */
    private int page;
    private boolean loading;
    private boolean noMore;
    private boolean loadFailed;
    /**
     * Row whose detail screen is open, or -1.
     */
    private int clickPosition;

    /**
     * The fragment must already be attached to its parent, since the query is read here and the
     * first request is sent before the constructor returns.
     */
    LibaoSearchAdapter(LibaoSearchFragment fragment, OnListClickListener clickListener, String entrance) {
        super(fragment.getContext());
        this.fragment = fragment;
        this.clickListener = clickListener;
        this.entrance = entrance;
        this.keyword = readKeyword(fragment);
        this.libaoList = new ArrayList<>();
        this.page = 1;
        this.clickPosition = -1;
        loadData();
    }

    /**
     * The query of the search bar in the parent fragment, trimmed; empty when there is no parent.
     */
    private static String readKeyword(Fragment fragment) {
        // The query is trimmed, so "  abc " searches for "abc", and a query of only spaces counts
        // as empty.
        Fragment parent = fragment.getParentFragment();
        if (parent instanceof Libao1Fragment) {
            return ((Libao1Fragment) parent).getSearchKeyword().trim();
        }
        return "";
    }

    public void loadData() {
        // Only one request runs at a time, and none are sent after the last page or for an empty
        // query.
        if (loading || noMore) return;

        // Nothing to search for: the empty view shows.
        if (TextUtils.isEmpty(keyword)) {
            // noMore stays set, so later calls, e.g. from scrolling, return at the guard instead
            // of showing the empty view again.
            noMore = true;
            fragment.showEmpty();
            return;
        }

        loading = true;
        // Redraws the footer so it shows the loading state; with an empty list there is no footer
        // to redraw.
        if (!libaoList.isEmpty()) {
            notifyItemChanged(getItemCount() - 1);
        }

        // The request runs on an IO thread and its result comes back on the main thread, where the
        // list and flags are changed and the adapter is notified.
        RetrofitManager.getInstance(mContext).getApi()
                .searchLibao(keyword, page)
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
        // Only what removeDuplicateData returns is appended and sent for the status lookup, but
        // the end of paging is judged on the raw page size below.
        List<LibaoEntity> response = LibaoUtils.removeDuplicateData(libaoList, pageData);
        loading = false;
        loadFailed = false;
        page++;
        libaoList.addAll(response);
        // A short page ends paging: a page of 20 allows another request, a page of 7 sets noMore.
        // The raw size is used, so a full page made only of repeats still allows a next one.
        if (pageData.size() < 20) {
            noMore = true;
        }
        notifyDataSetChanged();

        if (libaoList.isEmpty()) {
            fragment.showEmpty();
        } else {
            fragment.onLoadFinished();
        }

        // Status is requested only when this page added entries, because the ID string below
        // cannot be built from an empty list.
        if (!response.isEmpty()) {
            loadLibaoStatus(response);
        }
    }

    private void onPageFailed() {
        loading = false;
        // With nothing shown yet, the whole screen switches to the no-connection view; otherwise
        // only the footer shows the failure and offers a retry.
        if (libaoList.isEmpty()) {
            fragment.showNoConnection();
        } else {
            loadFailed = true;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    private void loadLibaoStatus(List<LibaoEntity> libaos) {
        StringBuilder builder = new StringBuilder();
        for (LibaoEntity libao : libaos) {
            // IDs are joined with "-": entries a, b and c give "a-b-c" once the trailing dash is
            // deleted below. This needs at least one entry.
            builder.append(libao.getId()).append("-");
        }
        builder.deleteCharAt(builder.length() - 1);

        LibaoUtils.getLibaoStatus(mContext, builder.toString(), new LibaoUtils.PostLibaoListener() {
            @Override
            public void onSuccess(Object response) {
                // The status answer is applied across the whole list and every row redraws. On
                // failure nothing happens, and the buttons keep the state drawn for a missing
                // status.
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
            // Every position below the last is an entry, so the position indexes libaoList
            // directly.
            bindLibao((LibaoNormalViewHolder) holder, libaoList.get(position));
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footer = (FooterViewHolder) holder;
            footer.resetPadding();
            footer.updateFooterWithHint(loading, loadFailed, noMore, R.string.ask_loadover_hint);
            // The listener is set on every bind; retryLoad acts only after a failed load.
            footer.itemView.setOnClickListener(this::retryLoad);
        }
    }

    private void bindLibao(LibaoNormalViewHolder holder, LibaoEntity libao) {
        holder.setClickData(libao);
        holder.libaoName.setText(libao.getName());
        holder.libaoGameIcon.displayGameIcon(libao.getIcon(), libao.getIconSubscript());

        String gameName = libao.getGame() != null ? libao.getGame().getName() : "";
        if (TextUtils.isEmpty(libao.getPlatform())) {
            holder.libaoGameName.setText(gameName);
        } else {
            // A game "X" with a platform gives "X - " plus the platform's display name; without a
            // game the text starts with " - ".
            holder.libaoGameName.setText(gameName + " - " + PlatformUtils.getInstance(mContext).getPlatformName(libao.getPlatform()));
        }

        // Line breaks in the content become spaces, so the description reads as one line.
        String content = libao.getContent() == null ? "" : libao.getContent().replaceAll("<br/>", " ");
        holder.libaoDes.setText(content);

        // Until the status lookup has filled in this entry, the button is drawn for a null status.
        if (libao.getStatus() != null) {
            LibaoUtils.initLibaoBtn(mContext, holder.libaoBtnStatus, libao, false, null, entrance + "+(礼包中心:搜索)");
        } else {
            LibaoUtils.setLibaoBtnStatus(holder.libaoBtnStatus, null, mContext);
        }
        // The button only shows the status; a tap goes to the row, which opens the detail page.
        holder.libaoBtnStatus.setClickable(false);
    }

    private void retryLoad(View footer) {
        if (loadFailed) {
            // The flag is cleared and the footer redrawn first, so the footer shows loading rather
            // than the failure while the request runs.
            loadFailed = false;
            notifyItemChanged(getItemCount() - 1);
            loadData();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_LIBAO;
    }

    @Override
    public int getItemCount() {
        // The list has no rows at all while it is empty, so the fragment's own empty or
        // no-connection view shows, not a lone footer.
        return libaoList.isEmpty() ? 0 : libaoList.size() + 1;
    }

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
     * The adapter never reads or changes this value itself; it holds whatever the caller sets, and
     * -1 until then.
     */
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }
}
