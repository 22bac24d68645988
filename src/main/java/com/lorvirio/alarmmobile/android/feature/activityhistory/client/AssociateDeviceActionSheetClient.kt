/*
 * Declares the client call that associates a triggering device with a video device's camera.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface AssociateDeviceActionSheetClient : AlarmClient {
    fun doAssociateDeviceWithVideoDeviceRequest(triggeredByDeviceId: Int, videoDeviceId: Int, cameraId: Int)
}
