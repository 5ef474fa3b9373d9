/*
 * Base screen for a paged list driven by a BaseListViewModel. onCreate gets the view model,
 * observes its list data and load status, and may start the first load before it sets up the
 * RecyclerView with the subclass's adapter. List data goes to the adapter through setData. Each
 * LoadStatus either switches which of the list, loading, no-connection and no-data views is
 * visible, or is passed to the adapter. Reaching the last item while idle asks for the next page,
 * and swipe-to-refresh or a tap on the no-connection view hides everything, shows loading and
 * reloads after 500 ms.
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

import com.gh.base.ToolBarActivity;
import com.gh.common.view.FixLinearLayoutManager;
import com.gh.common.view.VerticalItemDecoration;
import com.fenrovio.assistant.HaloApp;
import com.steam.app.R;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The concrete subclass must extend this class directly with real type arguments, because
 * getViewModelClass reads VM from the generic superclass.
 */
public abstract class ListActivity<T, VM extends BaseListViewModel> extends ToolBarActivity
    implements Observer, SwipeRefreshLayout.OnRefreshListener, OnDataObservable<T> {

    @BindView(R.id.list_rv)
    protected RecyclerView mListRv;
    @BindView(R.id.list_refresh)
    protected SwipeRefreshLayout mListRefresh;
    @BindView(R.id.reuse_ll_loading)
    protected View mListLoading;
    @BindView(R.id.reuse_no_connection)
    protected LinearLayout mReuseNoConn;
    @BindView(R.id.reuse_none_data)
    protected LinearLayout mReuseNoData;

    protected VM mViewModel;
    protected LinearLayoutManager mLayoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_base;
    }

    /**
     * Called on every data and status update as well as in onCreate, so the status and data reach
     * the screen only if it keeps returning the adapter set on mListRv.
     */
    abstract protected ListAdapter getAdapter();

    /**
     * Returning false skips the NORMAL load in onCreate, so the list stays empty until something
     * else calls load.
     */
    protected boolean shouldLoadOnCreate() {
        return true;
    }

    @Override
    public void onChanged(Object o) {
        // Observer of getObsListData; the unchecked cast expects that LiveData to hold List<T>.
        setData((List<T>) o);
    }

    /**
     * An override returning null adds no decoration.
     */
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new VerticalItemDecoration(ListActivity.this, 8F, true);
    }

    /**
     * 默认的 ViewModel 初始化方式，如果子类的初始化逻辑比较复杂的话可以重写此方法
     */
    protected VM createViewModel() {
        Class<VM> vmClass = getViewModelClass();
        VM vm;
        // Compared by name: any view model other than NormalListViewModel comes from the default
        // provider, while NormalListViewModel is built by its Factory, which is given the
        // application and this activity.
        if (!NormalListViewModel.class.getName().equals(vmClass.getName())) {
            vm = ViewModelProviders.of(this).get(vmClass);
        } else {
            vm = ViewModelProviders.of(this, new NormalListViewModel.Factory(HaloApp.getInstance().getApplication(), this)).get(vmClass);
        }
        return vm;
    }

    // 通过反射获取 ViewModel 的类
    private Class<VM> getViewModelClass() {
        // This only works when the runtime class's own superclass is parameterized with VM as its
        // second argument; for a plain subclass of a concrete subclass the cast fails with
        // ClassCastException.
        ParameterizedType type  = (ParameterizedType) getClass().getGenericSuperclass();
        Type[] types = type.getActualTypeArguments();
        // Index 1 is VM because the declaration order is <T, VM>.
        // A parameterized view model (e.g. NormalListViewModel<MyRating> from Kotlin) gives its raw class.
        if (types[1] instanceof ParameterizedType) {
            return (Class<VM>) ((ParameterizedType) types[1]).getRawType();
        }
        return (Class<VM>) types[1];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化 ViewModel
        mViewModel = createViewModel();
        // Both observers use this activity as lifecycle owner, so updates stop once it is
        // destroyed.
        mViewModel.getObsListData().observe(this, this);
        mViewModel.getLoadStatusLiveData().observe(this, o -> handleLoadStatus(o));

        // 是否在初始化时拉取数据
        if (shouldLoadOnCreate()) {
            mViewModel.load(LoadType.NORMAL);
        }

        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        if (itemDecoration != null) {
            mListRv.addItemDecoration(itemDecoration);
        }

        if (mListRefresh != null) {
            mListRefresh.setColorSchemeResources(R.color.theme);
            mListRefresh.setOnRefreshListener(this);
        }

        mLayoutManager = new FixLinearLayoutManager(this);
        ((DefaultItemAnimator) mListRv.getItemAnimator()).setSupportsChangeAnimations(false);
        mListRv.setLayoutManager(mLayoutManager);
        mListRv.setAdapter(getAdapter());
        // When scrolling settles with the last adapter position visible, the next page is
        // requested: with an item count of 21, going idle at position 20 calls load(NORMAL), while
        // mid-fling or at position 19 nothing happens.
        mListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                RecyclerView.LayoutManager manager = mListRv.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                    int last = layoutManager.findLastVisibleItemPosition();
                    if (last == getAdapter().getItemCount() - 1 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        mViewModel.load(LoadType.NORMAL);
                    }
                }
            }
        });

        mReuseNoConn.setOnClickListener(view -> onReloadClick(view));
    }

    private void handleLoadStatus(Object o) {
        if (o instanceof LoadStatus) {
            LoadStatus loadStatus = (LoadStatus) o;
            // INIT_EMPTY and INIT_FAILED only swap the visible views, INIT_LOADED only shows the
            // list, and the remaining states reach the adapter's onLoadStatusChanged.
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
                // No break: INIT_OVER shows the list and then falls into LIST_OVER, so the adapter
                // also learns there is no further page.
                case INIT_OVER:
                    showList();
                case LIST_OVER:
                    getAdapter().onLoadStatusChanged(loadStatus);
                    break;
                case INIT:
                case LIST_LOADED:
                case LIST_FAILED:
                case LIST_LOADING:
                    getAdapter().onLoadStatusChanged(loadStatus);
                    break;
            }
        }
    }

    //无网络加载时，点击重新加载
    private void onReloadClick(View view) {
        showLoadingThenRefresh();
    }

    @Override
    public void onRefresh() {
        showLoadingThenRefresh();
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
     * 显示新数据
     */
    public void setData(List<T> data) {
        // A null list is ignored and the current rows stay in place.
        if (data != null) {
            getAdapter().setData(data);
        }
    }

    /**
     * 展示加载图，延迟刷新数据
     */
    public void showLoadingThenRefresh() {
        mReuseNoConn.setVisibility(View.GONE);
        mReuseNoData.setVisibility(View.GONE);
        // The centre loading view stays hidden when the swipe layout already shows its own
        // spinner, so only one indicator appears.
        mListLoading.setVisibility(mListRefresh != null && mListRefresh.isRefreshing() ? View.GONE : View.VISIBLE);
        mListRv.setVisibility(View.GONE);
        // The REFRESH load runs 500 ms later on the inherited handler, after the loading state is
        // on screen; its resulting status then calls one of the show methods below.
        handler.postDelayed(ListActivity.this::requestRefresh, 500);
    }

    private void requestRefresh() {
        mViewModel.load(LoadType.REFRESH);
    }

    /**
     * 展示列表
     */
    public void showList() {
        mReuseNoConn.setVisibility(View.GONE);
        mReuseNoData.setVisibility(View.GONE);
        mListLoading.setVisibility(View.GONE);
        mListRv.setVisibility(View.VISIBLE);
        // Each show method clears the swipe spinner, so a pull-to-refresh ends whatever its
        // outcome.
        mListRefresh.setRefreshing(false);
    }

    /**
     * 展示无网络
     */
    public void showNoConnection() {
        mReuseNoConn.setVisibility(View.VISIBLE);
        mReuseNoData.setVisibility(View.GONE);
        mListLoading.setVisibility(View.GONE);
        mListRv.setVisibility(View.GONE);
        mListRefresh.setRefreshing(false);
    }

    /**
     * 展示无数据
     */
    public void showNoData() {
        mReuseNoConn.setVisibility(View.GONE);
        mReuseNoData.setVisibility(View.VISIBLE);
        mListLoading.setVisibility(View.GONE);
        mListRv.setVisibility(View.GONE);
        mListRefresh.setRefreshing(false);
    }
}
