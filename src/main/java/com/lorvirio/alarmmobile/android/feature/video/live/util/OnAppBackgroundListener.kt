/*
 * Callback that BackgroundObserver invokes each time the lifecycle it observes stops.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

interface OnAppBackgroundListener {
    fun onAppBackgrounded()
}
