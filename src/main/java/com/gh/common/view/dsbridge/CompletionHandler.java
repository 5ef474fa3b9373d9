/*
 * DWebView passes asynchronous bridge methods an implementation of this interface whose calls run
 * the page's callback script.
 */
package com.gh.common.view.dsbridge;

/**
 * Result channel of an asynchronous JavaScript API method (one declared as
 * {@code name(Object arg, CompletionHandler handler)}): the page's callback gets the value given
 * here. complete ends the call; setProgressData sends a value and keeps the call open.
 */
public interface CompletionHandler<T> {

    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
