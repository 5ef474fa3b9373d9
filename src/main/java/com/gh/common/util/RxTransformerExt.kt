/*
 * Provides a reusable compose() step that subscribes upstream on the io scheduler and delivers
 * results on the main thread.
 */
package com.gh.common.util

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Subscribes upstream on the io scheduler and delivers results on the main thread.
 */
fun <T> threadTransformer(): ObservableTransformer<T, T> {
    return ObservableTransformer { upstream ->
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
