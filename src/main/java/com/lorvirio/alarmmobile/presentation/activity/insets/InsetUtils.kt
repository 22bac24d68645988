package com.lorvirio.alarmmobile.presentation.activity.insets

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

/**
 * Utility class that provides consistent inset and light status brightness handling.
 * This class is meant to be used in Top Level activities and fragments (ie windows).
 */
object InsetUtils {
    // Apply insets given from the config map
    private fun applyInsetConfig(insetConfigCollection: InsetConfigCollection) {
        // Setting a listener replaces any earlier one on that view, so a view listed twice keeps
        // only its last config.
        for (config in insetConfigCollection.configs) {
            // The listener runs on every inset dispatch, so values follow IME show and hide.
            // Masked sides replace the existing padding, while unmasked sides keep it.
            config.view.setOnApplyWindowInsetsListener { _, windowInsets ->
                // Get insets (this includes ime)
                val insets = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                            or WindowInsetsCompat.Type.displayCutout()
                            or WindowInsetsCompat.Type.ime()
                )
                // Apply padding per mask
                config.view.setPadding(
                    if (config.insetMask.contains(InsetMask.START_END_PADDING)) insets.left else config.view.paddingLeft,
                    if (config.insetMask.contains(InsetMask.TOP_PADDING)) insets.top else config.view.paddingTop,
                    if (config.insetMask.contains(InsetMask.START_END_PADDING)) insets.right else config.view.paddingRight,
                    if (config.insetMask.contains(InsetMask.BOTTOM_PADDING)) insets.bottom else config.view.paddingBottom
                )
                // Apply margin per mask
                if (config.insetMask.contains(InsetMask.BOTTOM_MARGIN)) {
                    (config.view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                        // Only views with MarginLayoutParams get the margin. Other views skip
                        // BOTTOM_MARGIN without notice.
                        it.bottomMargin = insets.bottom
                        // Reassigning layoutParams requests a new layout so the margin takes
                        // effect.
                        config.view.layoutParams = it
                    }
                }
                // Apply top inset as extra height on top of the minimum height
                if (config.insetMask.contains(InsetMask.TOP_HEIGHT)) {
                    val layoutParams = config.view.layoutParams
                    val defaultHeight = config.view.minimumHeight
                    // For example, a minimumHeight of 56px plus a 24px top inset gives a height of
                    // 80px. The base is minimumHeight, so repeated dispatches don't accumulate.
                    layoutParams.height = defaultHeight + insets.top
                    config.view.layoutParams = layoutParams
                }
                // Return the insets unchanged
                return@setOnApplyWindowInsetsListener windowInsets
            }
        }
    }

    /**
     * Apply insets to a view and change status bar appearance to light if needed.
     *
     * @param context context with an activity that has a window and view tree
     * @param insetConfigCollection the collection of configs to apply insets to (or null)
     */
    fun applyInsets(context: Context, insetConfigCollection: InsetConfigCollection?) {
        // Proceed only if Android version supports ENFORCED edge to edge
        if (BaseVersionUtils.isVersionAtLeast15) {
            // Make status bar icons light if needed
            setStatusBarAppearance(context, true)
            // Apply config if present
            insetConfigCollection?.let { applyInsetConfig(it) }
        }
    }

    /*
        Wrapper for changing status bar appearance.
     */
    @Suppress("DEPRECATION")
    fun setStatusBarAppearance(context: Context, isLight: Boolean) {
        // A context that is not an Activity changes nothing.
        val activity = context as? Activity ?: return
        // if config is forcing a light appearance, but this is dark mode, it doesn't make sense to force light status
        if (!DarkThemeUtils.isDarkThemeActive(activity)) {
            // Under a dark theme this is skipped and the current status bar appearance stays.
            WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = isLight
        }
    }

    /*
        Wrapper for changing status bar appearance based on brightness of a color. Clears the
        light status bar appearance when the color is dark.
     */
    @Suppress("DEPRECATION")
    fun setStatusBarAppearance(context: Context, color: Int) {
        // A light color changes nothing. Only a dark color clears the light appearance.
        if (BaseBrandingUtils.isColorDark(color)) {
            setStatusBarAppearance(context, false)
        }
    }

    /**
     * Simple wrapper to replace the inset listener with one that clears padding.
     */
    fun removeInsets(view: View) {
        // Below version 15 no listener is installed, so any earlier listener stays in place.
        if (BaseVersionUtils.isVersionAtLeast15) {
            view.setOnApplyWindowInsetsListener { v, windowInsets ->
                // Clear all padding
                v.setPadding(0, 0, 0, 0)
                // The insets are returned unconsumed so child views still receive them.
                return@setOnApplyWindowInsetsListener windowInsets
            }
        }
    }
}
