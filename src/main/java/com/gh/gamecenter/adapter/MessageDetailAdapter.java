/*
 * Shows a news article and its comments in one RecyclerView, with rows placed by position: the
 * digest at 0, an optional pinned section, the latest-comments head, the latest comments, and the
 * footer last. loadComments resets the lists and paging state, then calls loadMoreComments. That
 * method asks for PAGE_SIZE comments from mOffset and hands the result to onPageLoaded on the main
 * thread, which splits it into the pinned and latest lists. getItemViewType, getComment and
 * getItemCount all work out positions from getTopCommentCount and the two list sizes. A posted
 * comment goes through addComment, then onCommentPosted.
 */
package com.gh.gamecenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.util.DisplayUtils;
import com.gh.common.util.ImageUtils;
import com.gh.common.util.NewsUtils;
import com.gh.gamecenter.adapter.viewholder.CommentHeadViewHolder;
import com.gh.gamecenter.adapter.viewholder.CommentViewHolder;
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder;
import com.gh.gamecenter.adapter.viewholder.NewsDigestViewHolder;
import com.gh.gamecenter.entity.CommentEntity;
import com.gh.gamecenter.entity.ConcernEntity;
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
 * A news article (the followed-game message) with its comments. Rows: the article digest; when
 * there are pinned comments, a "置顶评论" head and those comments; the "最新评论" head; the latest
 * comments; and a footer. Comments are loaded 10 at a time.
 */
