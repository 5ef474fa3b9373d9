/*
 * Base RxJava Observer that sends each emitted item to onResponse and turns errors into onFailure
 * and onApiFailure calls; subclasses override only the hooks they need.
 */
package com.gh.gamecenter.retrofit;

import com.gh.gamecenter.user.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

public class Response<T> implements Observer<T> {

    public void onResponse(T data) {
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        // Exceptions thrown by onResponse are printed and swallowed, so they never reach onError.
        try {
            onResponse(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Deprecated
    public void onError(Throwable throwable) {
        //RxJava2在Observable返回空值时会抛出以下异常，需处理（map 返回空值时是第二种）
        if (throwable instanceof NullPointerException && ("Null is not a valid element".equals(throwable.getMessage())
                || "The mapper function returned a null value.".equals(throwable.getMessage()))) {
            // These null-value errors are delivered as onResponse(null) rather than as failures.
            onResponse(null);
            return;
        }

        // For an HttpException, onFailure gets it and the ApiResponse carries it; for any other
        // throwable, onFailure gets null and the ApiResponse carries the throwable. onFailure
        // always runs before onApiFailure.
        ApiResponse<T> apiResponse = new ApiResponse<>();
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            apiResponse.setHttpException(httpException);
            onFailure(httpException);
        } else {
            apiResponse.setThrowable(throwable);
            onFailure(null);
        }
        onApiFailure(apiResponse);
    }

    public void onApiFailure(ApiResponse<T> apiResponse) {

    }

    public void onFailure(HttpException httpException) {
    }


    @Override
    public void onComplete() {
    }
}
