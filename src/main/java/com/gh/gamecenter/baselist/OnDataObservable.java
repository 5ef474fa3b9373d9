/*
 * Lets a screen hand a list view model each page, by page number, as either an Observable or a
 * Single.
 */
package com.gh.gamecenter.baselist;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * Source of list pages. A source implements one of the two methods and returns null from the
 * other; the Observable is used when both are given.
 */
public interface OnDataObservable<T> {

    Observable<List<T>> provideDataObservable(int page);

    Single<List<T>> provideDataSingle(int page);
}
