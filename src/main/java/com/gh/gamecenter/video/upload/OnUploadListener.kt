/*
 * Lets an uploader report one file's progress and final result. Every callback carries the file's
 * local path, so a single listener can follow several uploads.
 */
package com.gh.gamecenter.video.upload

/**
 * Progress and outcome of one file upload, reported with the local path of the file.
 */
interface OnUploadListener {

    /**
     * Sizes in KB; speed in KB per second (0 until a second has passed).
     */
    fun onProgress(uploadFilePath: String, currentSize: Long, totalSize: Long, speed: Long)

    /**
     * The file is on the server at url.
     */
    fun onSuccess(uploadFilePath: String, url: String)

    /**
     * errorMsg is the failure text reported for the file at uploadFilePath.
     */
    fun onFailure(uploadFilePath: String, errorMsg: String)
}
