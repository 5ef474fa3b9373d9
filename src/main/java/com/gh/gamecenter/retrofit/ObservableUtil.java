/*
 * RxJava helpers that run work on a background scheduler and deliver results to a consumer on the
 * Android main thread. computation and io differ only in the scheduler used; latch hands back a
 * CountDownLatch and emits the given value once it has been counted down n times.
 */
package com.gh.gamecenter.retrofit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.CountDownLatch;

public class ObservableUtil {

    public static <T> void computation(ObservableOnSubscribe<T> function, Consumer<T> consumer) {
        // A null consumer becomes a no-op, so subscribe always gets a callback.
        if(consumer == null) consumer = next->{};
        Observable.create(function)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    public static <T> void io(ObservableOnSubscribe<T> function, Consumer<T> consumer) {
        if(consumer == null) consumer = next->{};
        Observable.create(function)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    public static <T> CountDownLatch latch(int n, Consumer<T> consumer, T value) {
        CountDownLatch latch = new CountDownLatch(n);
        Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                try {
                    // The wait runs on an io thread, so callers can count down from any thread
                    // without blocking the main one; for example, latch(2, c, v) calls c with v
                    // only after two countDown calls. If the wait is interrupted, the value is
                    // skipped but the stream still completes.
                    latch.await();
                    emitter.onNext(value);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
        return latch;
    }
}
