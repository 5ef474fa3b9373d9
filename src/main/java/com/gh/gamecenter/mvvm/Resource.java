package com.gh.gamecenter.mvvm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import retrofit2.HttpException;

/**
 * Result of a request for a LiveData: a success carries the data, an error carries the HTTP
 * exception (which may be null when the failure was not an HTTP error).
 */
public class Resource<T> {

    @NonNull
    public final Status status;

    @Nullable
    public final T data;

    @Nullable
    public final HttpException exception;

    private Resource(@NonNull Status status, @Nullable T data, @Nullable HttpException exception) {
        this.status = status;
        this.data = data;
        this.exception = exception;
    }

    public static <T> Resource<T> success(@Nullable T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    public static <T> Resource<T> error(@Nullable HttpException exception) {
        return new Resource<>(Status.ERROR, null, exception);
    }
}
