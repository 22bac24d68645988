/*
 * Implements MVPHandler by forwarding each call to one Handler on the main Looper, so commands run
 * on the UI thread.
 */
package com.lorvirio.alarmmobile.util.thread

import android.os.Handler
import android.os.Looper

class UiThreadHandler : MVPHandler {

    private companion object {
        /**
         * Shared by all instances and created on first use.
         */
        private val handler by lazy { Handler(Looper.getMainLooper()) }
    }

    override fun post(command: Runnable): Boolean {
        return handler.post(command)
    }

    override fun postDelayed(command: Runnable, delay: Long): Boolean {
        return handler.postDelayed(command, delay)
    }

    override fun removeCallbacks(command: Runnable) {
        handler.removeCallbacks(command)
    }
}
