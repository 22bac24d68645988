/*
 * Animates a dropdown menu, its dimming overlay and an optional toggle glyph between shown and
 * hidden states. performAnimation starts a 500 ms slide, fade and rotate, and a main-thread
 * callback posted for the same 500 ms then records the new state and re-enables input. The toggle
 * buttons are unclickable and isAnimating blocks further calls until that callback runs. Each
 * animation builder reads isDropdownShowing before it flips, so the builders must be called before
 * the state changes. hide() skips to the hidden end state at once and cancels any pending
 * callback.
 */
package com.lorvirio.alarmmobile.android.util

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation

class SlidingDropdownAnimationHelper(
    dropdownMenu: View?,
    shadowOverlay: View?,
    toggleButtons: Array<View>,
    toggleButtonGlyph: View?,
    private val animationDirection: Int
) {

    var isDropdownShowing = false
        private set

    private var dropdownMenu: View? = dropdownMenu
    private var shadowOverlay: View? = shadowOverlay
    private var toggleButtonGlyph: View? = toggleButtonGlyph
    private val toggleButtonList = ArrayList<View>()
    /**
     * Bound to the main looper, so the delayed state updates run on the UI thread and cannot race
     * with the click handlers that call performAnimation.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var isAnimating = false

    init {
        this.toggleButtonList.addAll(toggleButtons)
    }

    @JvmOverloads
    constructor(dropdownMenu: View?,
                shadowOverlay: View?,
                toggleButton: View,
                toggleButtonGlyph: View?,
                animationDirection: Int = 0) : this(dropdownMenu,
            shadowOverlay, arrayOf(toggleButton), toggleButtonGlyph, animationDirection)

    /**
     * Callbacks that are still pending are not removed here; they still run, but their null-safe
     * lets then skip the released views.
     */
    fun destroy() {
        dropdownMenu = null
        shadowOverlay = null
        toggleButtonList.clear()
        toggleButtonGlyph = null
    }

    fun performAnimation() {
        // Repeated taps during the 500 ms transition are dropped rather than queued.
        if (isAnimating) { return }
        isAnimating = true
        toggleButtons(false)
        if (isDropdownShowing) {
            performHideAnimation()
        } else {
            performShowAnimation()
        }
    }

    private fun performHideAnimation() {
        val topToBottom = getSlideAnimation()
        topToBottom.duration = 500
        val fadeOut: Animation = AlphaAnimation(0.5f, 0.0f)
        fadeOut.duration = 500
        fadeOut.fillAfter = true
        dropdownMenu?.startAnimation(topToBottom)
        shadowOverlay?.startAnimation(fadeOut)
        toggleButtonGlyph?.let {
            val glyphAnimation = getRotateAnimation()
            glyphAnimation.duration = 500
            glyphAnimation.fillAfter = true
            it.startAnimation(glyphAnimation)
        }
        // The 500 ms delay matches the animation durations, so the flags and visibility change
        // only once the slide has visually finished.
        handler.postDelayed({
            this.isDropdownShowing = false
            this.dropdownMenu?.let {
                it.visibility = View.INVISIBLE
                it.isClickable = false
            }
            this.shadowOverlay?.let {
                it.visibility = View.INVISIBLE
                it.isClickable = false
            }
            this.toggleButtons(true)
            this.isAnimating = false
        }, 500)
    }

    private fun performShowAnimation() {
        val topToBottom = getSlideAnimation()
        topToBottom.duration = 500
        val fadeIn: Animation = AlphaAnimation(0.0f, 0.5f)
        fadeIn.duration = 500
        fadeIn.fillAfter = true
        // The menu is made visible at the same moment its slide starts, so it enters from its
        // off-screen offset instead of flashing at its final position. It becomes clickable only
        // in the delayed callback.
        dropdownMenu?.let {
            it.startAnimation(topToBottom)
            it.visibility = View.VISIBLE
        }
        shadowOverlay?.let {
            it.startAnimation(fadeIn)
            it.visibility = View.VISIBLE
            it.isClickable = true
        }
        toggleButtonGlyph?.let {
            val glyphAnimation = getRotateAnimation()
            glyphAnimation.duration = 500
            glyphAnimation.fillAfter = true
            it.startAnimation(glyphAnimation)
        }

        handler.postDelayed({
            this.isDropdownShowing = true
            this.dropdownMenu?.let {
                it.isClickable = true
            }
            this.toggleButtons(true)
            this.isAnimating = false
        }, 500)
    }

    /**
     * Zero-duration animations with fillAfter jump straight to their end state. Any pending
     * callback is cancelled and isAnimating is cleared.
     */
    fun hide() {
        dropdownMenu?.let {
            it.visibility = View.INVISIBLE
            it.isClickable = false
        }

        val fadeOut: Animation = AlphaAnimation(0.0f, 0.0f)
        fadeOut.duration = 0
        fadeOut.fillAfter = true
        shadowOverlay?.let {
            it.startAnimation(fadeOut)
            it.visibility = View.INVISIBLE
            it.isClickable = false
        }
        // The rotate helpers read the state from before the toggle, so the hide rotation needs
        // the showing state here.
        isDropdownShowing = true
        toggleButtonGlyph?.let {
            val glyphAnimation = getRotateAnimation()
            glyphAnimation.duration = 0
            glyphAnimation.fillAfter = true
            it.startAnimation(glyphAnimation)
        }

        // A null token removes every callback and message posted to this handler, including a
        // pending show or hide completion, so it cannot later overwrite the state set below.
        handler.removeCallbacksAndMessages(null)
        isAnimating = false
        isDropdownShowing = false
        toggleButtons(true)
    }

    private fun toggleButtons(status: Boolean) {
        for (button in toggleButtonList) {
            button.isClickable = status
        }
    }

    // Direction 0 slides down, 1 slides up
    private fun getSlideAnimation(): Animation {
        // Any value other than 0 or 1 falls back to sliding down.
        return when (animationDirection) {
            0 -> getSlideDownAnimation()
            1 -> getSlideUpAnimation()
            else -> getSlideDownAnimation()
        }
    }

    private fun getSlideUpAnimation(): Animation {
        // Offsets are fractions of the view's own height. Hiding moves the view from 0 to 1, one
        // full height downward; showing moves it from 1 back to 0.
        val startOffset = if (isDropdownShowing) 0.0f to 1.0f else 1.0f to 0.0f
        return TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, startOffset.first,
                Animation.RELATIVE_TO_SELF, startOffset.second)
    }

    private fun getSlideDownAnimation(): Animation {
        // For a 200 px menu, showing starts it 200 px above its layout position (-1.0) and ends at
        // 0; hiding reverses this.
        val startOffset = if (isDropdownShowing) 0.0f to -1.0f else -1.0f to 0.0f
        return TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, startOffset.first,
                Animation.RELATIVE_TO_SELF, startOffset.second)
    }

    private fun getRotateAnimation(): Animation {
        // Any value other than 0 or 1 falls back to the upward rotation.
        return when (animationDirection) {
            0 -> getRotateDownAnimation()
            1 -> getRotateUpAnimation()
            else -> getRotateUpAnimation()
        }
    }

    private fun getRotateUpAnimation(): Animation {
        // The rotation pivots on the glyph's centre (0.5, 0.5 relative to itself). A closed
        // dropdown turns 0° to 180°, and an open one turns back. fillAfter at the call sites keeps
        // the final angle.
        val fromDegrees = if (isDropdownShowing) 180f to 0f else 0f to 180f
        return RotateAnimation(fromDegrees.first,
                fromDegrees.second,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
    }

    private fun getRotateDownAnimation(): Animation {
        // Uses the 180° to 360° range, so the glyph reverses direction compared with the upward
        // variant. Opening goes 360° to 180°, and closing goes 180° to 360°.
        val fromDegrees = if (isDropdownShowing) 180f to 360f else 360f to 180f
        return RotateAnimation(fromDegrees.first,
                fromDegrees.second,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
    }

    companion object

}
