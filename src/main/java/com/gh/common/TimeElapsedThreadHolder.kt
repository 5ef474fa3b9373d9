package com.gh.common

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Holds the single background thread, created on first use, that TimeElapsedHelper loops run on.
 */
object TimeElapsedThreadHolder {

    val threadService: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }
}
