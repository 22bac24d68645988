package com.lorvirio.alarmmobile.feature.audio.ui.view.adapteritem

import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceItem
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem

/**
 * AudioAdapterItem is the generic wrapper that represents the properties displayed in recyclerview
 * cells within the audio dashboard.
 */
interface AudioAdapterItem {
    val zone: AudioZoneItem
    val rowTitle: String
    val isPlaying: Boolean
    val isPowered: Boolean
    /**
     * May be null; AudioZoneAdapterItem then reports not playing, not muted and no options button.
     */
    val source: AudioSourceItem?
    val isMuted: Boolean
    val isSelected: Boolean

    fun showOptionsButton(): Boolean
}
