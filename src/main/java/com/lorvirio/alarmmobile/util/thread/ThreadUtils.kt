/*
 * Throws IllegalStateException unless the current thread's Looper is the main Looper, so threads
 * without a Looper fail too.
 */
package com.lorvirio.alarmmobile.util.thread

import android.os.Looper

fun assertMainThread() {
        if (!isOnMainThread()) {
            throw IllegalStateException("You must call this method on the main thread.")
        }
    }

    private fun isOnMainThread(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }
