package com.lorvirio.alarmmobile.android.util

/**
 * Listener for when a view's sliding animation ends.
 */
interface EndSlidingListener {
    /**
     * Fired when the view has finished the sliding animation.
     */
    fun onAnimationEnd()
}
