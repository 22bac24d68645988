/*
 * Drives a progress countdown with a ValueAnimator from 0 to valueAnimatorMax. When the device has
 * animator animations turned off, it uses an AsyncCountDownTimer ticking every tick ms instead.
 * The choice is fixed at construction. setListener, start and cancel each forward to whichever one
 * was created, so callers deal only with ProgressListener.
 */
package com.lorvirio.alarmmobile.android.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context

class CountdownAnimator(
    duration: Long,
    tick: Long,
    private val valueAnimatorMax: Int,
    interpolator: TimeInterpolator,
    context: Context
) {
    private var valueAnimator: ValueAnimator? = null
    private var timer: AsyncCountDownTimer? = null
    private val useValueAnimator: Boolean
    private var listener: ProgressListener? = null

    init {
        val isReducedMotionSettingOn = AlarmAnimationUtils.areAnimatorAnimationsTurnedOffOnDevice(context)
        useValueAnimator = !isReducedMotionSettingOn
        if (useValueAnimator) {
            valueAnimator = ValueAnimator.ofInt(0, valueAnimatorMax).apply {
                setDuration(duration)
                setInterpolator(interpolator)
            }
        } else {
            timer = AsyncCountDownTimer(duration, tick).apply {
                // listener is still null at this point in init, so the timer gets a real listener
                // only through a later setListener call.
                setListener(listener)
            }
        }
    }

    fun setListener(listener: ProgressListener?) {
        this.listener = listener
        if (useValueAnimator) {
            // Each call adds new animator listeners without removing earlier ones, so every
            // listener passed in keeps receiving events. Progress is the animated integer divided
            // by valueAnimatorMax: 50 of 100 gives 0.5.
            valueAnimator?.addUpdateListener { value ->
                val progress = value.animatedValue as Int
                listener?.onProgress(progress.toFloat() / valueAnimatorMax.toFloat())
            }
            valueAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    listener?.onStart()
                }

                override fun onAnimationEnd(animator: Animator) {
                    listener?.onEnd()
                }

                override fun onAnimationCancel(animation: Animator) {
                    listener?.onCancel()
                }
            })
        } else {
            timer?.setListener(listener)
        }
    }

    fun start() {
        if (useValueAnimator) {
            valueAnimator?.start()
        } else {
            timer?.start()
        }
    }

    fun cancel() {
        if (useValueAnimator) {
            valueAnimator?.cancel()
        } else {
            timer?.cancel()
        }
    }
}
