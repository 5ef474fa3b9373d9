/*
 * Holds one LiveData that caller-supplied requests write into; getViewsLiveData exposes it
 * read-only, and loadViews subscribes to each request.
 */
package com.gh.gamecenter.info;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches the view counts of articles (the request is given by the caller) and publishes each
 * answer in getViewsLiveData(); failures publish nothing.
 *
 * @param <T> the type of one count entry, e.g. ViewsEntity
 */
public class NewsViewsRepository<T> {

    private final MutableLiveData<List<T>> mViewsLiveData = new MutableLiveData<>();

    public LiveData<List<T>> getViewsLiveData() {
        return mViewsLiveData;
    }

    public void loadViews(Observable<List<T>> request) {
        if (request == null) {
            return;
        }
        // The request runs on the io scheduler and each answer is set on the main thread, as
        // setValue needs, replacing the previous list.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mViewsLiveData::setValue, Throwable::printStackTrace);
    }
}
