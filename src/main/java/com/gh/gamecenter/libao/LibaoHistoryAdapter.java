/*
 * Pages through the libao history from the server and shows it in a RecyclerView with one footer
 * row at the end. The constructor starts the first request, and later pages come from callers
 * invoking loadData, which the loading flag guards against overlapping requests. Each response is
 * deduplicated against historyList and appended. Each appended row then gets a status taken from
 * the user's last recorded action. The page counter and the noMore and loadFailed flags decide
 * what the footer shows. The listener receives "TAG" once a short page arrives and "NULL" while
 * the list is still empty.
 */
package com.gh.gamecenter.libao;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.base.OnRequestCallBackListener;
import com.gh.common.util.DisplayUtils;
import com.gh.common.util.LibaoUtils;
import com.gh.common.util.UrlFilterUtils;
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder;
import com.gh.gamecenter.adapter.viewholder.LibaoNormalViewHolder;
import com.gh.gamecenter.entity.LibaoEntity;
import com.gh.gamecenter.entity.MeEntity;
import com.gh.gamecenter.entity.UserDataLibaoEntity;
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

public class LibaoHistoryAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * Next page number to request. It starts at 1 and is incremented only after a successful
     * response, so a retry asks again for the page that failed.
     */
    private int page;
    /**
     * True while a request is in flight. It makes loadData a no-op and is reported by isLoading so
     * that scroll listeners skip loading.
     */
    private boolean loading;
    /**
     * Set once a raw page has fewer than 20 rows, and never cleared in this adapter, so from then
     * on the footer gets the load-over hint.
     */
    private boolean noMore;
    /**
     * Size of the last page as returned by the server, before duplicates are removed.
     */
    private int lastPageSize;
    /**
     * Set by an HTTP failure and cleared by a successful page or by retryLoad. A footer click
     * retries only while it is true.
     */
    private boolean loadFailed;

    /**
     * Rows in display order: adapter position i is historyList.get(i), and the footer sits at
     * position historyList.size().
     */
    private List<LibaoEntity> historyList;

    private OnRequestCallBackListener requestListener;

    public LibaoHistoryAdapter(Context context, OnRequestCallBackListener requestListener) {
        super(context);
        this.requestListener = requestListener;
        this.historyList = new ArrayList<>();
        this.page = 1;
        // Starts loading page 1 at once, so the owner needs no separate call to begin.
        loadData();
    }

    /**
     * Requests the current page on an IO thread and handles the result on the main thread. The map
     * step records the raw page size before deduplication, so the 20-row test counts server rows:
     * a page of 20 rows with 3 repeats appends 17 rows and leaves noMore false.
     */
    public void loadData() {
        // Ignores a call while a request is pending, so overlapping calls do not fetch the same
        // page twice.
        if (loading) return;
        loading = true;
        notifyItemChanged(getItemCount() - 1); // show loading footer
        RetrofitManager.getInstance(mContext).getApi().getHistoryLibao(UrlFilterUtils.getFilterQuery("history", "true"), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<LibaoEntity>, List<LibaoEntity>>() {
                    @Override
                    public List<LibaoEntity> apply(List<LibaoEntity> libao) {
                        // Drops entries already held in historyList.
                        lastPageSize = libao.size();
                        return mergeLibaoList(libao);
                    }
                })
                .subscribe(new Response<List<LibaoEntity>>() {
                    @Override
                    public void onFailure(HttpException e) {
                        super.onFailure(e);
                        // page is not advanced here, and clearing loading lets the next loadData
                        // call through.
                        loadFailed = true;
                        loading = false;
                    }

                    @Override
                    public void onResponse(List<LibaoEntity> response) {
                        super.onResponse(response);
                        historyList.addAll(response);
                        // A raw page shorter than 20 rows is taken as the last one. For example,
                        // 12 rows sets noMore and sends "TAG".
                        if (lastPageSize < 20) {
                            noMore = true;
                            requestListener.onDataLoaded("TAG");
                        }
                        // Checked after appending, so "NULL" is sent only when no rows have been
                        // kept at all. Both "TAG" and "NULL" can be sent for the same response.
                        if (historyList.size() == 0) {
                            requestListener.onDataLoaded("NULL");
                        }
                        page++;
                        loading = false;
                        loadFailed = false;
                        // When deduplication left nothing, no status is set and updateLibaoStatus
                        // is not called.
                        if (response.size() == 0) return;
                        updateLibaoStatus(response);
                    }
                });
    }

    private List<LibaoEntity> mergeLibaoList(List<LibaoEntity> libao) {
        return LibaoUtils.removeDuplicateData(historyList, libao);
    }

    /**
     * Sets each row's status from the type of the last entry in its user-data list: "ling" gives
     * "linged" and any other type gives "taoed". Rows with no me object, or a null or empty list,
     * keep the status they came with.
     */
    private void updateLibaoStatus(List<LibaoEntity> response) {
        for (LibaoEntity libaoEntity : response) {
            MeEntity me = libaoEntity.getMe();
            if (me == null) continue;
            if (me.getUserDataLibaoList() == null) continue;
            if (me.getUserDataLibaoList().size() <= 0) continue;
            List<UserDataLibaoEntity> userDataLibaoList = me.getUserDataLibaoList();
            String type = userDataLibaoList.get(userDataLibaoList.size() - 1).getType();
            if ("ling".equals(type)) {
                libaoEntity.setStatus("linged");
            } else {
                libaoEntity.setStatus("taoed");
            }
        }
        // The page's rows were appended, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 15: libao item, otherwise the footer
        if (viewType == 15) {
            View view = mLayoutInflater.inflate(R.layout.libao_item, parent, false);
            return new LibaoNormalViewHolder(view);
        }
        View view = mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false);
        return new FooterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LibaoNormalViewHolder) {
            LibaoNormalViewHolder libaoViewHolder = (LibaoNormalViewHolder) holder;
            // position indexes historyList directly, because the footer is the only extra row and
            // it comes last.
            LibaoEntity libao = historyList.get(position);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are set on every bind so a recycled view never keeps another row's margins.
            // Position 0 gets a 5dp top margin, converted to pixels by dip2px.
            if (position == 0 || position == (getItemCount() - 1)) {
                if (position == 0) {
                    layoutParams.setMargins(0, DisplayUtils.dip2px(mContext, 5f), 0, 0);
                } else {
                    layoutParams.setMargins(0, 0, 0, DisplayUtils.dip2px(mContext, 5f));
                }
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            libaoViewHolder.itemView.setLayoutParams(layoutParams);

            libaoViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.libao_history_bg));

            libaoViewHolder.libaoName.setText(libao.getName());
            libaoViewHolder.libaoDes.setText(libao.getContent());
            libaoViewHolder.libaoGameName.setText(libao.getGame().getName());
            libaoViewHolder.libaoGameIcon.displayGameIcon(libao.getIcon(), libao.getIconSubscript());
            // A missing or empty status falls back to "unshelve" before LibaoUtils sets the
            // button's state.
            LibaoUtils.setLibaoBtnStatus(libaoViewHolder.libaoBtnStatus,
                    !TextUtils.isEmpty(libao.getStatus()) ? libao.getStatus() : "unshelve", mContext);
        } else {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Passes the three flags and the load-over string to the footer, which picks its hint
            // from them.
            footerViewHolder.updateFooterWithHint(loading, loadFailed, noMore, R.string.ask_loadover_hint);
            // The listener is set on every footer bind. retryLoad ignores clicks unless the last
            // request failed.
            footerViewHolder.itemView.setOnClickListener(this::retryLoad);
        }
    }

    /**
     * Clears loadFailed and redraws the footer before calling loadData, so the footer leaves its
     * failure state at once. loadData then asks for the same page number that failed.
     */
    private void retryLoad(View footer) {
        if (loadFailed) {
            loadFailed = false;
            notifyItemChanged(getItemCount() - 1);
            loadData();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 14: footer, 15: libao item
        return (position == getItemCount() - 1) ? 14 : 15;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still has an item count of 1.
        return historyList.size() + 1;
    }

    /**
     * Read by the fragment's scroll listener, together with isLoading and isLoadFailed, to decide
     * whether to request the next page.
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
}
