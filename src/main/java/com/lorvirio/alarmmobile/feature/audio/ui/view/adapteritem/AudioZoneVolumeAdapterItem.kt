package com.lorvirio.alarmmobile.feature.audio.ui.view.adapteritem

import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem
import com.lorvirio.alarmmobile.model.audio.businessobject.VolumeItem

/**
 * AudioZoneVolumeAdapterItem is an open class that wraps an AudioZoneItem and implements a
 * VolumeItem such that common view components can be utilized based on a VolumeItem's dynamic
 * properties.
 *
 * @param zone zone to wrap into an adapter item for audio volume management.
 */
open class AudioZoneVolumeAdapterItem(val zone: AudioZoneItem) :
    VolumeItem {
    val name: String = zone.name

    /**
     * Snapshot taken at construction, as is isMuted; setting them leaves the zone untouched, while
     * isVolumeFixed reads the zone live.
     */
    override var volume = zone.volume

    override val isVolumeFixed: Boolean
        get() = zone.isVolumeFixed

    override var isMuted = zone.isMuted
}
