/*
 * Declares the car client's two actions, running a scene and commanding one garage door, on top of
 * the shared alarm client.
 */
package com.lorvirio.alarmmobile.android.feature.auto.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface AlarmCarDeviceClient : AlarmClient {
    fun sendSceneRequest(actionSetId: Int, senderId: Long, newPinned: Int)
    fun sendGarageDoorRequest(doorIndex: Int, control: Int, commandId: Int)
}
