/*
 * Implements the video installing-device contract as a thin view over shared state. It stores only
 * a customer id, and every getter and setter looks up that customer's shared installing-cameras
 * helper and reads or writes its current camera. Because nothing else is held, parceling writes
 * just the id, and unparceling rebuilds the object from it so it reaches the same helper again.
 */
package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.video

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallationModeEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SelectCameraModelFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager

class InstallingVideoDeviceImpl(private val customerId: Int) : InstallingVideoDevice {
    /**
     * Looked up fresh on each call rather than cached, so every property below follows whatever
     * camera the helper holds at that moment.
     */
    override fun getCurrentInstallingCamera(): SharedInstallingCamera {
        val helper = CameraInstallationFlowManager.getSharedInstallingCamerasHelper(customerId)
        return helper.currentInstallingCamera
    }

    @get:StringRes
    override val titleResource: Int
        get() = R.string.camera_installations_add_devices_title

    @get:StringRes
    override val menuTitleResource: Int
        get() = R.string.menu_video

    override fun setIdentifier(identifier: String) {
        getCurrentInstallingCamera().identifier = identifier
    }

    override fun updateInstallationModeEnum(installationModeEnum: InstallationModeEnum) {
        getCurrentInstallingCamera().installationModeEnum = installationModeEnum
    }

    override val modelName: String
        get() = getCurrentInstallingCamera().modelName

    override val modelImageUrl: String
        get() = getCurrentInstallingCamera().imageUrl

    override fun resetInstallingDevice() {
        CameraInstallationFlowManager.getSharedInstallingCamerasHelper(customerId).clearCurrentInstallingCamera()
    }

    /**
     * Returns the select-camera-model fragment's canonical class name; the base installation
     * fragment pops the back stack to an entry named by a string passed in this form.
     */
    override fun getExitDestinationFragment(): String {
        return SelectCameraModelFragment::class.java.getCanonicalName()
    }

    override fun setDeviceName(deviceName: String) {
        getCurrentInstallingCamera().deviceName = deviceName
    }

    override fun setWasFallenBackToApInstallation(wasFallenBackToApInstallation: Boolean) {
        getCurrentInstallingCamera().setWasFallenBackToApInstallation(wasFallenBackToApInstallation)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes a single int, the customer id, which is exactly what createFromParcel reads back; the
     * two must stay in the same order and type.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(customerId)
    }

    companion object CREATOR : Parcelable.Creator<InstallingVideoDeviceImpl> {
        override fun createFromParcel(parcel: Parcel): InstallingVideoDeviceImpl {
            return InstallingVideoDeviceImpl(parcel.readInt())
        }

        override fun newArray(size: Int): Array<InstallingVideoDeviceImpl?> {
            return arrayOfNulls(size)
        }
    }
}
