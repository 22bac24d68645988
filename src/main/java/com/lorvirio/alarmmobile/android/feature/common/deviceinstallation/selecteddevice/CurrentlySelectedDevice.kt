package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice

import android.os.Parcelable

/**
 * Class that contains attributes of the currently selected or active device for install/ pair usage.
 */
interface CurrentlySelectedDevice : Parcelable {

    val modelName: String

    val modelImageUrl: String

    /**
     * Resource ids; DummySelectedDevice returns -1 for both, which matches no resource.
     */
    val titleResource: Int

    val menuTitleResource: Int

    fun setDeviceName(deviceName: String)

    fun resetInstallingDevice()

    fun getExitDestinationFragment(): String
}
