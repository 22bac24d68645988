package com.lorvirio.alarmmobile.feature.audio.ui.view.adapteritem

import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceItem
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem

/**
 * AudioRoomAdapterItem implementation that represents what should be displayed in audio rooms (or
 * groups) within the audio dashboard.
 */
class AudioRoomAdapterItem(
    override val source: AudioSourceItem,
    private val zonesPlayingSource: List<AudioZoneItem>,
    override val isSelected: Boolean
) : AudioAdapterItem {
    /**
     * Starts true, so an empty zone list leaves the room muted; any unmuted zone clears it.
     */
    override var isMuted: Boolean = true

    init {
        //Room grouping should be by source, therefore rooms should only have mute property
        // until every zone in that room is muted
        for (zone in zonesPlayingSource) {
            if (!zone.isMuted) {
                isMuted = false
                break
            }
        }
    }

    override val isPowered: Boolean = true

    override val rowTitle: String
        get() = source.name

    /**
     * Throws if zonesPlayingSource is empty; the first zone stands for the whole room.
     */
    override val zone: AudioZoneItem
        get() = zonesPlayingSource[0]

    override val isPlaying: Boolean
        get() = source.isPlaying

    override fun showOptionsButton(): Boolean {
        return true //Rooms always have an options button
    }
}
