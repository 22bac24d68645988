package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R

// Top level rather than in the companion: enum entries cannot read the companion while it is
// being initialized.
const val MIN_STRENGTH_EXCELLENT = 79
const val MIN_STRENGTH_GOOD = 66
/**
 * Int.MIN_VALUE makes every reading match POOR, so get never throws from first. For
 * example, 79 gives EXCELLENT, 78 and 66 give GOOD, and 65 gives POOR.
 */
const val MIN_STRENGTH_POOR = Int.MIN_VALUE

/**
 * Each level has a drawable and a label. Only POOR sets description; the others leave it null.
 */
enum class SignalHealth(
    val minStrength: Int,
    @DrawableRes
    val icon: Int,
    @StringRes
    val label: Int,
    @StringRes
    val description: Int? = null,
) {
    EXCELLENT(
        minStrength = MIN_STRENGTH_EXCELLENT,
        icon = R.drawable.icn_signal_strength_excellent,
        label = R.string.video_settings_signal_strength_excellent,
    ),
    GOOD(
        minStrength = MIN_STRENGTH_GOOD,
        icon = R.drawable.icn_signal_strength_good,
        label = R.string.video_settings_signal_strength_good,
    ),
    POOR(
        minStrength = MIN_STRENGTH_POOR,
        icon = R.drawable.icn_signal_strength_poor,
        label = R.string.video_settings_signal_strength_poor,
        description = R.string.video_settings_signal_strength_poor_message,
    ),
    ;

    companion object {
        // Entries are ordered from strongest to weakest, so the first match is the best fitting health.
        fun get(signalStrength: Int) = entries.first { signalStrength >= it.minStrength }
    }
}
