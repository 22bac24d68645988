package com.lorvirio.alarmmobile.feature.audio.ui.view.adapteritem

import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceItem
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem

/**
 * AudioZoneAdapterItem implementation that represents what should be displayed in audio zones within
 * the audio dashboard.
 */
class AudioZoneAdapterItem(
    override val zone: AudioZoneItem,
    override val source: AudioSourceItem?,
    override val isSelected: Boolean
) : AudioAdapterItem {

    /**
     * Checks that the zone is powered and has a source.
     */
    private fun hasSource(): Boolean {
        // A source only counts while the zone is powered, so an unpowered zone reports not playing
        // and not muted.
        return (zone.isPowered && source != null)
    }

    override val rowTitle: String
        get() = zone.name

    override val isPlaying: Boolean
        get() {
            return if (hasSource()) {
                source?.isPlaying == true
            } else {
                false
            }
        }

    override val isPowered: Boolean
        get() = zone.isPowered

    /**
     * A zone without a source reads as unmuted even when zone.isMuted is true.
     */
    override val isMuted: Boolean
        get() {
            return if (hasSource()) {
                zone.isMuted
            } else {
                false
            }
        }

    override fun showOptionsButton(): Boolean {
        return hasSource()
    }
}
