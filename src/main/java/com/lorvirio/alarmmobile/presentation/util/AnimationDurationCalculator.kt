package com.lorvirio.alarmmobile.presentation.util

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils

/**
 * Provides a way to calculate animation durations according to their
 * associated animation resource file.
 */
object AnimationDurationCalculator {

    /**
     * Calculates the animation duration associated with the requested animation resource.
     * For an animation set, the longest duration among its animations is returned.
     * Returns 300 when no context is available.
     *
     * @param animationResId Animation resource identifier.
     */
    fun getAnimationDuration(context: Context?, animationResId: Int): Long {
        context?.let {
            val animation = AnimationUtils.loadAnimation(it, animationResId)
            return getMaxDuration(animation)
        }
        // Fallback of 300 ms, used only when context is null.
        return 300
    }

    private fun getMaxDuration(animation: Animation): Long {
        if (animation is AnimationSet) {
            // Nested sets are searched recursively, and start offsets are ignored, so a child with
            // offset 200 and duration 300 counts as 300. maxOf throws on a set with no animations.
            return animation.animations.maxOf { next ->
                getMaxDuration(next)
            }
        }
        return animation.duration
    }
}
