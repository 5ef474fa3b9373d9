/*
 * Lets a download thread report back without knowing its task: onProgress runs once per read, and
 * onStatus reports a status with or without detail text.
 */
package com.fenvifen.download;

/**
 * Callbacks from a DownloadThread to its task.
 */
public interface DownloadListener {

    /**
     * @param completedSize bytes now in the file
     * @param returnSize    bytes written by the last read
     */
    void onProgress(long completedSize, int returnSize);

    void onStatus(DownloadStatus status);

    /**
     * @param msg detail of the status, such as the hijacked url or the stack trace of a network
     *            error
     */
    void onStatus(DownloadStatus status, String msg);
}
