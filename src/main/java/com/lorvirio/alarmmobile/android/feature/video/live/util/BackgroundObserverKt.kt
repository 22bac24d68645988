/*
 * Adds and removes a BackgroundObserver on the whole process's lifecycle, so its onStop marks the
 * app leaving the foreground rather than one screen stopping. Calls belong on the main thread.
 */
@file:JvmName("BackgroundObserverKt")

package com.lorvirio.alarmmobile.android.feature.video.live.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

fun attachBackgroundObserver(observer: BackgroundObserver) {
    processLifecycle().addObserver(observer)
}

fun detachBackgroundObserver(observer: BackgroundObserver) {
    processLifecycle().removeObserver(observer)
}

private fun processLifecycle(): Lifecycle {
    return ProcessLifecycleOwner.get().lifecycle
}
