package com.gh.common

import android.os.Handler
import android.os.Looper
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object AppExecutor {

    /**
     * Runs commands on the main looper. execute always posts, even when called from the main
     * thread.
     */
    class MainThreadExecutor : Executor {

        private val handler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            handler.post(command)
        }

        fun postDelayed(command: Runnable, delayInMillis: Long) {
            handler.postDelayed(command, delayInMillis)
        }
    }

    @JvmStatic
    val uiExecutor by lazy {
        MainThreadExecutor()
    }

    @JvmStatic
    val lightWeightIoExecutor: ExecutorService by lazy {
        // A single thread, so tasks run one at a time in the order they are submitted.
        Executors.newSingleThreadExecutor()
    }

    @JvmStatic
    val cachedThreadPool: ExecutorService = Executors.newCachedThreadPool()

    /**
     * Rx scheduler that shares the threads of cachedThreadPool.
     */
    val cachedScheduler: Scheduler by lazy { Schedulers.from(cachedThreadPool) }

}

/**
 * Runs the block on AppExecutor.lightWeightIoExecutor: off the calling thread, one block at a
 * time, in the order the blocks were submitted.
 */
fun runOnIoThread(block: () -> Unit) {
    AppExecutor.lightWeightIoExecutor.execute(block)
}

/**
 * Posts the block to the main looper; like AppExecutor.uiExecutor it always posts, even when
 * called from the main thread.
 */
fun runOnUiThread(block: () -> Unit) {
    AppExecutor.uiExecutor.execute(block)
}
