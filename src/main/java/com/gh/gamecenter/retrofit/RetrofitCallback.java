package com.gh.gamecenter.retrofit;

/**
 * Progress of an upload through {@link FileRequestBody}, reported on the main thread.
 *
 * @param <T> type of the upload's response
 */
public interface RetrofitCallback<T> {

    /**
     * @param total    size of the file in bytes
     * @param uploaded bytes written so far
     */
    void onProgress(long total, long uploaded);
}
