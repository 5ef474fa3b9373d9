/*
 * Carries one API outcome: the data, the HTTP exception, or another throwable. Each is read and
 * written through its own getter and setter.
 */
package com.gh.gamecenter.user;

import retrofit2.HttpException;

/**
 * Result of an API call for a LiveData: either data, or the HTTP exception / other throwable
 * that made the call fail.
 */
public class ApiResponse<T> {

    private T data;

    /**
     * All three fields start null, and the class does not keep them exclusive, so any mix of them
     * can be set.
     */
    private HttpException httpException;

    private Throwable throwable;

    /**
     * The empty constructor leaves every field null until a setter is called.
     */
    public ApiResponse() {
    }

    public ApiResponse(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public HttpException getHttpException() {
        return httpException;
    }

    public void setHttpException(HttpException httpException) {
        this.httpException = httpException;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }
}
