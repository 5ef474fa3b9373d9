package com.gh.base;

/**
 * Deprecated generic request callback; onSuccess receives the loaded T.
 */
@Deprecated
public interface OnRequestCallBackListener<T> {
    void onStart();

    void onSuccess(T t);

    void onError();

    void onComplete();
}
