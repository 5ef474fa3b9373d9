/*
 * Hosts two lists inside a SwipeLayout: the newest libao list, paged by LibaoNewAdapter, and the
 * history list from LibaoHistoryAdapter. Scrolling either list to its last item requests the next
 * page unless that adapter reports noMore, loading or a failure. The swipe is enabled only when
 * the newest list's last item is fully visible, a load has reported back through onDataLoaded and
 * noData is false. Opening and closing the swipe post EventBus messages and update the footer
 * hint. A click opens the detail screen with request code 5, and the clicked row is redrawn when
 * that screen returns.
 */
package com.gh.gamecenter.libao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.gh.base.fragment.BaseFragment;
import com.gh.common.view.SwipeLayout;
import com.gh.common.view.VerticalItemDecoration;
import com.gh.gamecenter.LibaoDetailActivity;
import com.gh.gamecenter.entity.LibaoEntity;
import com.gh.gamecenter.eventbus.EBReuse;
import com.steam.app.R;

import org.greenrobot.eventbus.EventBus;

public class LibaoNewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.libao1_rv_history)
    RecyclerView mHistoryRv;
    @BindView(R.id.libao1_rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.reuse_ll_loading)
    View mLoadingLayout;
    @BindView(R.id.reuse_no_connection)
    LinearLayout mNoConnectionLayout;
    @BindView(R.id.reuse_none_data)
    LinearLayout mEmptyLayout;
    @BindView(R.id.reuse_tv_none_data)
    TextView mEmptyTv;
    @BindView(R.id.godfather)
    SwipeLayout swipeLayout;
    @BindView(R.id.libao_skeleton)
    RelativeLayout mSkeletonView;


    private LinearLayoutManager layoutManager;
    private LinearLayoutManager historyLayoutManager;
    private LibaoNewAdapter adapter;
    private LibaoHistoryAdapter historyAdapter;
    /**
     * Set by onDataLoaded for any message other than "NULL", and cleared whenever a page load is
     * started from a scroll. The swipe can be enabled only while it is true.
     */
    private boolean loadEnabled;
    /**
     * Set when onDataLoaded receives "NULL" and never cleared here. While it is true the swipe
     * stays disabled and the footer shows the loading-complete text.
     */
    private boolean noData;
    /**
     * Hint view found in the newest list's last attached child by onDataLoaded. It is null until
     * then, so every use checks for null.
     */
    private TextView footerHintView;
    private ViewSkeletonScreen skeletonScreen;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 5 is the detail screen opened by onListClick. The stored position is
        // redrawn once and then reset to -1, and the result code is not checked.
        if (requestCode == 5 && adapter.getClickPosition() != -1) {
            adapter.notifyItemChanged(adapter.getClickPosition());
            adapter.setClickPosition(-1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_libao_new;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The swipe starts disabled with a bottom drag edge, and the scroll listener below is what
        // turns it on.
        swipeLayout.setDragEdge(SwipeLayout.DragEdge.Bottom);
        swipeLayout.setSwipeEnabled(false);

        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new LibaoNewAdapter(getContext(), this, this, entrance);
        mRecyclerView.addItemDecoration(new VerticalItemDecoration(getContext(), 8F, true));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // At rest with the last item visible, the footer hint gets the loading-complete
                // text when there is no data. The next page is requested unless the adapter is
                // done, busy or failed.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    if (noData && footerHintView != null) {
                        footerHintView.setText(R.string.loading_complete);
                    }
                    if (!(adapter.isNoMore() || adapter.isLoading() || adapter.isLoadFailed())) {
                        // loadEnabled stays false until onDataLoaded fires again, so the swipe
                        // cannot be enabled while this page loads.
                        loadEnabled = false;
                        adapter.loadData();
                    }
                }

                // With the first item visible the drag edge becomes Left; otherwise it is set back
                // to Bottom, and only when it is not Bottom already.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    swipeLayout.setDragEdge(SwipeLayout.DragEdge.Left);
                } else {
                    if (swipeLayout.getDragEdge() != SwipeLayout.DragEdge.Bottom) {
                        swipeLayout.setDragEdge(SwipeLayout.DragEdge.Bottom);
                    }
                }

                // The swipe is disabled unless the last item is fully visible, and even then it is
                // enabled only if loadEnabled is set and noData is not. For example, with 10 items
                // findLastCompletelyVisibleItemPosition() must return 9.
                if ((layoutManager.findLastCompletelyVisibleItemPosition() + 1) != adapter.getItemCount()) {
                    swipeLayout.setSwipeEnabled(false);
                } else {
                    if (loadEnabled && !noData) {
                        swipeLayout.setSwipeEnabled(true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A drag of more than 10 pixels while the first item is fully visible posts
                // "open_libao_appbar".
                if ((layoutManager.findFirstCompletelyVisibleItemPosition() == 0)
                        && Math.abs(dy) > 10) {
                    EventBus.getDefault().post(new EBReuse("open_libao_appbar"));
                }
            }
        });
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // Once open, the swipe stays enabled, "openPage" is posted and the footer hint
                // gets its open-state text.
                swipeLayout.setSwipeEnabled(true);
                EventBus.getDefault().post(new EBReuse("openPage"));
                if (footerHintView != null) {
                    footerHintView.setText("下拉回到最新礼包");
                }
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
                // Closing posts "closePage" and disables the swipe until the scroll listener
                // enables it again. The newest list's last item is then bound again.
                EventBus.getDefault().post(new EBReuse("closePage"));
                swipeLayout.setSwipeEnabled(false);
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }
        });

        // The history adapter starts its first request in its constructor and reports back through
        // this fragment's onDataLoaded.
        historyAdapter = new LibaoHistoryAdapter(getContext(), this);
        historyLayoutManager = new LinearLayoutManager(getActivity());
        mHistoryRv.setLayoutManager(historyLayoutManager);
        mHistoryRv.setAdapter(historyAdapter);
        mHistoryRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Same paging rule as the newest list: at rest with the footer visible, a load
                // starts only if none of noMore, loading or failed is set.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && historyLayoutManager.findLastVisibleItemPosition() + 1 == historyAdapter.getItemCount()) {
                    if (historyAdapter.isNoMore()
                            || historyAdapter.isLoading()
                            || historyAdapter.isLoadFailed()) return;

                    loadEnabled = false;
                    historyAdapter.loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The SwipeLayout itself is enabled only while the history list's first row is
                // fully visible.
                if (historyLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only on the first view: when the fragment comes back from the search results its list is
        // already loaded, and nothing would hide the skeleton again.
        if (skeletonScreen == null) {
            skeletonScreen = Skeleton.bind(mSkeletonView)
                    .shimmer(false)
                    .load(R.layout.fragment_libao_skeleton)
                    .show();
        }
    }

    @Override
    public void onLoadFinished() {
        stopParentRefreshing();
        mLoadingLayout.setVisibility(View.GONE);
        skeletonScreen.hide();
    }

    @Override
    public void onDataLoaded(Object message) {
        super.onDataLoaded(message);
        // "NULL" marks no data. Any other message, such as "TAG", sets loadEnabled and looks up
        // the footer hint view.
        if ("NULL".equals(message.toString())) {
            noData = true;
        } else {
            loadEnabled = true;
            // The last attached child of the newest list is taken as the footer row. Index must be
            // above 0, so with one or no attached children footerHintView is left unchanged.
            int index = mRecyclerView.getChildCount() - 1;
            if (index > 0) {
                footerHintView = mRecyclerView.getChildAt(index).findViewById(R.id.footerview_hint);
            }
        }
    }

    @Override
    public void showNoConnection() {
        stopParentRefreshing();
        mLoadingLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mNoConnectionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        stopParentRefreshing();
        mLoadingLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        mNoConnectionLayout.setVisibility(View.GONE);
        mEmptyTv.setText("这里还没有东西哦");
    }

    /**
     * Shows the list and the loading view again, then rebuilds the adapter one second later
     * through reloadTask.
     */
    @OnClick
    public void reconnection() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mNoConnectionLayout.setVisibility(View.GONE);
        postRunnableDelayed(reloadTask, 1000);
    }

    /**
     * Replaces the newest-list adapter with a new instance; the history adapter is not touched.
     */
    Runnable reloadTask = new Runnable() {
        @Override
        public void run() {
            adapter = new LibaoNewAdapter(getContext(), LibaoNewFragment.this, LibaoNewFragment.this, entrance);
            mRecyclerView.setAdapter(adapter);
        }
    };

    @Override
    public void onRefresh() {
        // A refresh also waits one second before rebuilding the adapter.
        postRunnableDelayed(reloadTask, 1000);
    }

    /**
     * Only a Libao1Fragment parent is told to stop refreshing; any other parent, or none, is
     * ignored.
     */
    private void stopParentRefreshing() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof Libao1Fragment) {
            Libao1Fragment libao1Fragment = (Libao1Fragment) parentFragment;
            libao1Fragment.stopRefreshing();
        }
    }

    @Override
    public void onListClick(View view, int position, Object data) {
        super.onListClick(view, position, data);
        LibaoEntity libaoEntity = (LibaoEntity) data;

        // The position is kept so onActivityResult can redraw this row when the detail screen
        // returns with request code 5.
        adapter.setClickPosition(position);
        startActivityForResult(LibaoDetailActivity.createIntentWithEntity(getContext(), libaoEntity,
                entrance + "+(礼包中心:最新)"), 5);
    }
}
