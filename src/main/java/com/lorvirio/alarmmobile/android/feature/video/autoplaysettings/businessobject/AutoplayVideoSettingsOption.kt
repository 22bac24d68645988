package com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.businessobject

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R

/**
 * Stores all the options for autoplay live video settings
 */
enum class AutoplayVideoSettingsOption(@StringRes val textResource: Int) {
    /**
     * Each option's ordinal is its item id in the settings list, and getByOrdinal maps ids back,
     * so reordering entries changes which option an id selects.
     */
    ALWAYS(R.string.autoplay_video_settings_option_always),
    WIFI_ONLY(R.string.autoplay_video_settings_option_wifi),
    NEVER(R.string.autoplay_video_settings_option_never);

    companion object {
        /**
         * Returns the [AutoplayVideoSettingsOption] associated with the ordinal. Defaults to NEVER
         */
        fun getByOrdinal(ordinal: Int) = entries.find { it.ordinal == ordinal } ?: NEVER
    }
}
