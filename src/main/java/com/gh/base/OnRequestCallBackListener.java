package com.gh.base;

/**
 * Deprecated generic request callback; onSuccess receives the loaded T.
 * <p>
 * Adapters that load their own data report the outcome to their host through it: the load* and
 * on* results, and the show* requests for which state the host should display. Every method has
 * an empty default, so hosts override only what they handle.
 */
@Deprecated
public interface OnRequestCallBackListener<T> {
    default void onStart() {
    }

    default void onSuccess(T t) {
    }

    default void onError() {
    }

    default void onComplete() {
    }

    /**
     * The request finished and the data is in place.
     */
    default void loadDone() {
    }

    /**
     * The request finished with this data.
     */
    default void loadDone(T t) {
    }

    default void loadError() {
    }

    /**
     * The request finished without any data.
     */
    default void loadEmpty() {
    }

    /**
     * A page of data arrived; the message tells the host about it, for example "NULL" when there
     * is nothing.
     */
    default void onDataLoaded(Object message) {
    }

    /**
     * Loading ended, whatever the result.
     */
    default void onLoadFinished() {
    }

    default void onNetworkError() {
    }

    default void onNotFound() {
    }

    default void showContent() {
    }

    default void showEmpty() {
    }

    default void showNoConnection() {
    }

    /**
     * The data needs a logged-in user.
     */
    default void showNotLoggedIn(Object error) {
    }
}
