/*
 * Defines what list screens need from a view model: observable items, an observable load status,
 * and a load entry point. ListViewModel supplies the paging behind it.
 */
package com.gh.gamecenter.baselist;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * What list screens (ListFragment, ListActivity) need from their view model: the items to show,
 * the load status, and a way to ask for loads.
 */
public abstract class BaseListViewModel extends AndroidViewModel {

    // 页面入口，由列表页面在加载前写入
    protected String mEntrance = "";

    public BaseListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The items to show, all loaded pages together.
     */
    public abstract LiveData<? extends List<?>> getObsListData();

    public abstract LiveData<LoadStatus> getLoadStatusLiveData();

    /**
     * The screen picks the load type, such as refresh or retry; the subclass decides which page to
     * request.
     */
    public abstract void load(LoadType loadType);
}
