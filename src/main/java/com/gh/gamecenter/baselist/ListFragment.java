/*
 * Fragment version of the paged-list screen. onCreate gets the view model, hands it the entrance,
 * observes its data and load status and may start the first load, while onViewCreated sets up the
 * RecyclerView, swipe refresh and reload click. Each LoadStatus either switches between the list,
 * loading, no-connection and no-data views, which may be absent and are null-checked, or is passed
 * to the adapter. A refresh hides the list, shows a skeleton or loading view and reloads the first
 * page after 500 ms. Once the list shows, a short list can trigger onLoadMoreHook.
 */
package com.gh.gamecenter.baselist;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ethanhua.skeleton.SkeletonScreen;
import com.gh.common.view.FixLinearLayoutManager;
import com.gh.common.view.VerticalItemDecoration;
import com.gh.gamecenter.normal.NormalFragment;
import com.fenrovio.assistant.HaloApp;
import com.steam.app.R;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The subclass must extend this class directly with concrete type arguments, because the VM class
 * is read from its generic superclass.
 */
public abstract class ListFragment<T, VM extends BaseListViewModel> extends NormalFragment
    implements Observer, SwipeRefreshLayout.OnRefreshListener, OnDataObservable<T> {

    @BindView(R.id.list_rv)
    protected RecyclerView mListRv;

    @BindView(R.id.list_refresh)
    protected SwipeRefreshLayout mListRefresh;

    @BindView(R.id.reuse_ll_loading)
    protected View mListLoading;

    // 骨架屏
    protected SkeletonScreen skeletonScreen;

    @BindView(R.id.reuse_no_connection)
    protected LinearLayout mReuseNoConn;

    @BindView(R.id.reuse_none_data)
    protected LinearLayout mReuseNoData;

    protected VM viewModel;
    protected LinearLayoutManager layoutManager;

    @Override
    public void onChanged(Object objects) {
        // Observer of the view model's list data; the unchecked cast expects List<T>.
        setListData((List<T>) objects);
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new VerticalItemDecoration(getContext(), 8F, true);
    }

    /**
     * 默认的 ViewModel 初始化方式，如果子类的初始化逻辑比较复杂的话可以重写此方法
     */
    protected VM createViewModel() {
        Class<VM> vmClass = getViewModelClass();
        VM vm;
        // Any view model other than NormalListViewModel comes from the default provider, while
        // NormalListViewModel is built by its Factory with the application and this fragment.
        if (!NormalListViewModel.class.getName().equals(vmClass.getName())) {
            vm = ViewModelProviders.of(this).get(vmClass);
        } else {
            vm = ViewModelProviders.of(this, new NormalListViewModel.Factory(HaloApp.getInstance().getApplication(), this)).get(vmClass);
        }
        return vm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化 ViewModel
        viewModel = createViewModel();
        // entrance is the field inherited from NormalFragment, and it is copied onto the view
        // model before the first load call below.
        viewModel.mEntrance = entrance;
        viewModel.getObsListData().observe(this, this);
        viewModel.getLoadStatusLiveData().observe(this, o -> handleLoadStatus(o));

        // 是否在初始化时拉取数据
        if (shouldLoadOnCreate()) {
            viewModel.load(LoadType.NORMAL);
        }

        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        if (itemDecoration != null) {
            mListRv.addItemDecoration(itemDecoration);
        }
    }

    private void handleLoadStatus(Object o) {
        if (o instanceof LoadStatus) {
            LoadStatus loadStatus = (LoadStatus) o;
            // INIT_OVER falls through to LIST_OVER, so the list is shown and then the adapter
            // marks the end of paging; INIT_EMPTY and INIT_FAILED return without touching the
            // adapter.
            switch (loadStatus) {
                case INIT_EMPTY:
                    showNoData();
                    return;
                case INIT_FAILED:
                    showNoConnection();
                    return;
                case INIT_LOADED:
                    showList();
                    break;
                case INIT_OVER:
                    showList();
                case LIST_OVER:
                    createAdapter().onLoadStatusChanged(loadStatus);
                    break;
                case INIT:
                case LIST_LOADED:
                case LIST_FAILED:
                case LIST_LOADING:
                    createAdapter().onLoadStatusChanged(loadStatus);
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mListRefresh and mReuseNoConn are optional in the binding, so a layout without them
        // still works here.
        if (mListRefresh != null) {
            mListRefresh.setColorSchemeResources(R.color.theme);
            mListRefresh.setOnRefreshListener(this);
        }

        layoutManager = new FixLinearLayoutManager(getContext());
        ((DefaultItemAnimator) mListRv.getItemAnimator()).setSupportsChangeAnimations(false);
        mListRv.setLayoutManager(layoutManager);
        mListRv.setAdapter(createAdapter());
        // When scrolling settles with the last adapter position visible, the next page is loaded:
        // with an item count of 15, going idle at position 14 calls load(NORMAL).
        mListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                androidx.recyclerview.widget.RecyclerView.LayoutManager manager = mListRv.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                    int last = layoutManager.findLastVisibleItemPosition();
                    if (last == createAdapter().getItemCount() - 1 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        viewModel.load(LoadType.NORMAL);
                    }
                }
            }
        });

        if (mReuseNoConn != null) {
            mReuseNoConn.setOnClickListener(v -> onReloadClick(v));
        }
    }

    //无网络加载时，点击重新加载
    private void onReloadClick(View view) {
        // A tap on the no-connection view and a pull on the swipe layout both take the same
        // delayed refresh path.
        requestRefresh();
    }

    @Override
    public void onRefresh() {
        requestRefresh();
    }

    @Override
    public Observable<List<T>> provideDataObservable(int page) {
        return null;
    }

    @Override
    public Single<List<T>> provideDataSingle(int page) {
        return null;
    }

    /**
     * 用于分页显示数据
     *
     * @param data 新数据
     */
    public void setListData(List<T> data) {
        if (data != null) {
            createAdapter().setData(data);
        }
    }

    /**
     * 展示加载图，延迟刷新数据
     */
    public void requestRefresh() {

        setSkeletonVisible(true);

        if (mReuseNoConn != null) {
            mReuseNoConn.setVisibility(View.GONE);
        }

        if (mListLoading != null) {
            // Hidden when the swipe layout already shows its own spinner, so only one indicator
            // appears.
            mListLoading.setVisibility(mListRefresh != null && mListRefresh.isRefreshing() ? View.GONE : View.VISIBLE);
        }

        if (mReuseNoData != null) {
            mReuseNoData.setVisibility(View.GONE);
        }

        mListRv.setVisibility(View.GONE);
        // The reload waits 500 ms on the inherited handler, after the loading views are up.
        handler.postDelayed(() -> reloadFirstPage(), 500);
    }

    private void reloadFirstPage() {
        onLoadRefresh();
    }

    /**
     * Reloads the list from the first page; called by requestRefresh once the loading views show.
     */
    protected void onLoadRefresh() {
        viewModel.load(LoadType.REFRESH);
    }

    /**
     * 展示列表
     */
    public void showList() {

        setSkeletonVisible(false);

        if (mReuseNoConn != null) {
            mReuseNoConn.setVisibility(View.GONE);
        }
        if (mReuseNoData != null) {
            mReuseNoData.setVisibility(View.GONE);
        }
        if (mListLoading != null) {
            mListLoading.setVisibility(View.GONE);
        }
        mListRv.setVisibility(View.VISIBLE);
        hideRefreshing();
        // Posted on the list view, so onLoadMore runs getRefreshDelay() ms later, 500 by default,
        // on every showList call.
        mListRv.postDelayed(() -> onLoadMore(), getRefreshDelay());
    }

    protected int getRefreshDelay() {
        return 500;
    }

    protected int getLoadMoreThreshold() {
        return 4;
    }

    // 数据量少于阈值时触发额外加载
    private void onLoadMore() {
        // With the default threshold of 4, a list of 3 rows calls onLoadMoreHook, while 4 or more
        // rows do not.
        if (createAdapter().dataList.size() < getLoadMoreThreshold()) {
            onLoadMoreHook();
        }
    }

    /**
     * Empty by default; a subclass overrides it to react to a list shorter than
     * getLoadMoreThreshold().
     */
    protected void onLoadMoreHook() { }

    public void showNoConnection() {

        setSkeletonVisible(false);

        if (mReuseNoConn != null) {
            mReuseNoConn.setVisibility(View.VISIBLE);
        }
        if (mReuseNoData != null) {
            mReuseNoData.setVisibility(View.GONE);
        }
        if (mListLoading != null) {
            mListLoading.setVisibility(View.GONE);
        }
        mListRv.setVisibility(View.GONE);
        hideRefreshing();
    }

    public void showNoData() {

        setSkeletonVisible(false);

        if (mReuseNoConn != null) {
            mReuseNoConn.setVisibility(View.GONE);
        }
        if (mReuseNoData != null) {
            mReuseNoData.setVisibility(View.VISIBLE);
        }
        if (mListLoading != null) {
            mListLoading.setVisibility(View.GONE);
        }
        mListRv.setVisibility(View.GONE);
        hideRefreshing();
    }

    /**
     * 显示或隐藏骨架屏
     */
    protected void setSkeletonVisible(boolean visible) {
        if (skeletonScreen != null) {
            if (visible) {
                skeletonScreen.show();
            } else {
                skeletonScreen.hide();
            }
        }
    }

    /**
     * Null-safe, so layouts without a swipe layout can still use the show methods.
     */
    protected void hideRefreshing() {
        if (mListRefresh != null) {
            mListRefresh.setRefreshing(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_base;
    }

    protected boolean shouldLoadOnCreate() {
        return true;
    }

    // 通过反射获取 ViewModel 的类
    private Class<VM> getViewModelClass() {
        ParameterizedType type  = (ParameterizedType) getClass().getGenericSuperclass();
        Type[] types = type.getActualTypeArguments();
        // A parameterized view model (e.g. NormalListViewModel<GameEntity> from Kotlin) gives its raw class.
        if (types[1] instanceof ParameterizedType) {
            return (Class<VM>) ((ParameterizedType) types[1]).getRawType();
        }
        return (Class<VM>) types[1];
    }

    /**
     * Called from onViewCreated, the scroll listener, setListData, handleLoadStatus and
     * onLoadMore, so updates reach the screen only if every call returns the adapter set on
     * mListRv.
     */
    protected abstract ListAdapter createAdapter();
}
