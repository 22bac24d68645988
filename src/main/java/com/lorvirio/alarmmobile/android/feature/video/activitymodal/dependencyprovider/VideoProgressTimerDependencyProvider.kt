package com.lorvirio.alarmmobile.android.feature.video.activitymodal.dependencyprovider

import android.os.Handler
import android.os.Looper

/**
 * Provides the objects used by the progress timer, so they can be replaced for dependency injection and testing.
 */
public class VideoProgressTimerDependencyProvider {
    /**
     * Bound to the main looper, so anything posted on this handler runs on the UI thread.
     */
    public fun provideHandler(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
