/*
 * Configures a troubleshoot layout; buttons default to not vertical and infoMessageOverride
 * defaults to an empty string.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model

data class TroubleshootLayoutConfig(
    val hideTroubleshootButton: Boolean,
    val areButtonsVertical: Boolean = false,
    val infoMessageOverride: String = ""
)
