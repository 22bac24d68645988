/*
 * Carries the camera installation progress reply: whether another device may be installed and the
 * cameras in progress keyed by string, with equality, hashing and text built from just those two
 * fields.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallingCamera
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * Constructed with no arguments, it allows another install and holds an empty map.
 */
class GetCameraInstallationProgressResponse(
    var canInstallAnotherDevice: Boolean = true,
    var installingCameras: Map<String, InstallingCamera> = mapOf()
) : BaseResponse() {

    override fun toString(): String {
        return "GetCameraInstallationProgressResponse(canInstallAnotherDevice=$canInstallAnotherDevice, installingCameras=$installingCameras)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is GetCameraInstallationProgressResponse) return false

        if (canInstallAnotherDevice != other.canInstallAnotherDevice) return false
        if (installingCameras != other.installingCameras) return false

        return true
    }

    /**
     * Fields inherited from BaseResponse take no part in equals or in this hash.
     */
    override fun hashCode(): Int {
        var result = canInstallAnotherDevice.hashCode()
        result = 31 * result + installingCameras.hashCode()
        return result
    }
}
