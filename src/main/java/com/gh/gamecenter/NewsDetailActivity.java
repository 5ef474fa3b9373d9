/*
 * Loads one news article by id, shows it as a two-row list under the toolbar and keeps the comment
 * count on the entry row current. onCreate reads the id and starts loadNewsDetail. On success the
 * entity is stored in mNewsDetail, which alone makes the adapter report rows, and loadCommentCount
 * then fills mCommentNum. showState switches between the skeleton, content, no-connection and
 * none-data views. The entry row and the bottom bar both go through openComments, and the count
 * the comment page returns comes back through onActivityResult to redraw the entry row.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gh.base.OnListClickListener;
import com.gh.base.ToolBarActivity;
import com.gh.common.util.TimeUtils;
import com.gh.gamecenter.entity.CommentnumEntity;
import com.gh.gamecenter.entity.NewsDetailEntity;
import com.gh.gamecenter.entity.NewsEntity;
import com.gh.gamecenter.newsdetail.NewsDetailCommentViewHolder;
import com.gh.gamecenter.newsdetail.NewsDetailContentViewHolder;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.fenvifen.adapter.BaseRecyclerAdapter;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.List;

import retrofit2.HttpException;

/**
 * A news article: the title, author and time over the HTML body (shown in a read-only
 * RichEditor, a WebView), followed by a row that opens the article's comments. The bottom bar
 * also opens the comments. Articles that are only a link open in WebActivity instead.
 */
public class NewsDetailActivity extends ToolBarActivity {

    /**
     * Request code for the comment page; onActivityResult only reads a count back for this code.
     */
    private static final int REQUEST_COMMENT = 9;

    @BindView(R.id.news_detail_rv_show)
    RecyclerView mDetailRv;
    @BindView(R.id.news_detail_ll_bottom)
    LinearLayout mDetailBottomLl;
    @BindView(R.id.reuse_ll_loading)
    LinearLayout mReuseLoading;
    @BindView(R.id.reuse_no_connection)
    LinearLayout mNoConn;
    @BindView(R.id.reuse_none_data)
    LinearLayout mNoneData;
    @BindView(R.id.reuse_tv_none_data)
    TextView mNoneDataTv;
    @BindView(R.id.news_detail_ll_coment)
    RelativeLayout mDetailCommentLl;
    @BindView(R.id.news_skeleton)
    RelativeLayout mSkeletonView;

    /**
     * Set once from the intent in onCreate and used by both requests and by the comment page.
     */
    private String mNewsId;
    /**
     * Zero until loadCommentCount or the comment page reports a count; while it is zero the entry
     * row shows its plain label instead of a number.
     */
    private int mCommentNum;
    /**
     * Null until the first successful load; the adapter's row count and openComments both depend
     * on it.
     */
    private NewsDetailEntity mNewsDetail;
    private NewsDetailAdapter mAdapter;

