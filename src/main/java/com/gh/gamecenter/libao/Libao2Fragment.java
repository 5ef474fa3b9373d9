/*
 * Shows the libao list from the user's concerns in a RecyclerView backed by Libao2FragmentAdapter,
 * with pull-to-refresh, paging on scroll, and full-page loading, empty, login and no-connection
 * states. The adapter fetches pages and reports back through the show* callbacks here. A full
 * reload swaps in a new adapter through loadRunnable, posted on refresh, retry, login, or a return
 * from ConcernActivity after a concern change. Row taps open detail (request 7) or ConcernActivity
 * (request 8), and onActivityResult uses the stored selected position or the needsConcernRefresh
 * flag to redraw one row or reload.
 */
package com.gh.gamecenter.libao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gh.base.fragment.BaseFragment;
import com.gh.common.util.CheckLoginUtils;
import com.gh.common.view.VerticalItemDecoration;
import com.gh.gamecenter.ConcernActivity;
import com.gh.gamecenter.LibaoDetailActivity;
import com.gh.gamecenter.entity.LibaoEntity;
import com.gh.gamecenter.eventbus.EBConcernChanged;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.eventbus.EBUISwitch;
import com.steam.app.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Libao2Fragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.libao2_srl_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.libao2_rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.reuse_ll_loading)
    View mLoadingLayout;
    @BindView(R.id.reuse_no_connection)
    LinearLayout mNoConnectionLayout;
    @BindView(R.id.reuse_none_data)
    LinearLayout mEmptyLayout;
    @BindView(R.id.reuse_tv_none_data)
    TextView mNoDataTv;

    private Libao2FragmentAdapter adapter;
    /**
     * Set by every EBConcernChanged event; checked and cleared only on a return with request code
     * 8, so concern changes reload the list once the user comes back.
     */
    private boolean needsConcernRefresh;
    private LinearLayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_libao2;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        mRefreshLayout.setColorSchemeResources(R.color.theme);
        mRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new Libao2FragmentAdapter(getContext(), this, this, entrance);
        mRecyclerView.addItemDecoration(new VerticalItemDecoration(getContext(), 8F, false));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads the next page when scrolling settles with the footer visible. With 20 rows
                // the count is 22 (header plus footer), so the last visible position must be 21.
                // The flags prevent overlapping requests, requests after the last page, and
                // automatic retry after a failure, which the footer tap handles instead.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount() &&
                        !adapter.isNoMoreData() && !adapter.isLoading() && !adapter.hasLoadFailed()) {
                    adapter.loadData();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needsConcernRefresh = false;
    }

    /**
     * Leaves the no-connection layout as it is; the retry click hides it before reloading.
     */
    @Override
    public void showContent() {
        mRefreshLayout.setRefreshing(false);
        mLoadingLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNoConnection() {
        mRefreshLayout.setRefreshing(false);
        mLoadingLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mNoConnectionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        mRefreshLayout.setRefreshing(false);
        mLoadingLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        // Uses the same empty layout as showNotLoggedIn, and onClick tells the two apart by this
        // text.
        mNoDataTv.setText(R.string.game_empty);
        mNoDataTv.setTextColor(getResources().getColor(R.color.hint));
    }

    @Override
    public void showNotLoggedIn(Object dummy) {
        super.showNotLoggedIn(dummy);
        mRefreshLayout.setRefreshing(false);
        mLoadingLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        mNoDataTv.setText(R.string.login_hint);
        mNoDataTv.setTextColor(getResources().getColor(R.color.theme_font));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from detail, redraws the row tapped in onListClick, whose adapter position was
        // stored there, then clears the selection to -1.
        if (requestCode == 7 && adapter.getSelectedPosition() != -1) {
            adapter.notifyItemChanged(adapter.getSelectedPosition());
            adapter.setSelectedPosition(-1);

        } else if (requestCode == 8 && needsConcernRefresh) {
            // On return from ConcernActivity after a change, shows the loading state and rebuilds
            // the list from page one through loadRunnable.
            mEmptyLayout.setVisibility(View.GONE);
            mRefreshLayout.setEnabled(true);
            mRefreshLayout.setRefreshing(true);
            mRecyclerView.setVisibility(View.GONE);
            mLoadingLayout.setVisibility(View.VISIBLE);
            postRunnable(loadRunnable);
            needsConcernRefresh = false;
        }
    }

    @Override
    public void onRefresh() {
        // Reloads after a one-second delay; the spinner from the pull stays until a show* callback
        // clears it.
        postRunnableDelayed(loadRunnable, 1000);
    }

    Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable may run after the activity has gone, in which case nothing is rebuilt.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // A new adapter starts at page 1 with an empty list and cleared flags, so a reload
            // discards all loaded rows instead of appending.
            adapter = new Libao2FragmentAdapter(getContext(), Libao2Fragment.this, Libao2Fragment.this, entrance);
            mRecyclerView.setAdapter(adapter);
            adapter.loadData();
        }
    };

    @Override
    @OnClick({R.id.reuse_no_connection, R.id.reuse_tv_none_data})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reuse_no_connection: {
                // Retry after no connection shows loading and reloads after the same one-second
                // delay as a pull.
                mRefreshLayout.setRefreshing(true);
                mRecyclerView.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                mNoConnectionLayout.setVisibility(View.GONE);
                postRunnableDelayed(loadRunnable, 1000);
                break;
            }
            case R.id.reuse_tv_none_data: {
                // Only the login-hint text leads to the login check; a tap on the plain empty text
                // does nothing.
                if (getString(R.string.login_hint).equals(mNoDataTv.getText().toString())) {
                    CheckLoginUtils.checkLogin(getContext(), "礼包中心-关注-请先登录", null);
                }
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBUISwitch eventBus) {
        // Triggers the first load when LibaoActivity switches to tab position 1 while this page
        // still shows its loading view.
        if ("LibaoActivity".equals(eventBus.getFrom()) && eventBus.getPosition() == 1 && mLoadingLayout.getVisibility() == View.VISIBLE) {
            adapter.loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBConcernChanged eventBus) {
        needsConcernRefresh = true;
    }

    @Override
    public void onListClick(View v, int position, Object object) {
        super.onListClick(v, position, object);

        // 点击头部进入关注管理，否则打开礼包详情
        if (v.getId() != R.id.newsdetail_item_comment) {
            LibaoEntity entity = (LibaoEntity) object;
            // The adapter position is kept so onActivityResult can redraw this row when detail
            // returns with request 7.
            adapter.setSelectedPosition(position);
            Intent intent = LibaoDetailActivity.createIntentWithEntity(getContext(), entity, entrance + "+(礼包中心:关注)");
            startActivityForResult(intent, 7);

        } else {
            Intent intent = ConcernActivity.getConcernIntent(getContext(), entrance + "+(礼包中心:关注)");
            startActivityForResult(intent, 8);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBReuse eventBus) {
        // A login event reloads the list, replacing the not-logged-in state.
        if (eventBus.getType().equals("login_tag")) {
            postRunnable(loadRunnable);
        }
    }
}
