package com.lorvirio.alarmmobile.android.feature.video.live.view

import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.PlayButtonLayoutProperties

/**
 * @property isCompact whether to show the compact version of the composite player,
 * where only one camera can be displayed at a time (true), or if all cameras should be displayed (false).
 */
data class CompositeVideoPlayerConfig(
    val isCompact: Boolean,
    val isMVTUComboPlayer: Boolean,
    val playButtonLayoutProperties: PlayButtonLayoutProperties
)
