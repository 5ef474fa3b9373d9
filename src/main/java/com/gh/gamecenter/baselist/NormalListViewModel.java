/*
 * Lets a screen supply its own pages without writing a view model subclass. Each page request goes
 * to the OnDataObservable given at construction. Each loaded list is forwarded to the result
 * LiveData as it is. HTTP failures are republished through their own LiveData. Factory exists so a
 * ViewModelProvider can build the model with that source, since the provider's default path only
 * calls a no-argument constructor.
 */
package com.gh.gamecenter.baselist;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.HttpException;

/**
 * List view model whose pages come from the screen itself (an {@link OnDataObservable}) and are
 * shown unchanged.
 */
public class NormalListViewModel<T> extends ListViewModel<T, T> {

    /**
     * May be null; then both provide methods return null, and no page source is offered.
     */
    private final OnDataObservable<T> mDataObservable;

    // HTTP errors of failed page requests, for screens that handle particular codes
    private final MutableLiveData<HttpException> mLoadExceptionLiveData = new MutableLiveData<>();

    public NormalListViewModel(@NonNull Application application, OnDataObservable<T> dataObservable) {
        super(application);
        mDataObservable = dataObservable;
    }

    public MutableLiveData<HttpException> getLoadExceptionLiveData() {
        return mLoadExceptionLiveData;
    }

    @Override
    public Observable<List<T>> provideDataObservable(int page) {
        return mDataObservable == null ? null : mDataObservable.provideDataObservable(page);
    }

    @Override
    public Single<List<T>> provideDataSingle(int page) {
        return mDataObservable == null ? null : mDataObservable.provideDataSingle(page);
    }

    @Override
    protected void mergeResultLiveData() {
        // Result and list share the element type, so each list value is passed through unchanged
        // and nothing else is merged in.
        mResultLiveData.addSource(mListLiveData, mResultLiveData::setValue);
    }

    @Override
    protected void onLoadError(Throwable throwable) {
        // Only HttpException is published; any other throwable leaves the LiveData holding the
        // previous HTTP error, if there was one.
        if (throwable instanceof HttpException) {
            mLoadExceptionLiveData.setValue((HttpException) throwable);
        }
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final Application mApplication;
        /**
         * Stored as a raw type, so the element type of the created model is not checked.
         */
        private final OnDataObservable mDataObservable;

        public Factory(@NonNull Application application, OnDataObservable dataObservable) {
            mApplication = application;
            mDataObservable = dataObservable;
        }

        /**
         * modelClass is ignored and a NormalListViewModel is always returned, so this factory must
         * only be used to request that class.
         */
        @NonNull
        @Override
        public <VM extends ViewModel> VM create(@NonNull Class<VM> modelClass) {
            //noinspection unchecked
            return (VM) new NormalListViewModel(mApplication, mDataObservable);
        }
    }
}
