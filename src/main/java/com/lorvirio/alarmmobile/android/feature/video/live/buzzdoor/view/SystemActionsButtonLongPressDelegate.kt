/*
 * Animates a circular progress indicator from 0 to 100 while a button is held, then drains it back
 * to 0 on release or when the long press completes. Two ValueAnimators, one for filling and one
 * for resetting, share this object as their update listener, which writes each animated value into
 * the indicator's progress. isIndicating prevents a second touch from restarting the fill. It is
 * cleared by every reset. Callers go through onButtonTouched, then onButtonReleased or
 * onLongPressCompleted, and touch and release do nothing while long press is disabled.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.view

import android.animation.ValueAnimator
import android.view.ViewConfiguration
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.google.android.material.progressindicator.CircularProgressIndicator

class SystemActionsButtonLongPressDelegate(
    private val progressIndicatorView: CircularProgressIndicator
) : ValueAnimator.AnimatorUpdateListener {

    private val indicationAnimation = ValueAnimator.ofInt(0, MAX_PROGRESS)
    private val resetAnimation = ValueAnimator.ofInt(MAX_PROGRESS, 0)
    private var isLongPressEnabled = false
    private var isIndicating = false

    init {
        progressIndicatorView.setIndicatorColor(
            AlarmBrandingManager().getAccentColor(progressIndicatorView.context)
        )
        progressIndicatorView.max = MAX_PROGRESS
        indicationAnimation.duration = ANIMATION_DURATION
        resetAnimation.duration = ANIMATION_DURATION

        indicationAnimation.addUpdateListener(this)
        resetAnimation.addUpdateListener(this)
    }

    fun setLongPressEnabled(isLongPressEnabled: Boolean) {
        this.isLongPressEnabled = isLongPressEnabled
    }

    fun onButtonTouched() {
        if (isLongPressEnabled && !isIndicating) {
            // The pending drain is cancelled so the two animators do not both write progress at
            // once.
            resetAnimation.cancel()
            indicationAnimation.start()
            isIndicating = true
        }
    }

    fun onButtonReleased() {
        if (isLongPressEnabled && isIndicating) {
            resetIndicator(animate = true)
        }
    }

    /**
     * Resets even when long press is disabled or no fill is running.
     */
    fun onLongPressCompleted() {
        resetIndicator(animate = true)
    }

    fun resetIndicator(animate: Boolean) {
        indicationAnimation.cancel()
        if (animate) {
            // The drain starts from the current progress, so a release at 40 animates 40 to 0 over
            // the full duration instead of jumping.
            resetAnimation.setIntValues(progressIndicatorView.progress, 0)
            resetAnimation.start()
        } else {
            progressIndicatorView.progress = 0
        }
        isIndicating = false
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        progressIndicatorView.progress = animation.animatedValue as Int
    }

    companion object {
        private const val MAX_PROGRESS = 100
        /**
         * The fill duration equals the system long-press timeout, so the indicator reaches 100
         * after the same delay.
         */
        private val ANIMATION_DURATION = ViewConfiguration.getLongPressTimeout().toLong()
    }
}
