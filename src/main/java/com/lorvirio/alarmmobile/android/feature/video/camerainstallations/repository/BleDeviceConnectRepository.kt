package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.repository

import com.lorvirio.alarmmobile.android.feature.video.common.repository.RepositoryResultsEmitter

/**
 * Interface for the BLE device connect repository. This class should facilitate communication with
 * the SSL API.
 *
 */
interface BleDeviceConnectRepository : RepositoryResultsEmitter {

    /**
     * Should be balanced by unRegisterDelegate so the client stops delivering callbacks for this
     * repository.
     */
    fun registerDelegate()

    fun unRegisterDelegate()

    /**
     * Will make a network request for the BLE device password.
     *
     * @param deviceId the id of the camera device that we are obtaining the BLE password for.
     *
     * @return The BLE password for the associate camera ID.
     */
    suspend fun getBleDevicePassword(deviceId: String): String?
}
