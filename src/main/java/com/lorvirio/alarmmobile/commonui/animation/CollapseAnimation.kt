/*
 * Shrinks a view from its measured height to zero and then hides it with GONE. The duration grows
 * with the view's height in dp and is capped by an on-screen limit derived from the 250 ms
 * maximum.
 */
package com.lorvirio.alarmmobile.commonui.animation

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation

import com.lorvirio.alarmmobile.commonui.animation.util.calculateMaxAnimationDuration
import com.lorvirio.alarmmobile.commonui.animation.util.getSlideAnimationDuration

/**
 * Animation class for collapsing CardView contents.
 */
class CollapseAnimation(
    private val viewToCollapse: View,
    durationScale: Float = DEFAULT_COLLAPSE_ANIMATION_DURATION_SCALE
) : Animation(), AlarmAnimation {

    /**
     * The initial height of the content when the animation starts.
     */
    private val initialHeight: Int = viewToCollapse.measuredHeight

    override val maxAnimationDurationOnScreen: Long = 250

    init {
        duration = getSlideAnimationDuration(initialHeight, viewToCollapse, durationScale)
        // restrictDuration keeps the duration within this cap, which scales 250 ms by the view's
        // height over the screen space below its top edge.
        restrictDuration(calculateMaxAnimationDuration(viewToCollapse))
        interpolator = AccelerateDecelerateInterpolator()
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        if (interpolatedTime == 1f) {
            viewToCollapse.visibility = View.GONE
        } else {
            // Height drops linearly with interpolated time, so 200 px at 0.25 becomes 150 px.
            viewToCollapse.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
            viewToCollapse.requestLayout()
        }
    }

    private companion object {
        private const val DEFAULT_COLLAPSE_ANIMATION_DURATION_SCALE = 1.5f
    }
}
