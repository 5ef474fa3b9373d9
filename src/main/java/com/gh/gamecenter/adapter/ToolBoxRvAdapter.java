/*
 * Pages through tool entries from the server, page numbers starting at 1, optionally filtered by a
 * keyword, and keeps a footer as the last row once any tool is shown. loadMore guards against
 * overlapping or finished loads, builds the filter and requests mPage. onPageLoaded appends the
 * results, advances the page and tells the listener whether the whole list is empty. onPageFailed
 * either reports a full-page error or redraws the footer. Tapping a tool logs an event and opens
 * it in WebActivity.
 */
package com.gh.gamecenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.base.OnRequestCallBackListener;
import com.gh.common.util.ImageUtils;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.UrlFilterUtils;
import com.gh.gamecenter.WebActivity;
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder;
import com.gh.gamecenter.adapter.viewholder.ToolBoxViewHolder;
import com.gh.gamecenter.entity.ToolBoxEntity;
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
 * Paged list of game tools, either all tools or those matching a search keyword, with a footer
 * row kept last. The first page is loaded as soon as the adapter is built; the host hears about
 * the outcome through its OnRequestCallBackListener.
 */
public class ToolBoxRvAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TOOL = 15;
    private static final int TYPE_FOOTER = 14;
    /**
     * Only used to detect the last page; the request itself sends just the page number and the
     * filter.
     */
    private static final int PAGE_SIZE = 20;

    private final OnRequestCallBackListener mListener;
    private final boolean mSearching;
    private final String mSearchKeyword;

    private final List<ToolBoxEntity> mToolList = new ArrayList<>();

    /**
     * Next page to request; advanced after every successful response, even an empty one.
     */
    private int mPage = 1;
    private boolean mLoading;
    private boolean mOver;
    private boolean mNetworkError;

    public ToolBoxRvAdapter(Context context, OnRequestCallBackListener listener, boolean searching, String searchKeyword) {
        super(context);
        mListener = listener;
        mSearching = searching;
        // The fields are set before loadMore because the request reads the search fields and its
        // callbacks use mListener.
        mSearchKeyword = searchKeyword;
        loadMore();
    }

    /**
     * Loads the next page, unless one is loading or the list has ended.
     */
    public void loadMore() {
        if (mLoading || mOver) return;
        mLoading = true;
        mNetworkError = false;
        // Before the first tool arrives there is no footer row to redraw.
        if (getItemCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }

        // Searching with an empty or null keyword falls back to a null filter, the same request as
        // browsing.
        String filter = mSearching && !TextUtils.isEmpty(mSearchKeyword)
                ? UrlFilterUtils.getFilterQuery("keyword", mSearchKeyword)
                : null;
        RetrofitManager.getInstance(mContext).getApi()
                .getGameToolBoxData(mPage, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<ToolBoxEntity>>() {
                    @Override
                    public void onResponse(List<ToolBoxEntity> response) {
                        onPageLoaded(response);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        onPageFailed();
                    }
                });
    }

    private void onPageLoaded(List<ToolBoxEntity> response) {
        mLoading = false;
        int size = response == null ? 0 : response.size();
        // A null response adds nothing and, being shorter than PAGE_SIZE, ends paging. For
        // example, 12 entries on page 3 are appended, set mOver and move mPage to 4.
        if (size > 0) {
            mToolList.addAll(response);
        }
        // A short page is the last one.
        if (size < PAGE_SIZE) {
            mOver = true;
        }
        mPage++;
        notifyDataSetChanged();

        // The listener hears the state of the whole list, not of this page: an empty later page
        // still reports loadDone if earlier tools exist.
        if (mToolList.isEmpty()) {
            mListener.loadEmpty();
        } else {
            mListener.loadDone();
        }
    }

    private void onPageFailed() {
        mLoading = false;
        // The page number is left unchanged, so a retry asks for the same page.
        mNetworkError = true;
        // Without anything shown the whole page shows the error; otherwise only the footer does.
        if (mToolList.isEmpty()) {
            mListener.loadError();
        } else {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOOL) {
            View view = mLayoutInflater.inflate(R.layout.toolbox_item, parent, false);
            return new ToolBoxViewHolder(view);
        }
        View view = mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false);
        return new FooterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ToolBoxViewHolder) {
            ToolBoxViewHolder toolHolder = (ToolBoxViewHolder) holder;
            // Tools start at row 0 with no header, so the adapter position is the list index.
            ToolBoxEntity toolBoxEntity = mToolList.get(position);
            ImageUtils.loadImage(toolHolder.mGameThumb, toolBoxEntity.getIcon());
            toolHolder.mTitle.setText(toolBoxEntity.getName());
            toolHolder.mDes.setText(toolBoxEntity.getDes());
            // The entity is captured on each bind, so a recycled row opens the tool it shows now.
            toolHolder.itemView.setOnClickListener(v -> openTool(toolBoxEntity));
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.updateFooterWithHint(mLoading, mNetworkError, mOver, R.string.ask_loadover_hint);
            footerViewHolder.itemView.setOnClickListener(v -> {
                // A tap only retries after a failure.
                if (mNetworkError) {
                    loadMore();
                }
            });
        }
    }

    private void openTool(ToolBoxEntity toolBoxEntity) {
        MtaHelper.trackEvent("我的光环_新", new String[]{"工具箱", toolBoxEntity.getName()});
        Intent intent = WebActivity.newToolBoxIntent(mContext, toolBoxEntity, false);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemViewType(int position) {
        // Any row but the last is a tool; with no tools the count is 0, so this is never asked.
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_TOOL;
    }

    @Override
    public int getItemCount() {
        // No footer until something is shown, so an empty or failed first page shows no row.
        return mToolList.isEmpty() ? 0 : mToolList.size() + 1;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public boolean isOver() {
        return mOver;
    }

    public boolean isNetworkError() {
        return mNetworkError;
    }
}
