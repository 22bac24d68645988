/*
 * A one-shot Future that setValue or cancel completes, each by releasing a single CountDownLatch
 * so that blocked get calls return. successful follows the last get or cancel: for an untimed get
 * it means a non-null value, and for a timed get it means the wait ended before the timeout.
 */
package com.lorvirio.alarmmobile.android.util

import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

class ConcreteFuture<T> : Future<T> {
    private val countDownLatch = CountDownLatch(1)
    @Volatile
    var successful = false
        private set
    @Volatile
    private var value: T? = null
    @Volatile
    private var cancelled = false

    fun setValue(value: T?) {
        this.value = value
        countDownLatch.countDown()
    }

    override fun isDone(): Boolean {
        return countDownLatch.count == 0L
    }

    @Throws(InterruptedException::class)
    override fun get(): T {
        countDownLatch.await()
        successful = value != null
        return value as T
    }

    override fun get(timeout: Long, unit: TimeUnit): T {
        // On timeout, successful is false and the current value, possibly null, is returned
        // instead of throwing TimeoutException.
        successful = countDownLatch.await(timeout, unit)
        return value as T
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        successful = false
        if (isDone) {
            return false
        }
        // Releasing the latch here wakes waiting get calls, which then see a null value.
        countDownLatch.countDown()
        cancelled = true
        return true
    }

    override fun isCancelled(): Boolean {
        return cancelled
    }
}
