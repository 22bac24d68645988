/*
 * Forwards a lifecycle stop to an OnAppBackgroundListener. Every other callback only defers to the
 * default implementation. onStop alone acts, and it calls the listener each time the observed
 * lifecycle stops. When the observer is attached through attachBackgroundObserver, that lifecycle
 * is the whole process's.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class BackgroundObserver(private val listener: OnAppBackgroundListener) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // app moved to background
        listener.onAppBackgrounded()
    }
}
