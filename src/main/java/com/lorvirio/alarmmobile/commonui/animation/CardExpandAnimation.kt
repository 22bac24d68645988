/*
 * Expands a view from one pixel to its measured height, or to its parent's height if that is
 * taller, and ends at WRAP_CONTENT or MATCH_PARENT. The constructor measures, shrinks and shows
 * the view, then sets a duration proportional to the target height in dp.
 */
package com.lorvirio.alarmmobile.commonui.animation

import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Animation class for expanding the contents of CardView.
 */
class CardExpandAnimation(private val viewToExpand: View, durationScale: Float) : Animation() {

    /**
     * Target height of the [viewToExpand].
     */
    private var targetHeight: Int = 0

    /**
     * Determines whether the target height of [viewToExpand] is taken from the parent height.
     */
    private var useParentHeight: Boolean = false

    init {
        val parent = viewToExpand.parent as View
        // Exact parent width with an unconstrained height lets wrapped content report its real
        // height.
        viewToExpand.measure(
                View.MeasureSpec.makeMeasureSpec(parent.measuredWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        calculateTargetHeight(viewToExpand, parent)
        // The view is shrunk before it becomes visible so it does not first appear at full height.
        viewToExpand.layoutParams.height = 1
        viewToExpand.visibility = View.VISIBLE

        duration = calculateDuration(viewToExpand, durationScale)
        interpolator = AccelerateDecelerateInterpolator()
    }

    private fun calculateDuration(view: View, durationScale: Float): Long {
        val density = view.context.resources.displayMetrics.density
        // For example, 300 px at density 2 and scale 1.5 gives 225 ms.
        return (targetHeight.toFloat() / density * durationScale).toLong()
    }

    private fun calculateTargetHeight(child: View, parentView: View) {
        targetHeight = child.measuredHeight
        if (targetHeight < parentView.measuredHeight) {
            targetHeight = parentView.measuredHeight
            useParentHeight = true
        }
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val targetLayoutHeight = if (useParentHeight) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        // The last frame swaps the pixel height for a layout constant so that later size changes
        // are followed.
        viewToExpand.layoutParams.height = if (interpolatedTime == 1f)
            targetLayoutHeight else (targetHeight * interpolatedTime).toInt()
        viewToExpand.requestLayout()
    }
}
