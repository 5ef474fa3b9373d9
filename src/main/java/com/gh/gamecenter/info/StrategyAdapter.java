/*
 * Shows a paged list of guide articles in a RecyclerView, followed by one footer row that reports
 * loading, network error or end of list. loadData requests the current page, and filterNewsList
 * records the raw size and drops filtered and already-shown articles. The main-thread callback
 * then appends the rest, advances page and reports to OnRequestCallBackListener. The loading,
 * noMore and loadError flags decide canLoadMore, which the caller checks before asking for the
 * next page. A click on an error footer clears loadError and requests the same page again.
 */
package com.gh.gamecenter.info;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.base.OnListClickListener;
import com.gh.base.OnRequestCallBackListener;
import com.gh.common.constant.Config;
import com.gh.common.util.NewsUtils;
import com.gh.common.util.UrlFilterUtils;
import com.gh.gamecenter.adapter.viewholder.NewsFooterViewHolder;
import com.gh.gamecenter.adapter.viewholder.NewsTextViewHolder;
import com.gh.gamecenter.entity.NewsEntity;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.fenvifen.adapter.BaseRecyclerAdapter;
import com.steam.app.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

class StrategyAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Articles shown so far across all loaded pages; the footer is not in this list, so adapter
     * positions run one past its end.
     */
    private List<NewsEntity> entities;
    private boolean loading, noMore, loadError;
    /**
     * Next page to request, starting at 1; it advances only after a successful response, so a
     * failed page is requested again.
     */
    private int page;
    /**
     * Size of the last page as returned by the server, before filtered or repeated articles are
     * removed.
     */
    private int lastPageSize;

    private OnRequestCallBackListener requestCallBackListener;
    private OnListClickListener listClickListener;

    StrategyAdapter(Context context,
                    OnRequestCallBackListener requestCallBackListener,
                    OnListClickListener listClickListener) {
        super(context);
        this.requestCallBackListener = requestCallBackListener;
        this.listClickListener = listClickListener;
        this.entities = new ArrayList<>();
        loading = false;
        noMore = false;
        loadError = false;
        page = 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is an article row and anything else is the footer, as getItemViewType
        // decides.
        if (viewType == 1) {
            View view = mLayoutInflater.inflate(R.layout.news_text_item, parent, false);
            return new NewsTextViewHolder(view, listClickListener);
        } else {
            View view = mLayoutInflater.inflate(R.layout.news_footer_item, parent, false);
            return new NewsFooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NewsTextViewHolder) {

            NewsTextViewHolder textViewHolder = (NewsTextViewHolder) holder;
            NewsEntity entity = entities.get(position);
            textViewHolder.setClickData(entity);

            if (!TextUtils.isEmpty(entity.getType())) {
                // Only a prioritised article at position 0 gets the top label, and other
                // prioritised articles get the hot label. The label is also written into the
                // entity's type, so later binds and the drawable lookup below use it.
                if (position == 0 && entity.getPriority() != 0) {
                    textViewHolder.type.setText(R.string.article_top);
                    entity.setType(mContext.getString(R.string.article_top));
                } else if (entity.getPriority() != 0) {
                    textViewHolder.type.setText(R.string.article_hot);
                    entity.setType(mContext.getString(R.string.article_hot));
                } else {
                    textViewHolder.type.setText(entity.getType());
                }
                textViewHolder.type.setVisibility(View.VISIBLE);
            } else {
                textViewHolder.type.setVisibility(View.GONE);
            }
            // These lines run for empty types too, so the background and text always come from the
            // entity's type, even when the label is hidden.
            textViewHolder.type.setBackgroundResource(NewsUtils.getDrawableIdByType(entity.getType()));
            textViewHolder.type.setText(entity.getType());
            textViewHolder.title.setText(entity.getTitle());

        } else {
            NewsFooterViewHolder footerViewHolder = (NewsFooterViewHolder) holder;
            if (noMore) {
                footerViewHolder.hint.setText(R.string.loading_complete);
                footerViewHolder.loading.setVisibility(View.GONE);
            } else if (loadError) {
                footerViewHolder.hint.setText(R.string.loading_error_network);
                footerViewHolder.loading.setVisibility(View.GONE);
            } else {
                footerViewHolder.hint.setText(R.string.loading);
                footerViewHolder.loading.setVisibility(View.VISIBLE);
            }

            // The listener reads loadError when clicked, not when bound, so it retries only while
            // the error state still holds.
            footerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (loadError) {
                        loadError = false;
                        footerViewHolder.hint.setText(R.string.loading);
                        footerViewHolder.loading.setVisibility(View.VISIBLE);
                        loadData();
                    }
                }
            });
        }
    }

    public void loadData() {
        // Set before the request so canLoadMore blocks a second scroll-triggered call until this
        // one finishes.
        loading = true;
        // filterNewsList runs on the io scheduler, before results are handed to the main thread.
        RetrofitManager.getInstance(mContext).getApi()
                .getArticleList(UrlFilterUtils.getFilterQuery("type_group", "攻略"), page)
                .map(this::filterNewsList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<NewsEntity>>() {
                    @Override
                    public void onResponse(List<NewsEntity> response) {
                        handleNewsList(response);
                    }

                    public void handleNewsList(List<NewsEntity> response) {
                        if (response.size() != 0) {
                            entities.addAll(response);
                            // While the list holds at most 20 entries, which covers the first
                            // page, everything is redrawn; later pages insert only the new range.
                            if (entities.size() <= 20) {
                                notifyDataSetChanged();
                            } else {
                                notifyItemRangeInserted(entities.size() - response.size(), response.size());
                            }
                            // Refreshes the row just before the new block. For example, 20 shown
                            // plus 15 added gives a count of 36 and position 36 - 15 - 2 = 19, the
                            // last article of the earlier page.
                            notifyItemChanged(getItemCount() - response.size() - 2);
                        }

                        // Uses the raw page size, so a full page of 20 whose items were all
                        // filtered out still means more may come. Fewer than 20 ends paging.
                        if (lastPageSize < 20) {
                            noMore = true;
                            notifyItemChanged(getItemCount() - 1);
                        }

                        // onNotFound fires only when nothing has been shown at all, even after
                        // several pages.
                        if (entities.size() == 0) {
                            requestCallBackListener.onNotFound();
                        } else {
                            requestCallBackListener.loadDone();
                        }

                        page++;
                        loading = false;
                    }

                    @Override
                    public void onFailure(HttpException exception) {
                        loading = false;
                        // A failed first page is reported as a whole-screen error; later failures
                        // only switch the footer to its retry state.
                        if (page == 1) {
                            requestCallBackListener.onNetworkError();
                        } else {
                            loadError = true;
                            notifyItemChanged(getItemCount() - 1);
                        }
                    }
                });
    }

    /**
     * Runs on the io thread. lastPageSize is stored before filtering so the end-of-list test sees
     * the server's count, and duplicates are judged against articles already in entities.
     */
    private List<NewsEntity> filterNewsList(List<NewsEntity> response) throws Exception {
        lastPageSize = response.size();
        Config.filterNewsList(response);
        return NewsUtils.filterDuplicate(entities, response);
    }

    // 最后一项为底部加载项 (0)，其余为资讯项 (1)
    @Override
    public int getItemViewType(int position) {
        // For example, with 10 articles the count is 11 and position 10 is the footer.
        return (position == getItemCount() - 1) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // The footer row is counted even when there are no articles.
        return entities.size() + 1;
    }

    /**
     * True only when no request is running, the last one did not fail and the end has not been
     * reached.
     */
    public boolean canLoadMore() {
        return !loadError && !loading && !noMore;
    }
}
