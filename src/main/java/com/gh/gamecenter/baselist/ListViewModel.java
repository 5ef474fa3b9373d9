/*
 * Implements paging for list screens. load chooses the page: refresh starts over at 1 and retry
 * restores the failed page. loadData asks the subclass for an Observable or a Single for that page
 * and runs it off the main thread. The reply comes back on the main thread: onPageLoaded merges it
 * with earlier pages into mListLiveData, and onPageFailed records the failure. Both call
 * loadStatusControl, which sets the status and moves to the next page or keeps the failed one for
 * a retry. mRequesting allows only one request at a time. mRequestGeneration makes replies from
 * before a refresh harmless.
 */
package com.gh.gamecenter.baselist;

import android.app.Application;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list view model. Pages of T come from {@link #provideDataObservable} or
 * {@link #provideDataSingle}; all loaded pages are kept in mListLiveData, and the subclass turns
 * them into the shown items (LD) in {@link #mergeResultLiveData()} by feeding mResultLiveData.
 *
 * @param <T>  the type the server returns
 * @param <LD> the type of the items shown
 */
public abstract class ListViewModel<T, LD> extends BaseListViewModel implements OnDataObservable<T> {

    // A reply of -100 items is how loadStatusControl is told that the request failed.
    protected static final int LOAD_FAILED = -100;

    // 所有已加载的数据
    protected MutableLiveData<List<T>> mListLiveData = new MutableLiveData<>();
    // 展示用的数据
    protected MediatorLiveData<List<LD>> mResultLiveData = new MediatorLiveData<>();
    /**
     * The value observed by the screen; loadData reads it to decide whether a later page may still
     * be requested.
     */
    protected MutableLiveData<LoadStatus> mLoadStatusLiveData = new MutableLiveData<>();

    /**
     * The page of the next request; loadStatusControl advances it in place after each successful
     * page.
     */
    protected LoadParams mCurLoadParams = new LoadParams();
    // 加载失败时的请求参数，重试时使用
    protected LoadParams mRetryParams;
    // 一页少于这个数量时认为没有更多数据
    protected int mOverLimitSize = 20;

    /**
     * Holds every page request, so onCleared can drop them all at once.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * True from the start of a request until its reply is handled or a refresh happens; while
     * true, loadData requests nothing.
     */
    private boolean mRequesting;
    // Bumped on every restart, so replies to requests made before it are dropped.
    private int mRequestGeneration;

    public ListViewModel(@NonNull Application application) {
        super(application);
        // mergeResultLiveData runs inside this constructor, before a subclass's own field
        // initializers, so it may only use fields that already exist at that point, such as the
        // LiveData of this class.
        mergeResultLiveData();
    }

    /**
     * Feeds mResultLiveData from mListLiveData (and any other source the subclass needs).
     */
    protected abstract void mergeResultLiveData();

    /**
     * The default returns null, so a subclass overrides this or provideDataSingle; when both are
     * overridden, the Observable wins.
     */
    @Override
    public Observable<List<T>> provideDataObservable(int page) {
        return null;
    }

    @Override
    public Single<List<T>> provideDataSingle(int page) {
        return null;
    }

    /**
     * Lets the subclass drop or change the items of a page before they are added; the "no more
     * pages" check still uses the size the server returned.
     */
    protected List<T> filterData(List<T> data) {
        // The list passed in is a copy of the server reply, so a subclass may change it in place;
        // returning null adds nothing.
        return data;
    }

    @Override
    public LiveData<List<LD>> getObsListData() {
        return mResultLiveData;
    }

    @Override
    public LiveData<LoadStatus> getLoadStatusLiveData() {
        return mLoadStatusLiveData;
    }

    @Override
    public void load(LoadType loadType) {
        // A refresh goes to page 1 and forgets any request still running, so the following
        // loadData is never blocked by mRequesting.
        if (loadType == LoadType.REFRESH) {
            initLoadParams();
        } else if (loadType == LoadType.RETRY) {
            // A retry goes back to the page that failed, which loadStatusControl left in
            // mRetryParams.
            if (mRetryParams != null) {
                mCurLoadParams = mRetryParams;
                mRetryParams = null;
            }
            // Clears the failed state so the footer stops showing the error and the load is let
            // through.
            setLoadStatus(LoadStatus.LIST_LOADED);
        }
        // Any other load type requests the current page as it stands, which after a success is the
        // next page.
        loadData();
    }

    /**
     * Starts over from the first page; a request still running is forgotten.
     */
    protected void initLoadParams() {
        mCurLoadParams = new LoadParams();
        mRetryParams = null;
        mRequestGeneration++;
        mRequesting = false;
    }

    /**
     * Requests the page in mCurLoadParams, unless a request is running or a later page is asked
     * for after the list ended, was empty or failed.
     */
    protected void loadData() {
        // A second call while a page is loading is ignored, not queued.
        if (mRequesting) {
            return;
        }

        final int page = mCurLoadParams.page;
        // Page 1 is always allowed. For example, after a first page of 12 items (INIT_OVER), a
        // scroll to the end asks for page 2, and it returns here without a request.
        if (page > 1) {
            LoadStatus status = mLoadStatusLiveData.getValue();
            if (status == LoadStatus.INIT_OVER || status == LoadStatus.LIST_OVER
                    || status == LoadStatus.INIT_EMPTY || status == LoadStatus.LIST_FAILED) {
                return;
            }
        }

        Observable<List<T>> observable = provideDataObservable(page);
        // The Single is only asked for when there is no Observable.
        Single<List<T>> single = observable == null ? provideDataSingle(page) : null;
        if (observable == null && single == null) {
            // With neither source nothing happens: the status and mRequesting stay as they were.
            return;
        }

        mRequesting = true;
        // The generation is captured now and compared when the reply arrives.
        final int generation = mRequestGeneration;
        // Page 1 sets INIT so the whole screen shows loading; later pages set LIST_LOADING for the
        // footer.
        setLoadStatus(page == 1 ? LoadStatus.INIT : LoadStatus.LIST_LOADING);

        if (observable != null) {
            mDisposables.add(observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> onPageLoaded(generation, list),
                            throwable -> onPageFailed(generation, throwable)));
        } else {
            mDisposables.add(single
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((list, throwable) -> {
                        if (throwable != null) {
                            onPageFailed(generation, throwable);
                        } else {
                            onPageLoaded(generation, list);
                        }
                    }));
        }
    }

    private void onPageLoaded(int generation, List<T> list) {
        // A reply whose generation is older than the current one belongs to a request made before
        // a refresh and is dropped without touching any state.
        if (generation != mRequestGeneration) {
            return;
        }
        mRequesting = false;

        // The total is counted before filtering. For example, 20 items from the server with 3
        // filtered out adds 17, but total stays 20, so with a limit of 20 the status is LOADED and
        // another page can still be requested.
        int total = list == null ? 0 : list.size();
        boolean firstPage = mCurLoadParams.page == 1;
        // A null reply counts as an empty page.
        List<T> page = filterData(list == null ? new ArrayList<>() : new ArrayList<>(list));

        List<T> data = new ArrayList<>();
        // Page 1 replaces the earlier data; later pages are added after a copy of it, and
        // mListLiveData gets a new list object each time.
        if (!firstPage && mListLiveData.getValue() != null) {
            data.addAll(mListLiveData.getValue());
        }
        if (page != null) {
            data.addAll(page);
        }

        // The status goes first, so result mergers that look at it see the new state.
        loadStatusControl(total);
        // The reply handlers run on the main thread, so setValue is used directly.
        mListLiveData.setValue(data);
    }

    private void onPageFailed(int generation, Throwable throwable) {
        if (generation != mRequestGeneration) {
            return;
        }
        mRequesting = false;
        // The failure is logged and handed to onLoadError before the status becomes failed.
        throwable.printStackTrace();
        onLoadError(throwable);
        loadStatusControl(LOAD_FAILED);
    }

    /**
     * Called when a page request fails, before the failed status is set.
     */
    protected void onLoadError(Throwable throwable) {
    }

    /**
     * Sets the status after a page request: total is the number of items the server returned, or
     * -100 when the request failed. A failed page is kept for a retry; otherwise the next page is
     * made current.
     */
    protected void loadStatusControl(int total) {
        // Worked values with the default limit of 20 on page 1: -100 gives INIT_FAILED, 0 gives
        // INIT_EMPTY, 12 gives INIT_OVER and 20 gives INIT_LOADED. On later pages, 0 or 12 gives
        // LIST_OVER, because there is no separate empty state for them.
        if (mCurLoadParams.page == 1) {
            if (total == LOAD_FAILED) {
                mLoadStatusLiveData.setValue(LoadStatus.INIT_FAILED);
            } else if (total == 0) {
                mLoadStatusLiveData.setValue(LoadStatus.INIT_EMPTY);
            } else if (total < mOverLimitSize) {
                mLoadStatusLiveData.setValue(LoadStatus.INIT_OVER);
            } else {
                mLoadStatusLiveData.setValue(LoadStatus.INIT_LOADED);
            }
        } else {
            if (total == LOAD_FAILED) {
                mLoadStatusLiveData.setValue(LoadStatus.LIST_FAILED);
            } else if (total < mOverLimitSize) {
                mLoadStatusLiveData.setValue(LoadStatus.LIST_OVER);
            } else {
                mLoadStatusLiveData.setValue(LoadStatus.LIST_LOADED);
            }
        }

        // A failure keeps the same page object for the retry. A success moves on: after page 2
        // loads, the next request is page 3.
        if (total == LOAD_FAILED) {
            mRetryParams = mCurLoadParams;
        } else {
            mRetryParams = null;
            mCurLoadParams.page += 1;
        }
    }

    private void setLoadStatus(LoadStatus status) {
        // setValue only works on the main thread, so calls from other threads use postValue, which
        // applies the value later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mLoadStatusLiveData.setValue(status);
        } else {
            mLoadStatusLiveData.postValue(status);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Clearing disposes all running requests, so none of their replies arrive after the view
        // model is gone.
        mDisposables.clear();
    }
}
