/*
 * Bundles an installation info response with the installable model, a Wi-Fi name format, a given
 * name and connection settings into one Parcelable value. Only checkCameraPing and
 * connectionInfoToUse can be reassigned after construction.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcelable

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.BaseInstallationInfoResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class PrerequisiteInstallationInfoWrapper(
        val installationInfoResponse: BaseInstallationInfoResponse = BaseInstallationInfoResponse(),
        val installableModel: InstallableModel = CameraModel(),
        val wifiNameFormat: String = "",
        val givenName: String = "",
        var checkCameraPing: Boolean = false,
        var connectionInfoToUse: PotentialConnectionInfo? = null
) : Parcelable
