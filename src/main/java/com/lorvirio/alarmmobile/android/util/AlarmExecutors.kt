/*
 * Holds shared, lazily created executors: one thread that runs disk tasks one at a time in order,
 * a fixed-size pool for network work, and one that posts tasks to the main looper.
 */
package com.lorvirio.alarmmobile.android.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object AlarmExecutors {
    val diskIO: Executor by lazy {
        Executors.newSingleThreadExecutor()
    }

    val networkIO: ThreadPoolExecutor by lazy {
        // Core and maximum sizes match and the queue is unbounded, so with 4 processors exactly 9
        // threads run and extra tasks wait; idle threads end after 60 seconds.
        ThreadPoolExecutor(
            MAXIMUM_POOL_SIZE,
            MAXIMUM_POOL_SIZE,
            60L,
            TimeUnit.SECONDS,
            LinkedBlockingQueue()
        ).apply {
            allowCoreThreadTimeOut(true)
        }
    }

    val mainThread: Executor by lazy {
        MainThreadExecutor()
    }

    private val CPU_COUNT = Runtime.getRuntime().availableProcessors()
    private val MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1

    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        override fun execute(runnable: Runnable?) {
            runnable?.let { mainThreadHandler.post(it) }
        }
    }
}
