/*
 * Status screen state. Loading may keep the previous update, Content always carries one, and Error
 * carries none.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model

sealed class DeviceStatusUiModel {
    /**
     * Null for Error, and for Loading when there is no earlier update.
     */
    abstract val lastUpdate: Update?

    data class Loading(
        override val lastUpdate: Update?
    ) : DeviceStatusUiModel()

    data class Content(
        override val lastUpdate: Update
    ) : DeviceStatusUiModel()

    object Error : DeviceStatusUiModel() {
        override val lastUpdate: Update? = null
    }

    data class Update(
        val isOnline: Boolean,
        val lastUpdatedTime: String
    )
}
