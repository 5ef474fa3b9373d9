/*
 * Pages through the conversation of one comment with offset paging. Each response appends to
 * mComments and advances mOffset by the number of items received, and a page shorter than
 * PAGE_SIZE marks the end. mLoading, mFailed and mOver both drive the footer's state and decide
 * whether loadData will issue another request. A failed load can be retried by tapping the footer.
 * The footer row exists only while at least one comment is loaded.
 */
package com.gh.gamecenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.gamecenter.adapter.viewholder.CommentViewHolder;
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder;
import com.gh.gamecenter.entity.CommentEntity;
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
 * The conversation a news comment belongs to ("查看对话"): the comment and the comments it replies
 * to, loaded 10 at a time, with a footer row. When the first page is empty the list is hidden
 * and the no-data view shown instead.
 */
public class CommentDetailAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private static final int TYPE_COMMENT = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int PAGE_SIZE = 10;

    private final String mCommentId;
    private final OnCommentCallBackListener mCommentListener;
    private final View mNoDataView;
    private final RecyclerView mRecyclerView;

    private final List<CommentEntity> mComments = new ArrayList<>();

    /**
     * The next request's offset is the number of comments received so far.
     */
    private int mOffset = 0;
    private boolean mLoading;
    private boolean mOver;
    private boolean mFailed;

    public CommentDetailAdapter(Context context, String commentId, OnCommentCallBackListener commentListener,
                                View noDataView, RecyclerView recyclerView) {
        super(context);
        mCommentId = commentId;
        mCommentListener = commentListener;
        mNoDataView = noDataView;
        mRecyclerView = recyclerView;
        loadData();
    }

    /**
     * Loads the next page of the conversation.
     */
    public void loadData() {
        // Blocks a second request while one is in flight, and any request after the last page.
        if (mLoading || mOver) return;
        mLoading = true;
        mFailed = false;
        // Rebinds the footer so it shows the loading state; this is skipped when there are no rows
        // yet.
        if (getItemCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
        RetrofitManager.getInstance(mContext).getApi()
                .getCommentTrace(mCommentId, PAGE_SIZE, mOffset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<CommentEntity>>() {
                    @Override
                    public void onResponse(List<CommentEntity> response) {
                        onPageLoaded(response);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        mLoading = false;
                        mFailed = true;
                        // A failure with nothing loaded shows the no-data view; a later failure
                        // turns the footer into a retry state.
                        if (mComments.isEmpty()) {
                            showNoData();
                        } else {
                            notifyItemChanged(getItemCount() - 1);
                        }
                    }
                });
    }

    private void onPageLoaded(List<CommentEntity> response) {
        mLoading = false;
        int size = response == null ? 0 : response.size();
        // For example, pages of 10, 10 and 4 give offsets 10, 20 and 24, and the page of 4 sets
        // mOver. If the last full page is followed by an empty one, that empty page sets mOver
        // without adding rows.
        mOffset += size;
        if (size < PAGE_SIZE) {
            mOver = true;
        }
        if (size > 0) {
            mComments.addAll(response);
        }
        if (mComments.isEmpty()) {
            showNoData();
        } else {
            mNoDataView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        // A full refresh is needed, since both new rows and the footer state may have changed.
        notifyDataSetChanged();
    }

    private void showNoData() {
        mNoDataView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    public boolean isOver() {
        return mOver;
    }

    public boolean isLoading() {
        return mLoading;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_COMMENT) {
            return new CommentViewHolder(mLayoutInflater.inflate(R.layout.comment_item, parent, false));
        }
        return new FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentViewHolder) {
            CommentViewBinder.bind(mContext, (CommentViewHolder) holder, mComments.get(position),
                    mCommentListener, "(消息中心)+(查看对话)");
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footer = (FooterViewHolder) holder;
            // The footer shows loading, failed or finished from the three flags, using the given
            // hint once the end is reached.
            footer.updateFooterWithHint(mLoading, mFailed, mOver, R.string.ask_loadover_hint);
            footer.itemView.setOnClickListener(v -> {
                // A footer tap reloads only after a failure.
                if (mFailed) {
                    loadData();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, since the count is comments plus one.
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_COMMENT;
    }

    @Override
    public int getItemCount() {
        // Zero when empty, so a lone footer is never shown.
        return mComments.isEmpty() ? 0 : mComments.size() + 1;
    }
}
