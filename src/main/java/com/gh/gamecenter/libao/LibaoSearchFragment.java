/*
 * Shows libao search results with LibaoSearchAdapter in one RecyclerView and switches among the
 * loading, no-connection and empty views as the adapter reports back. Reaching the last item at
 * rest requests the next page unless the adapter is done, busy or failed. reloadSearch, a refresh
 * or reconnection rebuild the adapter through reloadTask. Each state change also stops a
 * Libao1Fragment parent's refresh, and a click opens the detail screen with request code 6 so the
 * row is redrawn on return.
 */
package com.gh.gamecenter.libao;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gh.base.fragment.BaseFragment;
import com.gh.common.view.VerticalItemDecoration;
import com.gh.gamecenter.LibaoDetailActivity;
import com.gh.gamecenter.entity.LibaoEntity;
import com.gh.gamecenter.eventbus.EBReuse;
import com.steam.app.R;

import org.greenrobot.eventbus.EventBus;

public class LibaoSearchFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.libao_search_rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.reuse_ll_loading)
    View mLoading;
    @BindView(R.id.reuse_no_connection)
    LinearLayout mNoConnection;
    @BindView(R.id.reuse_none_data)
    LinearLayout mNoneData;

    private LinearLayoutManager layoutManager;
    private LibaoSearchAdapter adapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 6 matches onListClick. The result code is not checked, so the row is
        // redrawn on any return.
        if (requestCode == 6 && adapter.getClickPosition() != -1) {
            adapter.notifyItemChanged(adapter.getClickPosition());
            adapter.setClickPosition(-1);
        }
    }

    @Override
    protected void initView(View layout) {
        super.initView(layout);
        mRecyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new LibaoSearchAdapter(this, this, entrance);
        mRecyclerView.addItemDecoration(new VerticalItemDecoration(getContext(), 8F, true));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Only at rest: with n items, a last visible position of n-1 triggers
                    // loadData.
                    if ((layoutManager.findLastVisibleItemPosition() + 1) == adapter.getItemCount()
                            && !(adapter.isNoMore() || adapter.isLoading() || adapter.isLoadFailed())) {
                        adapter.loadData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // As in the newest list, a drag of more than 10 pixels with the first item fully
                // visible posts "open_libao_appbar".
                if ((layoutManager.findFirstCompletelyVisibleItemPosition() == 0)
                        && Math.abs(dy) > 10) {
                    EventBus.getDefault().post(new EBReuse("open_libao_appbar"));
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_libao_serach;
    }

    @Override
    public void onLoadFinished() {
        notifyParentLoaded();
        mLoading.setVisibility(View.GONE);
        mNoneData.setVisibility(View.GONE);
        mNoConnection.setVisibility(View.GONE);
    }

    @Override
    public void showNoConnection() {
        notifyParentLoaded();
        mLoading.setVisibility(View.GONE);
        mNoConnection.setVisibility(View.VISIBLE);
        mNoneData.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        notifyParentLoaded();
        mLoading.setVisibility(View.GONE);
        mNoneData.setVisibility(View.VISIBLE);
        mNoConnection.setVisibility(View.GONE);
    }

    @OnClick
    public void reconnection() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);
        mNoConnection.setVisibility(View.GONE);
        // The adapter is rebuilt one second after the views switch back to loading.
        postRunnableDelayed(reloadTask, 1000);
    }

    private void notifyParentLoaded() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof Libao1Fragment) {
            Libao1Fragment libao1Fragment = (Libao1Fragment) parentFragment;
            libao1Fragment.stopRefreshing();
        }
    }

    /**
     * Each run builds and sets a new LibaoSearchAdapter. It replaces the instance that
     * onActivityResult and the scroll listener read.
     */
    Runnable reloadTask = new Runnable() {
        @Override
        public void run() {
            adapter = new LibaoSearchAdapter(LibaoSearchFragment.this, LibaoSearchFragment.this, entrance);
            mRecyclerView.setAdapter(adapter);
        }
    };

    @Override
    public void onRefresh() {
        postRunnableDelayed(reloadTask, 1000);
    }

    /**
     * Hides the empty view first, then posts reloadTask without the one-second delay used by
     * onRefresh and reconnection.
     */
    public void reloadSearch() {
        if (mNoneData.getVisibility() == View.VISIBLE) {
            mNoneData.setVisibility(View.GONE);
        }
        postRunnable(reloadTask);
    }

    @Override
    public void onListClick(View view, int position, Object data) {
        super.onListClick(view, position, data);
        LibaoEntity libaoEntity = (LibaoEntity) data;

        // The position is kept so onActivityResult can redraw this row when request code 6
        // returns.
        adapter.setClickPosition(position);
        startActivityForResult(LibaoDetailActivity.createIntentWithEntity(getContext(), libaoEntity,
                entrance + "+(礼包中心:最新)"), 6);
    }
}
