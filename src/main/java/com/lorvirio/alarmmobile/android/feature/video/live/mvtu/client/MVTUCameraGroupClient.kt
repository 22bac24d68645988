/*
 * Combines the base alarm client and the camera-group operations into the one client type that the
 * reorder fragment is parameterized on.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.client

import com.lorvirio.alarmmobile.android.feature.video.cameragroups.CameraGroupClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface MVTUCameraGroupClient : AlarmClient, CameraGroupClient {}
