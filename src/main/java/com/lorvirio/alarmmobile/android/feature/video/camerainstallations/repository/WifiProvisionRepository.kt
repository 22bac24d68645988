/*
 * Defines what a Wi-Fi provisioning screen can ask of its repository: delegate registration, plus
 * suspending getters for network info, encryption properties, manual setup constraints and derived
 * security maps, with further results observed through RepositoryResultsEmitter.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.repository

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.WifiSecurityPropertiesMaps
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response.GetManualNetworkSetupConstraintsV2Response
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response.GetSelectWifiNetworkInfoV2Response
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response.GetWifiProvisioningEncryptionPropertiesV2Response
import com.lorvirio.alarmmobile.android.feature.video.common.repository.RepositoryResultsEmitter

interface WifiProvisionRepository : RepositoryResultsEmitter {

    fun registerDelegate()

    fun unRegisterDelegate()

    suspend fun getSelectWifiNetworkInfo(): GetSelectWifiNetworkInfoV2Response

    suspend fun getEncryptionProperties(): GetWifiProvisioningEncryptionPropertiesV2Response

    suspend fun getManualSetupPageConstraints(): GetManualNetworkSetupConstraintsV2Response

    /**
     * In the shown implementation this is computed from getEncryptionProperties rather than
     * fetched separately.
     */
    suspend fun getWifiSecurityPropertiesMap(): WifiSecurityPropertiesMaps
}
