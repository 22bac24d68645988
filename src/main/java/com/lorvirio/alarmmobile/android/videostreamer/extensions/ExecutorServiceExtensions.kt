/*
 * Fire-and-forget submission to an ExecutorService: the returned Future is discarded, and every
 * failure is logged as a warning instead of being thrown to the caller.
 */
package com.lorvirio.alarmmobile.android.videostreamer.extensions

import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException

internal fun ExecutorService.submitTask(runnable: Runnable) {
    try {
        if (!isShutdown && !isTerminated) {
            submit(runnable)
        } else {
            AlarmVideoLogger.w("Attempted to submit a task to the ExecutorService when IsShutdown: $isShutdown IsTerminated: $isTerminated")
        }
    } catch (re: RejectedExecutionException) {
        AlarmVideoLogger.w(re, "RejectedExecutionException when calling ExecutorService.submit")
    } catch (ex: Exception) {
        AlarmVideoLogger.w(ex, "Exception when calling ExecutorService.submit")
    }
}
