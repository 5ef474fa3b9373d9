/*
 * Shows a paged list of game tools with pull-to-refresh, empty and no-connection states, and a
 * search bar. The activity passes itself to each ToolBoxRvAdapter it builds and implements
 * loadDone, loadEmpty and loadError, which switch the loading, empty and error views. search
 * stores the mode and keyword, then calls refreshAdapter, which swaps in either a new search
 * adapter or the kept default one. Retry and pull-to-refresh instead run reloadRunnable after one
 * second, which rebuilds the adapter. When the launching intent carries both gameId and url
 * extras, the matching tool page is also opened in WebActivity.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gh.base.OnRequestCallBackListener;
import com.gh.base.ToolBarActivity;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.TextHelper;
import com.gh.common.util.UrlFilterUtils;
import com.gh.common.view.VerticalItemDecoration;
import com.gh.gamecenter.adapter.ToolBoxRvAdapter;
import com.gh.gamecenter.entity.ToolBoxEntity;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.gh.gamecenter.suggest.SuggestType;
import com.google.android.material.appbar.AppBarLayout;
import com.fenvifen.utils.Util_System_Keyboard;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ToolBoxActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, OnRequestCallBackListener {

    @BindView(R.id.toolbox_rv)
    RecyclerView mToolboxRv;

    @BindView(R.id.reuse_none_data)
    LinearLayout mNoneData;

    @BindView(R.id.reuse_tv_none_data)
    TextView mNoneDataTv;

    @BindView(R.id.reuse_no_connection)
    LinearLayout mNoConnection;

    @BindView(R.id.toolbox_refresh)
    SwipeRefreshLayout mRefresh;

    @BindView(R.id.reuse_ll_loading)
    View mLoading;

    @BindView(R.id.toolbox_appbar)
    AppBarLayout mAppBar;

    @BindView(R.id.tv_back)
    public View backTv;

    @BindView(R.id.et_search)
    public EditText searchEt;

    @BindView(R.id.tv_search)
    public TextView searchTv;

    /**
     * Kept as a field so the scroll listener can ask for the last visible position.
     */
    private LinearLayoutManager layoutManager;

    /**
     * adapter is the list on screen now; defaultAdapter keeps the non-search list, so leaving
     * search puts it back, with the pages it already loaded, without building a new one.
     */
    private ToolBoxRvAdapter adapter, defaultAdapter;

    /**
     * Current mode and keyword, read by refreshAdapter, loadEmpty and onClick.
     */
    private boolean searching;
    private String searchKeyword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toolbox;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("游戏工具箱");
        mRefresh.setColorSchemeResources(R.color.theme);
        mRefresh.setOnRefreshListener(this);

        // Both extras must be non-empty for the lookup to run; the list below is set up either
        // way.
        String gameId = getIntent().getStringExtra("gameId");
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(gameId)) {
            openToolBox(gameId, url);
        }

        layoutManager = new LinearLayoutManager(this);
        mToolboxRv.setLayoutManager(layoutManager);

        // searching is still false and searchKeyword null here, so the first adapter is the
        // default list.
        adapter = new ToolBoxRvAdapter(this, this, searching, searchKeyword);
        mToolboxRv.addItemDecoration(new VerticalItemDecoration(this, 8F, false));
        mToolboxRv.setAdapter(adapter);

        defaultAdapter = adapter;

        mToolboxRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging rule: once scrolling stops with the last item visible, and the adapter is
                // not loading, not finished and not in error, the next page is requested. For
                // example, with 20 items and last visible position 19, 19 + 1 == 20 triggers
                // loadMore. It reads the field adapter, so after refreshAdapter swaps adapters it
                // pages the new one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() + 1 == adapter
                        .getItemCount() && !adapter.isLoading() && !adapter.isOver() && !adapter.isNetworkError()) {
                    adapter.loadMore();
                }
            }
        });

        mAppBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> updateRefreshEnabled(appBarLayout, verticalOffset));

        bindListeners();
    }

    private void updateRefreshEnabled(AppBarLayout appBarLayout, int verticalOffset) {
        // Refresh is enabled only while the app bar is fully expanded (offset 0), so a swipe with
        // the bar partly collapsed does not start a refresh.
        if (verticalOffset == 0) {
            mRefresh.setEnabled(true);
        } else {
            mRefresh.setEnabled(false);
        }

        // The offset runs from 0 down to minus the total scroll range; with a range of 200, an
        // offset of -200 means fully collapsed, and the keyboard is hidden.
        if (appBarLayout.getTotalScrollRange() == -verticalOffset) {
            Util_System_Keyboard.hideSoftKeyboard(this);
        }
    }

    private void openToolBox(String gameId, String url) {
        // Asks for page 1 of tool data filtered by game_id, working on the IO scheduler and
        // delivering the result on the main thread.
        RetrofitManager.getInstance(this)
                .getApi()
                .getGameToolBoxData(1, UrlFilterUtils.getFilterQuery("game_id", gameId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<ToolBoxEntity>>() {
                    @Override
                    public void onResponse(List<ToolBoxEntity> response) {
                        if (response == null) {
                            return;
                        }
                        for (ToolBoxEntity toolBoxEntity : response) {
                            // Each entity whose URL equals the extra starts a WebActivity through
                            // newToolBoxIntent; if none matches, nothing opens.
                            if (url.equals(toolBoxEntity.getUrl())) {
                                Intent intent = WebActivity
                                        .newToolBoxIntent(ToolBoxActivity.this, toolBoxEntity, false);
                                startActivity(intent);
                            }
                        }
                    }
                });
    }

    private void exitSearch(View view) {
        // Leaves search mode but passes the current text along, so the box keeps it while the
        // default list returns.
        search(false, searchEt.getText().toString());
    }

    private void bindListeners() {
        backTv.setOnClickListener(this::exitSearch);
        // Passes the 20-character limit, with showSearchLimitToast as the callback.
        TextHelper.limitTextLength(searchEt, 20,this::showSearchLimitToast);
        searchTv.setOnClickListener(this::onSearchClick);
        searchEt.setOnFocusChangeListener(this::onSearchFocusChanged);
        searchEt.setOnEditorActionListener(this::onEditorAction);
    }

    private void showSearchLimitToast() {
        Utils.toast(this, "最多输入20字");
    }

    private void onSearchClick(View v) {
        MtaHelper.trackEvent("我的光环_新", new String[]{"工具箱", "点击搜索"});
        // The analytics event is recorded before this check, so even an empty search counts; empty
        // text shows the hint and starts no search.
        if (TextUtils.isEmpty(searchEt.getText().toString())) {
            Utils.toast(this, R.string.search_hint);
            return;
        }
        // The keyboard is hidden before the list is swapped.
        Util_System_Keyboard.hideSoftKeyboard(this, searchEt);
        search(true, searchEt.getText().toString());
    }

    private void onSearchFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            Util_System_Keyboard.hideSoftKeyboard(this, searchEt);
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The keyboard's search action reuses the button's click path, so tracking and the
            // empty check apply the same way; returning false leaves the action unconsumed.
            searchTv.performClick();
        }
        return false;
    }

    /**
     * No ids are given here; the binding class wires the reuse_none_data and reuse_no_connection
     * views to this method.
     */
    @OnClick
    public void onClick(View view) {
        if (view.getId() == R.id.reuse_no_connection) {
            // Loading shows at once, and the retry itself runs one second later through
            // reloadRunnable.
            mLoading.setVisibility(View.VISIBLE);
            mNoConnection.setVisibility(View.GONE);
            mLoading.postDelayed(reloadRunnable, 1000);
        } else if (view.getId() == R.id.reuse_none_data && searching) {
            MtaHelper.trackEvent("我的光环_新", new String[]{"工具箱", "点击反馈"});
            SuggestionActivity.start(this, SuggestType.functionSuggest, null, null);
        }
    }

    @Override
    public void loadDone() {
        // Stops the refresh spinner and hides all three state views, leaving the list visible.
        mRefresh.setRefreshing(false);
        mNoneData.setVisibility(View.GONE);
        mNoConnection.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void loadDone(Object object) {
    }

    @Override
    public void loadEmpty() {
        mRefresh.setRefreshing(false);
        mNoneData.setVisibility(View.VISIBLE);
        mNoConnection.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);
        // The empty text follows the mode: a feedback prompt while searching, otherwise the
        // generic game_empty string.
        if (searching) {
            mNoneDataTv.setText("未找到结果，点我反馈");
        } else {
            mNoneDataTv.setText(getResources().getString(R.string.game_empty));
        }
    }

    @Override
    public void loadError() {
        mRefresh.setRefreshing(false);
        mNoneData.setVisibility(View.GONE);
        mNoConnection.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // Uses the same one-second delay as the no-connection retry.
        mRefresh.postDelayed(reloadRunnable, 1000);
    }

    private void retryLoad() {
        // true forces a new default adapter instead of reusing defaultAdapter.
        refreshAdapter(true);
    }

    public void search(boolean searching, String searchKeyword) {
        // Hides any empty state left over from the previous list before the switch.
        if (mNoneData.getVisibility() == View.VISIBLE) {
            mNoneData.setVisibility(View.GONE);
        }

        // 开启 loading
        if (searching) {
            mLoading.setVisibility(View.VISIBLE);
        }

        // Both fields must be stored before refreshAdapter, which reads them.
        this.searching = searching;
        this.searchKeyword = searchKeyword;
        refreshAdapter(false);
    }

    private void refreshAdapter(boolean resetAdapter) {
        // A search adapter is never reused: each search builds a new one for its keyword. The
        // default list is reused unless resetAdapter is set or none is kept yet. A reset also
        // replaces defaultAdapter, so a refresh outside search makes later exits from search show
        // the refreshed list.
        if (searching) {
            // 搜索的时候重新制造对象
            adapter = new ToolBoxRvAdapter(this, this, searching, searchKeyword);
        } else {
            if (defaultAdapter != null && !resetAdapter) {
                adapter = defaultAdapter;
            } else {
                adapter = new ToolBoxRvAdapter(this, this, searching, null);
                defaultAdapter = adapter;
            }
        }

        mToolboxRv.setAdapter(adapter);
        // Writes the keyword back into the box with the cursor at the end, so the text matches the
        // list built for it. The initial null keyword leaves the box untouched.
        if (searchKeyword != null) {
            searchEt.setText(searchKeyword);
            searchEt.setSelection(searchEt.getText().length());
        }
        // The back button is shown only in search mode, where its click leaves search.
        if (this.searching) {
            backTv.setVisibility(View.VISIBLE);
        } else {
            backTv.setVisibility(View.GONE);
        }
    }

    /**
     * Sets only the entrance extra, with no gameId or url, so onCreate's auto-open path is not
     * taken for this intent.
     */
    public static Intent getToolBoxIntent(Context context, String entrance) {
        Intent intent = new Intent(context, ToolBoxActivity.class);
        intent.putExtra("entrance", entrance);
        return intent;
    }

    /**
     * Field initializers run at construction, so this runnable exists before onCreate; onClick and
     * onRefresh post this same instance.
     */
    Runnable reloadRunnable = ToolBoxActivity.this::retryLoad;

    /**
     * Public, so that it also serves as OnRequestCallBackListener's onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
    }
}
