package com.lorvirio.alarmmobile.core.util

import android.os.Handler

/**
 * [RunnableExecutor] that posts to an Android [Handler].
 */
class HandlerWrapper(private val handler: Handler) : RunnableExecutor {
    override fun postDelayed(runnable: Runnable, delayPeriodMillis: Long) {
        handler.postDelayed(runnable, delayPeriodMillis)
    }
}
