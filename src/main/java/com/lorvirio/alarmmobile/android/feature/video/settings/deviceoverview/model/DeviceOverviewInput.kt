/*
 * Names the device for an overview, either as a full device object or as a bare id; both
 * Parcelable variants expose deviceId the same way.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model

import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDevice
import kotlinx.parcelize.Parcelize

sealed class DeviceOverviewInput : Parcelable {

    abstract val deviceId: Int

    @Parcelize
    data class Device(
        val device: VideoSettingsDevice,
    ) : DeviceOverviewInput() {

        /**
         * Set from the wrapped device on construction, so it equals device.id again after
         * unparcelling.
         */
        override val deviceId: Int = device.id
    }

    @Parcelize
    data class Id(
        override val deviceId: Int,
    ) : DeviceOverviewInput()
}
