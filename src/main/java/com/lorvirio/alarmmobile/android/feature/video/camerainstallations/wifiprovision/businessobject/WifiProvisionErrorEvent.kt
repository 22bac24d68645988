/*
 * Models provisioning errors; its single case carries a nullable destination screen and optional
 * Bundle extras.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject

import android.os.Bundle

sealed class WifiProvisionErrorEvent {
    class ConnectionInterrupted(
        val destinationScreen: String?,
        val extraInformation: Bundle? = null
    ) : WifiProvisionErrorEvent()
}
