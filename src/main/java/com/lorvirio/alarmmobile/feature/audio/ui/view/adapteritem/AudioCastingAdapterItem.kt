package com.lorvirio.alarmmobile.feature.audio.ui.view.adapteritem

import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem

/**
 * Representation of an zone item in the audio casting view.
 */
class AudioCastingAdapterItem(item: AudioZoneItem, var isChecked: Boolean) : AudioZoneVolumeAdapterItem(item) {
    init {
        // An unpowered zone shows the volume it will start at once turned on.
        if (!item.isPowered) {
            volume = zone.turnOnVolume
        }
    }
}
