/*
 * Turns a feeling status number into display or accessibility text; both public methods pass their
 * three resources to one shared lookup, so the status mapping is kept in one place.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.util

import android.content.Context
import com.lorvirio.alarmmobile.android.R

/**
 * Texts for a reported feeling status: 3 = good, 2 = ok, 1 = bad. Any other status has no text.
 */
object AmbientFeelingViewUtil {

    fun getFeelingStatusText(context: Context, feelingStatus: Int): String =
        getText(context, feelingStatus, R.string.ambient_good, R.string.ambient_ok, R.string.ambient_bad)

    fun getFeelingAccessibilityStatus(context: Context, feelingStatus: Int): String =
        getText(
            context,
            feelingStatus,
            R.string.ambient_accessibility_feeling_good,
            R.string.ambient_accessibility_feeling_ok,
            R.string.ambient_accessibility_feeling_bad
        )

    /**
     * Picks one of the three given resource ids by status, so status 2 returns the ok string,
     * while 0 or 4 returns an empty string.
     */
    private fun getText(context: Context, feelingStatus: Int, good: Int, ok: Int, bad: Int): String =
        when (feelingStatus) {
            3 -> context.getString(good)
            2 -> context.getString(ok)
            1 -> context.getString(bad)
            else -> ""
        }
}
