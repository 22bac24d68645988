/*
 * Adds View and List<View> extensions that run animations: a scale animator from resources, the
 * platform short fade-in, slides in and out past the top edge, and 300 ms alpha fades. Fades build
 * their animators through createAlphaAnimation, which skips views already in the target state and
 * sets visibility at the animation's start or end. The list versions play the remaining animators
 * together in one AnimatorSet.
 */
package com.lorvirio.alarmmobile.android.util

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import com.lorvirio.alarmmobile.android.R

/**
 * Run a scale animator on a view.
 *
 */
fun View.animateScale() {
    AnimatorInflater.loadAnimator(context, R.animator.animator_view_scale).apply {
        setTarget(this@animateScale)
        start()
    }
}

/**
 * Run a short fade in animator on a view.
 *
 */
fun View.animateShortFadeIn() {
    AnimatorInflater.loadAnimator(context, android.R.animator.fade_in).apply {
        // Overrides the resource's own duration with the platform's short animation time.
        duration = context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        setTarget(this@animateShortFadeIn)
        start()
    }
}

fun View.animateSlidingDownFromOutsideTop(endSlidingListener: EndSlidingListener? = null) {
    // Only runs on a view that is not VISIBLE; it starts one full height above its resting place,
    // e.g. height 120 moves from -120 to 0, and becomes VISIBLE as the slide starts.
    if (visibility != View.VISIBLE) {
        ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f - height, 0f).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    endSlidingListener?.onAnimationEnd()
                }

                override fun onAnimationCancel(animation: Animator) {
                    // No-op
                }

                override fun onAnimationRepeat(animation: Animator) {
                    // No-op
                }
            })
            start()
        }
    }
}

fun View.animateSlidingUpToOutsideTop(endSlidingListener: EndSlidingListener? = null) {
    // Only runs on a VISIBLE view; after sliding up by its height it is made INVISIBLE, so it
    // keeps its layout space, and then the listener is told.
    if (visibility == View.VISIBLE) {
        ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, 0f - height).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    visibility = View.INVISIBLE
                    endSlidingListener?.onAnimationEnd()
                }

                override fun onAnimationCancel(animation: Animator) {
                    // No-op
                }

                override fun onAnimationRepeat(animation: Animator) {
                    // No-op
                }
            })
            start()
        }
    }
}

fun View.animateFadeOut() {
    runAlphaAnimation(this, 1f, 0f)
}

fun View.animateFadeIn() {
    runAlphaAnimation(this, 0f, 1f)
}

fun List<View>.animateFadeOut() {
    runAlphaAnimations(this, 1f, 0f)
}

fun List<View>.animateFadeIn() {
    runAlphaAnimations(this, 0f, 1f)
}

private fun runAlphaAnimation(view: View, fromAlpha: Float, toAlpha: Float) {
    createAlphaAnimation(view, fromAlpha, toAlpha)?.run { start() }
}

private fun runAlphaAnimations(views: List<View>, fromAlpha: Float, toAlpha: Float) {
    AnimatorSet().apply {
        // Views whose fade is skipped contribute no animator to the set.
        mutableListOf<Animator>().apply {
            for (view in views) {
                createAlphaAnimation(view, fromAlpha, toAlpha)?.let {
                    add(it)
                }
            }
        }.also { playTogether(it) }

        start()
    }
}

private fun createAlphaAnimation(view: View, fromAlpha: Float, toAlpha: Float): ObjectAnimator? {
    // Return if trying to fade in a view that is already visible or if trying to fade out a view
    // that is already hidden.
    val atEndOfFadeIn = toAlpha == 1f && view.visibility == View.VISIBLE
    // A fade-out is skipped for INVISIBLE or GONE views and a fade-in only for VISIBLE ones, so a
    // view that is VISIBLE at alpha 0 does not fade in.
    val atEndOfFadeOut = toAlpha == 0f && (view.visibility == View.INVISIBLE || view.visibility == View.GONE)
    if (atEndOfFadeIn || atEndOfFadeOut) {
        return null
    }

    return ObjectAnimator.ofFloat(view, View.ALPHA, fromAlpha, toAlpha)
        .apply {
            duration = 300L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // A fade-in resets alpha to the start value before showing the view, so the
                    // view does not flash at its old alpha.
                    if (toAlpha == 1f) {
                        view.alpha = fromAlpha
                        view.visibility = View.VISIBLE
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (toAlpha == 0f) {
                        // A fade-out ends with GONE rather than INVISIBLE, so the view also gives
                        // up its layout space.
                        view.visibility = View.GONE
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    // No-op
                }

                override fun onAnimationRepeat(animation: Animator) {
                    // No-op
                }
            })
        }
}
