/*
 * Reports whether an installation info response asks for the alternate security provider; only the
 * camera installation subtype carries that flag, and every other response yields false.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.BaseInstallationInfoResponse
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationInfoResponse

val BaseInstallationInfoResponse.useAlternateSecurityProvider: Boolean
    get() =
        if (this is GetCameraInstallationInfoResponse) {
            this.useAlternateSecurityProvider
        } else {
            false
        }
