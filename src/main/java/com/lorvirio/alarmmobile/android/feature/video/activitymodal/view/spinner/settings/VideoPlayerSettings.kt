/*
 * Lists the video player settings entries, each pairing a @StringRes label with an icon value from
 * GlyphConstants; declaration order fixes the ordinals and the order of entries.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.spinner.settings

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants

enum class VideoPlayerSettings(@StringRes val textResource: Int, val iconResource: Int) {
    RECORDING_RULES(R.string.settings_recording_rules, GlyphConstants.FEATURE_AUTOMATION),
    SETTINGS(R.string.settings_settings, GlyphConstants.COG),
    THUMBNAIL_SEARCH(R.string.video_settings_thumbnail_search, GlyphConstants.MENU_IMAGES)
}
