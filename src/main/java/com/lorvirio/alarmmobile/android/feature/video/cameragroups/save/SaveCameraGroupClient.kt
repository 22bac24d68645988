/*
 * Combines AlarmClient and CameraGroupClient into one type for the save screen, without adding
 * members.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import com.lorvirio.alarmmobile.android.feature.video.cameragroups.CameraGroupClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface SaveCameraGroupClient : AlarmClient, CameraGroupClient {

}
