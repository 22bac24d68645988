/*
 * Calls one abstract callback after each of a fixed number of animators has ended. Every animator
 * gets its own inner listener. On each end, that listener marks itself done and rescans all
 * listeners, firing onAnimationCompleted only when none is still pending. Flags are never reset,
 * so any later end event fires the callback again.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.listener

import android.animation.Animator

abstract class MultiAnimationProgressListener(private val numAnimations: Int) {

    private val animProgressListeners: List<AnimationProgressListener>

    init {
        val listeners = ArrayList<AnimationProgressListener>(numAnimations)
        (0 until numAnimations).forEach { _ ->
            listeners.add(AnimationProgressListener())
        }
        animProgressListeners = listeners
    }

    val animatorListenerX: Animator.AnimatorListener
        get() = animProgressListeners[0]

    val animatorListenerY: Animator.AnimatorListener
        get() = if (numAnimations == 1) animProgressListeners[0] else animProgressListeners[1]

    private fun setAnimationCompleted() {
        animProgressListeners.forEach { listener ->
            if (!listener.isAnimationCompleted) {
                // This returns from setAnimationCompleted, not just the lambda, so one unfinished
                // listener suppresses the callback.
                return
            }
        }
        onAnimationCompleted()
    }

    abstract fun onAnimationCompleted()

    private inner class AnimationProgressListener : Animator.AnimatorListener {
        var isAnimationCompleted: Boolean = false
            private set

        override fun onAnimationEnd(animator: Animator) {
            isAnimationCompleted = true
            setAnimationCompleted()
        }

        override fun onAnimationStart(animator: Animator) {}

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}
    }

    companion object
}
