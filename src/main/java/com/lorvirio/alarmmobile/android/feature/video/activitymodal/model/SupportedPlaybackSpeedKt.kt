/*
 * Chooses button resources from a playback speed: any speed above 1 gets the highlighted
 * background and text colour, while 1 or lower stays plain.
 */
@file:JvmName("SupportedPlaybackSpeedKt")

package com.lorvirio.alarmmobile.android.feature.video.activitymodal.model

import com.lorvirio.alarmmobile.android.R

/**
 * Gives a drawable ID when speed exceeds 1 but a colour ID otherwise, so the caller must accept
 * either resource kind.
 */
fun SupportedPlaybackSpeed.getBtnBgColour() = if (this.speed > 1) R.drawable.background_camera_button_white else R.color.transparent

fun SupportedPlaybackSpeed.getBtnTextColour() = if (this.speed > 1) R.color.video_playback_speed_text_color_with_bg else R.color.video_playback_speed_text_color
