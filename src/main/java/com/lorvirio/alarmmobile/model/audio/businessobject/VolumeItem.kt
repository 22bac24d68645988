package com.lorvirio.alarmmobile.model.audio.businessobject

/**
 * Used to represent items with volume controls that will need to be shown in the Volume Control component
 *
 * @property volume the current volume of the item
 * @property isVolumeFixed indicates to the volume control that the volume can not be adjusted by the user
 * @property isMuted indicates if the device has been muted
 */
interface VolumeItem {
    /**
     * No range is enforced here; implementations decide the scale of volume.
     */
    val volume: Int
    val isVolumeFixed: Boolean
    val isMuted: Boolean
}
