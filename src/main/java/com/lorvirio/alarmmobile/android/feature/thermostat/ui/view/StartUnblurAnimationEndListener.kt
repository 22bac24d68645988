/*
 * Clears the blur mask filter from a text view when an animator ends and invalidates the view so
 * it redraws sharp; start, repeat and cancel callbacks do nothing.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import android.animation.Animator
import android.widget.TextView

class StartUnblurAnimationEndListener(private val desiredTextView: TextView) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {
        //no-op
    }

    override fun onAnimationEnd(animation: Animator?) {
        desiredTextView.paint.maskFilter = null
        desiredTextView.invalidate()
    }

    override fun onAnimationCancel(animation: Animator?) {
        //no-op
    }

    override fun onAnimationStart(animation: Animator?) {
        //no-op
    }

}