public class MessageDetailAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds used by getItemViewType and onCreateViewHolder; the footer is the default branch
     * there, so any other type also gets a footer.
     */
    private static final int TYPE_DIGEST = 0;
    private static final int TYPE_HEAD = 1;
    private static final int TYPE_COMMENT = 2;
    private static final int TYPE_FOOTER = 3;

    private static final int PAGE_SIZE = 10;
    // New comments always go to the front of the first page (offset 0) of the comment list.
    private static final int FIRST_PAGE_OFFSET = 0;

    private final OnCommentCallBackListener mCommentListener;
    private final RecyclerView mRecyclerView;
    private final String mEntrance;

    /**
     * The article shown; while it is null the adapter has no rows and loads nothing.
     */
    private ConcernEntity mConcernEntity;

    /**
     * Pinned comments from all pages loaded so far; the latest list holds the rest, in arrival
     * order, except for comments put in front by addComment.
     */
    private final List<CommentEntity> mTopComments = new ArrayList<>();
    private final List<CommentEntity> mComments = new ArrayList<>();

    /**
     * Server offset of the next page: the count of comments received on all pages, pinned ones
     * included, plus those added locally.
     */
    private int mOffset = 0;
    /**
     * mLoading blocks a second request while one is pending, mOver is set once a short page
     * arrives, and mFailed makes the footer offer a retry.
     */
    private boolean mLoading;
    private boolean mOver;
    private boolean mFailed;

    public MessageDetailAdapter(Context context, OnCommentCallBackListener commentListener,
                                RecyclerView recyclerView, ConcernEntity concernEntity, String entrance) {
        super(context);
        mCommentListener = commentListener;
        mRecyclerView = recyclerView;
        mConcernEntity = concernEntity;
        mEntrance = entrance;
        // With no article yet, nothing is requested; setConcernEntity does not load by itself, so
        // loadComments has to follow it.
        if (concernEntity != null) {
            loadComments();
        }
    }

    /**
     * Loads the comments again from the first page.
     */
    public void loadComments() {
        mTopComments.clear();
        mComments.clear();
        mOffset = 0;
        mOver = false;
        mFailed = false;
        // mLoading is cleared here so the guard in loadMoreComments lets the first-page request
        // through, even if an earlier request was still pending.
        mLoading = false;
        notifyDataSetChanged();
        loadMoreComments();
    }

    /**
     * Loads the next page of comments.
     */
    public void loadMoreComments() {
        // Skips the request while there is no article, while one is already running, or after the
        // last page.
        if (mConcernEntity == null || mLoading || mOver) return;
        mLoading = true;
        mFailed = false;
        notifyItemChanged(getItemCount() - 1);
        RetrofitManager.getInstance(mContext).getApi()
                .getNewsComment(mConcernEntity.getId(), PAGE_SIZE, mOffset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<CommentEntity>>() {
                    @Override
                    public void onResponse(List<CommentEntity> response) {
                        onPageLoaded(response);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        // On failure the offset stays put, so a retry from the footer asks for the
                        // same page again.
                        mLoading = false;
                        mFailed = true;
                        notifyItemChanged(getItemCount() - 1);
                    }
                });
    }

    private void onPageLoaded(List<CommentEntity> response) {
        mLoading = false;
        // A null response counts as an empty page: nothing is added and paging ends. For example,
        // 7 comments from offset 10 move mOffset to 17 and set mOver.
        int size = response == null ? 0 : response.size();
        mOffset += size;
        if (size < PAGE_SIZE) {
            mOver = true;
        }
        if (response != null) {
            // Pinned comments are listed in their own section.
            for (CommentEntity comment : response) {
                if (comment.isTop()) {
                    mTopComments.add(comment);
                } else {
                    mComments.add(comment);
                }
            }
        }
        // A full refresh is needed because each pinned comment shifts every position after the
        // pinned section.
        notifyDataSetChanged();
    }

    /**
     * Puts a comment the user just posted at the front of the latest comments. The caller
     * notifies the insertion.
     */
    public void addComment(CommentEntity commentEntity) {
        mComments.add(0, commentEntity);
        // Counted in the offset so the next page starts one further on, matching a list that grew
        // by one at its front.
        mOffset++;
    }

    /**
     * Counts a posted comment on the article, and scrolls to it.
     */
    public void onCommentPosted() {
        if (mConcernEntity != null) {
            mConcernEntity.setCommentnum(mConcernEntity.getCommentnum() + 1);
            notifyItemChanged(0);
        }
        // Posted so the scroll runs after the layout; row topRows + 2 is the first latest comment,
        // where addComment put the new one. For example, 2 pinned comments give row 5.
        mRecyclerView.post(() -> mRecyclerView.scrollToPosition(getTopCommentCount() + 2));
    }

    /**
     * Offset of the comment page that new comments are added to.
     */
    public int getCommentOffset() {
        return FIRST_PAGE_OFFSET;
    }

    /**
     * Rows of the pinned section, its head included; 0 without pinned comments.
     */
    public int getTopCommentCount() {
        // For example, 2 pinned comments make 3 rows: their head at 1 and the comments at 2 and 3.
        return mTopComments.isEmpty() ? 0 : mTopComments.size() + 1;
    }

    public ConcernEntity getConcernEntity() {
        return mConcernEntity;
    }

    public void setConcernEntity(ConcernEntity concernEntity) {
        mConcernEntity = concernEntity;
    }

    public boolean isOver() {
        return mOver;
    }

    public boolean isLoading() {
        return mLoading;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DIGEST:
                return new NewsDigestViewHolder(mLayoutInflater.inflate(R.layout.news_digest_item, parent, false));
            case TYPE_HEAD:
                return new CommentHeadViewHolder(mLayoutInflater.inflate(R.layout.comment_head_item, parent, false));
            case TYPE_COMMENT:
                return new CommentViewHolder(mLayoutInflater.inflate(R.layout.comment_item, parent, false));
            default:
                return new FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NewsDigestViewHolder) {
            bindDigest((NewsDigestViewHolder) holder);
        } else if (holder instanceof CommentHeadViewHolder) {
            CommentHeadViewHolder headHolder = (CommentHeadViewHolder) holder;
            // Position 1 is the pinned head only when pinned comments exist; every other head row
            // is the latest head.
            boolean topHead = !mTopComments.isEmpty() && position == 1;
            headHolder.commentHeadTitleTv.setText(topHead ? R.string.comment_top_title : R.string.comment_latest_title);
        } else if (holder instanceof CommentViewHolder) {
            CommentViewBinder.bind(mContext, (CommentViewHolder) holder, getComment(position), mCommentListener, mEntrance);
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footer = (FooterViewHolder) holder;
            boolean noComment = mOver && mTopComments.isEmpty() && mComments.isEmpty();
            footer.updateFooterWithHint(mLoading, mFailed, mOver, noComment ? R.string.comment_empty : R.string.ask_loadover_hint);
            footer.itemView.setOnClickListener(v -> {
                // A tap retries only after a failure; while loading or after the end it does
                // nothing.
                if (mFailed) {
                    loadMoreComments();
                }
            });
        }
    }

    private void bindDigest(NewsDigestViewHolder holder) {
        // Only position 0 binds here, and it exists only while mConcernEntity is set, so entity is
        // not null.
        ConcernEntity entity = mConcernEntity;
        holder.thumb.displayGameIcon(entity.getGameIcon(), null);
        holder.title.setText(entity.getGameName());
        holder.time.setText(NewsUtils.getFormattedTime(entity.getTime()));
        holder.content.setText(!TextUtils.isEmpty(entity.getContent()) ? entity.getContent() : entity.getTitle());
        holder.readNum.setText(String.valueOf(entity.getViews()));
        holder.readIcon.setVisibility(entity.getViews() > 0 ? View.VISIBLE : View.GONE);
        holder.readNum.setVisibility(entity.getViews() > 0 ? View.VISIBLE : View.GONE);
        holder.commentnum.setText(String.valueOf(entity.getCommentnum()));
        holder.share.setVisibility(View.GONE);
        holder.iconHint.setVisibility(View.GONE);
        holder.mLibaoHint.setVisibility(View.GONE);

        // Cleared first because the holder may be reused; without this, pictures from an earlier
        // bind would pile up.
        holder.imgLayout.removeAllViews();
        List<String> images = entity.getImg();
        if (images == null || images.isEmpty()) {
            holder.imgLayout.setVisibility(View.GONE);
        } else {
            holder.imgLayout.setVisibility(View.VISIBLE);
            // Each picture is a 100 dp square with a 4 dp gap on its right, converted to pixels
            // for this screen.
            int size = DisplayUtils.dip2px(mContext, 100f);
            int margin = DisplayUtils.dip2px(mContext, 4f);
            // At most three pictures are shown.
            for (int i = 0; i < images.size() && i < 3; i++) {
                SimpleDraweeView imageView = new SimpleDraweeView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = margin;
                imageView.setLayoutParams(params);
                ImageUtils.loadImage(imageView, images.get(i));
                holder.imgLayout.addView(imageView);
            }
        }
    }

    /**
     * The comment at an adapter position in the pinned or the latest section.
     */
    private CommentEntity getComment(int position) {
        int topRows = getTopCommentCount();
        // Rows 2 to topRows are pinned, and latest comments start at topRows + 2. With 2 pinned
        // (topRows 3), row 3 is mTopComments[1] and row 5 is mComments[0]. Without pinned comments
        // topRows is 0, so no comment row takes this branch.
        if (position <= topRows) {
            return mTopComments.get(position - 2);
        }
        return mComments.get(position - topRows - 2);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_DIGEST;
        if (position == getItemCount() - 1) return TYPE_FOOTER;
        int topRows = getTopCommentCount();
        // Without pinned comments topRows is 0 and the single head is at position 1, so both tests
        // agree; with 2 pinned the heads are at 1 and 4.
        if ((topRows > 0 && position == 1) || position == topRows + 1) return TYPE_HEAD;
        return TYPE_COMMENT;
    }

    @Override
    public int getItemCount() {
        // No rows at all, not even the footer, until an article is set.
        if (mConcernEntity == null) return 0;
        // digest + pinned section + latest head + latest comments + footer
        return 1 + getTopCommentCount() + 1 + mComments.size() + 1;
    }
}
