/*
 * Debounces visible-range updates before passing them to a callback. Each emit pushes a
 * VisibleState into a subject, and a state equal to the one before it is dropped. A state reaches
 * onSuccess only after 300 ms pass with no newer emit. Errors go to onError, and dispose ends the
 * subscription made in init.
 */
package com.gh.common.exposure

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class ExposureThrottleBus(
    private var onSuccess: Consumer<VisibleState>,
    private var onError: Consumer<Throwable>
) {
    private val subject: PublishSubject<VisibleState> = PublishSubject.create()
    private val disposables = CompositeDisposable()

    /**
     * Equality uses only start and end, which is what distinctUntilChanged relies on to drop
     * repeated ranges.
     */
    class VisibleState(val start: Int, val end: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false

            other as VisibleState
            if (start != other.start) return false
            if (end != other.end) return false

            return true
        }

        override fun hashCode(): Int {
            var result = start
            result = 31 * result + end
            return result
        }
    }

    init {
        // Example: emitting (0,5), (0,5), (0,6) within 100 ms delivers only (0,6), 300 ms after
        // the last emit.
        val disposable = subject
            .distinctUntilChanged()
            .throttleWithTimeout(300, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe(onSuccess, onError)
        disposables.add(disposable)
    }

    fun dispose() {
        disposables.dispose()
    }

    fun emit(visibleState: VisibleState) {
        subject.onNext(visibleState)
    }

    companion object
}
