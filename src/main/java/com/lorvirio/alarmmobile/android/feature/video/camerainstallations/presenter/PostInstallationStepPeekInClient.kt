/*
 * Client for the peek-in step, asking for signal strength or network info by camera id.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface PostInstallationStepPeekInClient : AlarmClient {
    fun doRequestSignalStrength(cameraId: Int)
    fun doRequestNetworkInfo(cameraId: Int)
}