    /**
     * Does not look at any link; start is the path that sends linked articles to WebActivity
     * instead.
     */
    public static Intent createIntent(Context context, String newsId, String entrance) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("newsId", newsId);
        intent.putExtra("entrance", entrance);
        return intent;
    }

    /**
     * Opens the article of a news list row: one with a link in the web page, others here.
     */
    public static void start(Context context, NewsEntity news, String entrance) {
        // A non-empty link wins even when an id is present, so such rows never reach this activity
        // through start.
        if (!TextUtils.isEmpty(news.getLink())) {
            context.startActivity(WebActivity.newNewsIntent(context, news, entrance));
        } else {
            context.startActivity(createIntent(context, news.getId(), entrance));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle(R.string.news_detail_title);

        mNewsId = getIntent().getStringExtra("newsId");

        mAdapter = new NewsDetailAdapter(this);
        mDetailRv.setLayoutManager(new LinearLayoutManager(this));
        mDetailRv.setAdapter(mAdapter);

        // Bound before anything loads; openComments ignores taps until mNewsDetail is set.
        mDetailCommentLl.setOnClickListener(v -> openComments());
        // Tapping the no-connection view retries the whole load, which shows the skeleton again.
        mNoConn.setOnClickListener(v -> loadNewsDetail());

        // With no id there is nothing to request, so the deleted-content state is shown at once
        // and no request is made.
        if (TextUtils.isEmpty(mNewsId)) {
            showNoneData();
            return;
        }
        loadNewsDetail();
    }

    private void showLoading() {
        showState(true, null);
    }

    private void showContent() {
        showState(false, mDetailRv);
    }

    private void showNoConnection() {
        showState(false, mNoConn);
    }

    private void showNoneData() {
        showState(false, mNoneData);
        mNoneDataTv.setText(R.string.content_delete_hint);
    }

    /** Shows the skeleton while loading, and of the other states only the given one (the content with its bottom bar). */
    private void showState(boolean loading, View state) {
        mSkeletonView.setVisibility(loading ? View.VISIBLE : View.GONE);
        mReuseLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        // The views are compared by identity, so passing null, as showLoading does, hides all
        // three state views.
        mNoConn.setVisibility(state == mNoConn ? View.VISIBLE : View.GONE);
        mNoneData.setVisibility(state == mNoneData ? View.VISIBLE : View.GONE);
        mDetailRv.setVisibility(state == mDetailRv ? View.VISIBLE : View.GONE);
        mDetailBottomLl.setVisibility(state == mDetailRv ? View.VISIBLE : View.GONE);
    }

    private void loadNewsDetail() {
        // The skeleton comes first so that a retry from the no-connection view does not leave the
        // error view up during the request.
        showLoading();
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the callbacks can touch views directly.
        RetrofitManager.getInstance(this).getApi()
                .getNewsDetail(mNewsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<NewsDetailEntity>() {
                    @Override
                    public void onResponse(NewsDetailEntity response) {
                        // A null body is handled like a removed article.
                        if (response == null) {
                            showNoneData();
                            return;
                        }
                        mNewsDetail = response;
                        // An article without a title keeps the generic title set in onCreate.
                        if (!TextUtils.isEmpty(response.getTitle())) {
                            setNavigationTitle(response.getTitle());
                        }
                        // mNewsDetail is set before this call, so getItemCount goes from 0 to 2
                        // and both rows get bound.
                        mAdapter.notifyDataSetChanged();
                        showContent();
                        // The count is only fetched once the article itself has loaded.
                        loadCommentCount();
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        // 404: the article was removed.
                        if (e != null && e.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                            showNoneData();
                        } else {
                            // Any other status, or a null exception, is shown as a connection
                            // problem that the user can retry by tapping.
                            showNoConnection();
                        }
                    }
                });
    }

    private void loadCommentCount() {
        RetrofitManager.getInstance(this).getApi()
                .getNewsCommentnum(mNewsId, Utils.getTime(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<CommentnumEntity>>() {
                    // Only onResponse is handled here, so a failed count request leaves
                    // mCommentNum as it was.
                    @Override
                    public void onResponse(List<CommentnumEntity> response) {
                        // A null or empty list leaves the count unchanged; only the first entry is
                        // read.
                        if (response != null && !response.isEmpty()) {
                            mCommentNum = response.get(0).getNum();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void openComments() {
        // Before the article has loaded there is nothing to comment on, so taps on the bar or the
        // entry row do nothing.
        if (mNewsDetail == null) {
            return;
        }
        // The current count is passed along, and the entrance gets a suffix naming this page.
        Intent intent = MessageDetailActivity.createDetailIntent(this, mNewsId, mCommentNum, null,
                entrance + "+(资讯详情)");
        startActivityForResult(intent, REQUEST_COMMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as extras came back; a missing commentNum extra
        // keeps the current count.
        if (requestCode == REQUEST_COMMENT && data != null && data.getExtras() != null) {
            mCommentNum = data.getExtras().getInt("commentNum", mCommentNum);
            // Redraws the entry row; for example, a count of 3 makes it show the
            // web_newscomment_count string formatted with 3 instead of the plain label.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Row 0 is the article, row 1 the comment entry; both only once the article has loaded.
     */
    private class NewsDetailAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> implements OnListClickListener {

        private static final int TYPE_CONTENT = 0;
        private static final int TYPE_COMMENT = 1;

        NewsDetailAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemViewType(int position) {
            // Any position other than 0 is the comment row; with getItemCount at 2 that is only
            // position 1.
            return position == 0 ? TYPE_CONTENT : TYPE_COMMENT;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_CONTENT) {
                NewsDetailContentViewHolder holder = new NewsDetailContentViewHolder(
                        mLayoutInflater.inflate(R.layout.news_detail_content_item, parent, false));
                // The body is shown in an editor view, so input is turned off once when the holder
                // is made rather than on every bind.
                holder.contentTv.setInputEnabled(false);
                return holder;
            }
            // The adapter itself is the click listener, so a tap on the comment row reaches
            // onListClick and then openComments.
            return new NewsDetailCommentViewHolder(
                    mLayoutInflater.inflate(R.layout.news_detail_comment_item, parent, false), this);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof NewsDetailContentViewHolder) {
                NewsDetailContentViewHolder contentHolder = (NewsDetailContentViewHolder) holder;
                // Binding relies on mNewsDetail being set, which holds because getItemCount is 0
                // while it is null.
                contentHolder.titleTv.setText(mNewsDetail.getTitle());
                contentHolder.timeTv.setText(TimeUtils.INSTANCE.getFormatTime(mNewsDetail.getPublishOn(), "yyyy-MM-dd HH:mm"));
                String author = mNewsDetail.getAuthor();
                contentHolder.authorTv.setVisibility(TextUtils.isEmpty(author) ? View.GONE : View.VISIBLE);
                contentHolder.authorTv.setText(author);
                // Null content becomes an empty string, so the tag comparison below never calls
                // equals on null.
                String html = mNewsDetail.getContent() == null ? "" : mNewsDetail.getContent();
                // The HTML is reloaded only when it differs from what the view last got, so count
                // updates that call notifyDataSetChanged do not reload the web content.
                if (!html.equals(contentHolder.contentTv.getTag())) {
                    contentHolder.contentTv.setTag(html);
                    contentHolder.contentTv.setHtml(html, true);
                }
            } else if (holder instanceof NewsDetailCommentViewHolder) {
                ((NewsDetailCommentViewHolder) holder).commentTv.setText(mCommentNum > 0
                        ? getString(R.string.web_newscomment_count, mCommentNum) : "查看评论");
            }
        }

        @Override
        public int getItemCount() {
            return mNewsDetail == null ? 0 : 2;
        }

        @Override
        public <T> void onListClick(View view, int position, T data) {
            // Position and data are ignored; any click from the comment row opens the comments.
            openComments();
        }
    }
}
