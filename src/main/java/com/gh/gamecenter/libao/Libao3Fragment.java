/*
 * Shows the user's saved gift codes in a pull-to-refresh list that Libao3FragmentAdapter fills
 * page by page. The adapter calls this fragment's showContent, showEmpty, showNoConnection and
 * showNotLoggedIn to switch between the list and the shared loading, empty and no-connection
 * layouts. Pull-to-refresh, the retry tap, and the libaoChanged and login_tag bus events all run
 * loadRunnable, which swaps in a fresh adapter and loads from page 1. Further pages load when a
 * scroll stops on the footer row. A tab-switch event for position 2 starts the first load while
 * the loading layout is still visible.
 */
package com.gh.gamecenter.libao;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gh.base.fragment.BaseFragment;
import com.gh.common.util.CheckLoginUtils;
import com.gh.common.view.VerticalItemDecoration;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.eventbus.EBUISwitch;
import com.steam.app.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Libao3Fragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.libao3_srl_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.libao3_rv_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.reuse_ll_loading)
    View mLoadingLayout;
    @BindView(R.id.reuse_none_data)
    LinearLayout mEmptyLayout;
    @BindView(R.id.reuse_no_connection)
    LinearLayout mNoConn;
    @BindView(R.id.reuse_tv_none_data)
    TextView mNoDataTv;

    /**
     * Replaced rather than reset by loadRunnable; the scroll listener and the event handlers read
     * whichever instance is current at the time they run.
     */
    private Libao3FragmentAdapter adapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_libao3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRefreshLayout.setColorSchemeResources(R.color.theme);
        mRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The fragment is the adapter's request callback, and entrance is carried into the source
        // string the adapter passes to the detail page.
        adapter = new Libao3FragmentAdapter(getActivity(), this, entrance);
        mRecyclerView.addItemDecoration(new VerticalItemDecoration(getContext(), 8.0F, true));
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads the next page only when scrolling has stopped with the footer visible.
                // Example: 20 entries plus the footer give 21 rows, so the last visible position
                // must be 20. The flag checks block a second request while one is pending, after
                // the last page, and after a failure until the footer is tapped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount() &&
                        (!adapter.isLoadOver() && !adapter.isLoading() && !adapter.isLoadFailed())) {
                    adapter.loadData();
                }
            }
        });
    }

    @Override
    public void showContent() {
        mRefreshLayout.setRefreshing(false);
        mLoadingLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.GONE);
        mNoConn.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        mRefreshLayout.setRefreshing(false);
        mLoadingLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        mNoConn.setVisibility(View.GONE);
    }

    @Override
    public void showNoConnection() {
        super.showNoConnection();
        mRefreshLayout.setRefreshing(false);
        mLoadingLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.GONE);
        mNoConn.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses the empty layout as a login prompt by changing its text and colour; onClick compares
     * against this text, and the login_tag event puts back the empty-list text.
     */
    @Override
    public void showNotLoggedIn(Object error) {
        super.showNotLoggedIn(error);
        mRefreshLayout.setRefreshing(false);
        mLoadingLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        mNoDataTv.setText(R.string.login_hint);
        mNoDataTv.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_font));
    }

    @OnClick({R.id.reuse_tv_none_data, R.id.reuse_no_connection})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reuse_no_connection:
                // Shows the spinner and the loading layout during the wait, then reloads from page
                // 1 after 1000 ms.
                mRefreshLayout.setRefreshing(true);
                mRecyclerView.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                mNoConn.setVisibility(View.GONE);
                postRunnableDelayed(loadRunnable, 1000);
                break;
            case R.id.reuse_tv_none_data:
                String noDataText = mNoDataTv.getText().toString();
                // The same view also shows the plain empty-list text, so only the login hint leads
                // to the login check.
                if (getString(R.string.login_hint).equals(noDataText)) {
                    CheckLoginUtils.checkLogin(getContext(), "礼包中心-存号箱-请先登录", null);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The spinner started by the swipe stays until one of the show methods clears it.
        postRunnableDelayed(loadRunnable, 1000);
    }

    /**
     * A new adapter restarts paging at page 1 with an empty list and the loading, over and failed
     * flags all false, then sends its first request.
     */
    Runnable loadRunnable = new Runnable() {
        public void run() {
            adapter = new Libao3FragmentAdapter(getActivity(), Libao3Fragment.this, entrance);
            mRecyclerView.setAdapter(adapter);
            adapter.loadData();
        }
    };

    // 切换到存号箱页且仍在加载时请求数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBUISwitch ebuis) {
        if (!"LibaoActivity".equals(ebuis.getFrom()) || ebuis.getPosition() != 2) return;

        // A visible loading layout means no result has been shown yet; once a show method has
        // hidden it, coming back to this tab does not reload.
        if (mLoadingLayout.getVisibility() == View.VISIBLE) adapter.loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EBReuse busFrom) {
        // Both event types reload at once without the 1000 ms delay; login_tag first restores the
        // empty-list text and colour so the login hint from showNotLoggedIn is gone.
        if ("libaoChanged".equals(busFrom.getType())) {
            postRunnable(loadRunnable);

        } else if ("login_tag".equals(busFrom.getType())) {
            mNoDataTv.setText(R.string.game_empty);
            mNoDataTv.setTextColor(ContextCompat.getColor(getContext(), R.color.hint));
            postRunnable(loadRunnable);
        }
    }
}
