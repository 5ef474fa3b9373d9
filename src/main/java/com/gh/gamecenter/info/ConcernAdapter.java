/*
 * Pages through the followed games' digest from getConcernDigest, keeping every loaded entry in
 * entities with one footer row after them. loadMore is the entry point; the constructor calls it
 * once, and the footer calls it again after a network error. Each success appends, advances page,
 * marks over on a short page and starts loadLibaoStatus for that page. Those answers fill
 * libaoStatusList, which drives the gift labels in bindDigest. The flags loading, over and
 * networkError are shared by loading and binding: the footer text is chosen from them, and the
 * host reads them through the getters.
 */
package com.gh.gamecenter.info;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.base.OnListClickListener;
import com.gh.base.OnRequestCallBackListener;
import com.gh.common.util.DisplayUtils;
import com.gh.common.util.ImageUtils;
import com.gh.common.util.NewsUtils;
import com.gh.common.util.UrlFilterUtils;
import com.gh.gamecenter.adapter.viewholder.NewsDigestViewHolder;
import com.gh.gamecenter.adapter.viewholder.NewsFooterViewHolder;
import com.gh.gamecenter.entity.ConcernEntity;
import com.gh.gamecenter.entity.LibaoStatusEntity;
import com.gh.gamecenter.manager.UserManager;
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
 * 游戏动态：paged news, gifts and updates of the followed games, one digest card each and a footer
 * row. The first page loads as soon as the adapter is built; the host hears loadDone, loadEmpty
 * (nothing followed or not logged in) or loadError (first page failed).
 */
class ConcernAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Only the last row is the footer; every other row is a digest card.
     */
    private static final int TYPE_DIGEST = 1;
    private static final int TYPE_FOOTER = 0;
    /**
     * A page shorter than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;

    private final OnRequestCallBackListener requestCallBackListener;
    private final OnListClickListener listClickListener;

    private final List<ConcernEntity> entities = new ArrayList<>();
    /**
     * Grows with each page's gift status answer; lookups scan it in order, so the first entry with
     * a matching id wins.
     */
    private final List<LibaoStatusEntity> libaoStatusList = new ArrayList<>();

    /**
     * Next page to request; it advances only on success, so a retry asks for the same page.
     */
    private int page = 1;
    private boolean loading;
    private boolean over;
    private boolean networkError;

    // 跳转详情页时的条目，返回时刷新
    private int skipPosition = -1;

    ConcernAdapter(Context context, OnRequestCallBackListener requestCallBackListener, OnListClickListener listClickListener) {
        super(context);
        this.requestCallBackListener = requestCallBackListener;
        this.listClickListener = listClickListener;
        loadMore();
    }

    public void loadMore() {
        String userId = UserManager.getInstance().getUserId();
        // Without both an access token and a user id no request is made: the list is marked over
        // and the host is told it is empty.
        if (TextUtils.isEmpty(UserManager.getInstance().getAccessToken()) || TextUtils.isEmpty(userId)) {
            over = true;
            requestCallBackListener.loadEmpty();
            return;
        }
        // Stays true until one of the callbacks runs; the host can read it through isLoading.
        loading = true;
        RetrofitManager.getInstance(mContext).getApi()
                .getConcernDigest(userId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<ConcernEntity>>() {
                    @Override
                    public void onResponse(List<ConcernEntity> response) {
                        loading = false;
                        // The old entry count is also the old footer position, where the new rows
                        // go.
                        int start = entities.size();
                        entities.addAll(response);
                        // A page of 20 leaves more to load; a page of 7, or an empty page, sets
                        // over, and the footer then shows the complete text.
                        if (response.size() < PAGE_SIZE) {
                            over = true;
                        }
                        page++;
                        loadLibaoStatus(response);
                        // An empty first page goes to loadEmpty, and getItemCount stays 0, so no
                        // footer appears.
                        if (entities.isEmpty()) {
                            requestCallBackListener.loadEmpty();
                        } else {
                            // The first rows need a full redraw because the footer appears with
                            // them. Later, e.g. 20 entries plus a page of 20: rows 20 to 39 are
                            // inserted and the footer, now at 40, is redrawn.
                            if (start == 0) {
                                notifyDataSetChanged();
                            } else {
                                notifyItemRangeInserted(start, response.size());
                                notifyItemChanged(getItemCount() - 1);
                            }
                            requestCallBackListener.loadDone();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        onLoadFailed();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Only non-HTTP errors call onLoadFailed here; an HttpException reaching
                        // onError does not.
                        if (!(throwable instanceof HttpException)) {
                            onLoadFailed();
                        }
                    }
                });
    }

    private void onLoadFailed() {
        loading = false;
        // A failure before any entry is loaded goes to the host's error view; later ones only turn
        // the footer into a tap-to-retry.
        if (entities.isEmpty()) {
            requestCallBackListener.loadError();
        } else {
            networkError = true;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Gift entries show whether the gift can still be claimed, so the status of the page's gifts is
     * asked for in one request (ids joined with "-").
     */
    private void loadLibaoStatus(List<ConcernEntity> list) {
        StringBuilder ids = new StringBuilder();
        for (ConcernEntity entity : list) {
            // Only gift entries with an id are collected, e.g. ids 3 and 8 give "3-8".
            if ("libao".equals(entity.getType()) && entity.getId() != null) {
                if (ids.length() > 0) ids.append("-");
                ids.append(entity.getId());
            }
        }
        // A page without gifts sends no status request.
        if (ids.length() == 0) {
            return;
        }
        RetrofitManager.getInstance(mContext).getApi()
                .getLibaoStatus(UrlFilterUtils.getFilterQuery("libao_ids", ids.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<LibaoStatusEntity>>() {
                    @Override
                    public void onResponse(List<LibaoStatusEntity> response) {
                        libaoStatusList.addAll(response);
                        // Every row is redrawn, since this page's gift entries can sit anywhere in
                        // the list.
                        notifyDataSetChanged();
                    }
                });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_DIGEST) {
            return new NewsDigestViewHolder(mLayoutInflater.inflate(R.layout.news_digest_item, parent, false), listClickListener);
        }
        return new NewsFooterViewHolder(mLayoutInflater.inflate(R.layout.news_footer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NewsDigestViewHolder) {
            // Every position before the footer maps one-to-one to entities.
            bindDigest((NewsDigestViewHolder) holder, entities.get(position));
        } else if (holder instanceof NewsFooterViewHolder) {
            NewsFooterViewHolder footer = (NewsFooterViewHolder) holder;
            // Over is checked before networkError, and the loading text shows only when neither is
            // set.
            if (over) {
                footer.hint.setText(R.string.loading_complete);
                footer.loading.setVisibility(View.GONE);
            } else if (networkError) {
                footer.hint.setText(R.string.loading_error_network);
                footer.loading.setVisibility(View.GONE);
            } else {
                footer.hint.setText(R.string.loading);
                footer.loading.setVisibility(View.VISIBLE);
            }
            footer.itemView.setOnClickListener(v -> {
                // Only a network error makes the tap act: it clears the flag, redraws the footer
                // as loading and requests the same page again.
                if (networkError) {
                    networkError = false;
                    notifyItemChanged(getItemCount() - 1);
                    loadMore();
                }
            });
        }
    }

    private void bindDigest(NewsDigestViewHolder holder, ConcernEntity entity) {
        holder.setClickData(entity);
        holder.thumb.displayGameIcon(entity.getGameIcon(), null);
        holder.title.setText(entity.getGameName());
        holder.time.setText(NewsUtils.getFormattedTime(entity.getTime()));
        // Shows the title, or the content when the title is empty.
        holder.content.setText(TextUtils.isEmpty(entity.getTitle()) ? entity.getContent() : entity.getTitle());

        // Holders are reused, so old images are removed first; at most three 96dp squares are
        // added, each with a 4dp right margin.
        holder.imgLayout.removeAllViews();
        List<String> images = entity.getImg();
        if (images != null && !images.isEmpty()) {
            holder.imgLayout.setVisibility(View.VISIBLE);
            int size = DisplayUtils.dip2px(mContext, 96f);
            int margin = DisplayUtils.dip2px(mContext, 4f);
            for (int i = 0; i < images.size() && i < 3; i++) {
                SimpleDraweeView imageView = new SimpleDraweeView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = margin;
                imageView.setLayoutParams(params);
                holder.imgLayout.addView(imageView);
                ImageUtils.display(imageView, images.get(i), false);
            }
        } else {
            holder.imgLayout.setVisibility(View.GONE);
        }

        // Gift entries show the claim label instead of the read and comment counts.
        if ("libao".equals(entity.getType())) {
            holder.countContainer.setVisibility(View.GONE);
            holder.mLibaoHint.setVisibility(View.VISIBLE);
            holder.mLibaoHint.setText(getLibaoHint(entity));
        } else {
            holder.countContainer.setVisibility(View.VISIBLE);
            holder.mLibaoHint.setVisibility(View.GONE);
            holder.readNum.setText(String.valueOf(entity.getViews()));
            holder.commentnum.setText(String.valueOf(entity.getCommentnum()));
        }
        holder.iconHint.setVisibility(entity.getLink() != null ? View.VISIBLE : View.GONE);
    }

    private String getLibaoHint(ConcernEntity entity) {
        for (LibaoStatusEntity status : libaoStatusList) {
            if (status.getId() != null && status.getId().equals(entity.getId())) {
                // An id match with available above 0 gives the claim label and one at 0 gives the
                // all-claimed label; with no status yet, the generic gift label is shown.
                return status.getAvailable() > 0 ? "领取" : "已领完";
            }
        }
        return "礼包";
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_DIGEST;
    }

    @Override
    public int getItemCount() {
        // No footer while empty, so the host's empty and error views stand alone.
        return entities.isEmpty() ? 0 : entities.size() + 1;
    }

    /**
     * An opened news entry counts as read at once, without waiting for the server.
     */
    public void onNewsClicked(ConcernEntity entity, int position) {
        // The count rises on screen at once while statNewsViews reports the view.
        entity.setViews(entity.getViews() + 1);
        NewsUtils.statNewsViews(mContext, entity.getId());
        notifyItemChanged(position);
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isOver() {
        return over;
    }

    public boolean isNetworkError() {
        return networkError;
    }

    public void setNetworkError(boolean networkError) {
        this.networkError = networkError;
    }

    public int getSkipPosition() {
        return skipPosition;
    }

    public void setSkipPosition(int skipPosition) {
        this.skipPosition = skipPosition;
    }

    /**
     * The entry opened last, or null when none is remembered.
     */
    public ConcernEntity getSkipEntity() {
        // The default of -1, or a position past the list, gives null.
        if (skipPosition < 0 || skipPosition >= entities.size()) {
            return null;
        }
        return entities.get(skipPosition);
    }

    public List<LibaoStatusEntity> getLibaoStatusList() {
        return libaoStatusList;
    }
}
