/*
 * Declares a client call that asks to validate a camera name for the given camera identifier.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface InstallationClient : AlarmClient {

    fun sendValidateCameraNameRequest(cameraIdentifier: String, cameraName: String)
}
