/*
 * Holds five flags, one per optional entry on the video settings screen, which the presenter fills
 * and sends to the view.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.main.model

data class VideoSettingsOverview(
    val showAutoplay: Boolean,
    val showRecordingRules: Boolean,
    val showStreamVideoToPanel: Boolean,
    val showCameraGroups: Boolean,
    val showFamiliarSubjectsButton: Boolean
)
