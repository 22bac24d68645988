/*
 * Provides color-fade and pulse animations and a check of the system animator scale. Each color
 * fade builds a ValueAnimator that interpolates between ARGB colors and applies every frame to an
 * ImageView tint or a drawable color filter. These are returned unstarted, so the caller must call
 * start. pulse instead uses the view's property animator, which runs without a start call.
 */
package com.lorvirio.alarmmobile.android.util

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

object AlarmAnimationUtils {

    @JvmStatic
    fun areAnimatorAnimationsTurnedOffOnDevice(context: Context): Boolean {
        // True only when the global animator duration scale is exactly 0. A missing setting
        // defaults to 1 and counts as animations on.
        return Settings.Global.getFloat(
            context.contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE,
            1.0f
        ) == 0.0f
    }

    @JvmStatic
    @Suppress("SameParameterValue")
    fun fadeImageColorChange(
        fromColor: Int,
        toColor: Int,
        imageView: ImageView,
        duration: Int
    ): ValueAnimator {
        val colorChange = ValueAnimator()
        colorChange.setIntValues(fromColor, toColor)
        // ArgbEvaluator interpolates alpha, red, green and blue separately; plain integer
        // interpolation of the packed value would give wrong in-between colors.
        colorChange.setEvaluator(ArgbEvaluator())

        colorChange.addUpdateListener { animation ->
            val value = animation.animatedValue as Int

            BaseBrandingUtils.setImageViewTint(
                imageView,
                value
            )
        }
        // The duration is in milliseconds and is widened from Int to the Long the animator takes.
        colorChange.setDuration(duration.toLong())

        return colorChange
    }

    @JvmStatic
    @Suppress("SameParameterValue")
    fun fadeDrawableColorChange(
        fromColor: Int,
        toColor: Int,
        drawable: Drawable,
        duration: Int,
        @Suppress("SameParameterValue") mode: PorterDuff.Mode
    ): ValueAnimator {
        val colorChange = ValueAnimator()
        colorChange.setIntValues(fromColor, toColor)
        colorChange.setEvaluator(ArgbEvaluator())

        colorChange.addUpdateListener { animation ->
            val value = animation.animatedValue as Int

            // A new PorterDuffColorFilter is built on every update, using the current color and
            // the caller's blend mode.
            drawable.colorFilter = PorterDuffColorFilter(
                value,
                mode
            )
        }
        colorChange.setDuration(duration.toLong())

        return colorChange
    }

    // Scales the view up while fading it out, then restores its scale and alpha
    @Suppress("SameParameterValue")
    fun pulse(
        view: View,
        duration: Long
    ) {
        val changes = view
            .animate()
            .scaleX(1.5f)
            .scaleY(1.5f)
            .alpha(0f)
            .setDuration(duration)

        // The end action runs only when the animation finishes normally, so a cancelled pulse
        // leaves the view scaled up and transparent.
        changes.withEndAction {
            view.scaleX = 1f
            view.scaleY = 1f
            view.alpha = 1f
        }
    }
}
