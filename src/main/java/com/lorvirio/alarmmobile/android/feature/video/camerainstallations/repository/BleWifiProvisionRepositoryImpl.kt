/*
 * Supplies the data a BLE Wi-Fi provisioning flow needs for one camera model: network selection
 * info, encryption properties, manual setup constraints, and a security-properties mapping derived
 * from the encryption properties. Each getter first asks the application for a cached response of
 * its exact class. Only when none is found does it call the client with the model name and
 * installable model type. Connection loss and retry confirmations from the base repository are
 * pushed to observers through a one-slot shared flow.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.repository

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider.BleWifiProvisionRepositoryDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.WifiSecurityPropertiesMaps
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.client.BleWifiProvisionClientImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response.GetManualNetworkSetupConstraintsV2Response
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response.GetSelectWifiNetworkInfoV2Response
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response.GetWifiProvisioningEncryptionPropertiesV2Response
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response.toWifiSecurityPropertiesMaps
import com.lorvirio.alarmmobile.android.feature.video.common.repository.BaseVideoRepositoryImpl
import com.lorvirio.alarmmobile.android.feature.video.common.repository.RepositoryResults
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * relevantRequests is not used here except to be handed unchanged to the client factory in
 * createClient.
 */
class BleWifiProvisionRepositoryImpl(
    private val alarmApplication: AlarmApplication,
    private val modelName: String,
    private val relevantRequests: List<String>,
    private val dependencyProvider: BleWifiProvisionRepositoryDependencyProvider = BleWifiProvisionRepositoryDependencyProvider()
) : BaseVideoRepositoryImpl<BleWifiProvisionClientImpl>(), WifiProvisionRepository {

    /**
     * Resolved once at construction, so every request made by this instance sends the same type
     * value.
     */
    private val installableModelType: Int = dependencyProvider.provideInstallableModelType(alarmApplication).value

    /**
     * A replay of 1 with no extra buffer and DROP_OLDEST means tryEmit never fails. A new event
     * replaces the held one, and a late subscriber receives only the latest event.
     */
    override val repositoryResults: MutableSharedFlow<RepositoryResults> =
        MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST)

    override fun registerDelegate() {
        registerAsDelegate()
    }

    override fun unRegisterDelegate() {
        unregisterFromDelegates()
    }

    override suspend fun getSelectWifiNetworkInfo(): GetSelectWifiNetworkInfoV2Response {
        val cachedResponse = alarmApplication.getCachedResponse(GetSelectWifiNetworkInfoV2Response::class.java)
        // The cache is keyed only by response class, so a cached value is returned without
        // comparing it against modelName or installableModelType.
        return cachedResponse ?: client.doGetSelectWifiNetworkInfoV2Request(modelName, installableModelType)
    }

    override suspend fun getEncryptionProperties(): GetWifiProvisioningEncryptionPropertiesV2Response {
        val cachedResponse = alarmApplication.getCachedResponse(GetWifiProvisioningEncryptionPropertiesV2Response::class.java)
        return cachedResponse ?: client.doGetEncryptionPropertiesV2Request(modelName, installableModelType)
    }

    override suspend fun getManualSetupPageConstraints(): GetManualNetworkSetupConstraintsV2Response {
        val cachedResponse = alarmApplication.getCachedResponse(GetManualNetworkSetupConstraintsV2Response::class.java)
        return cachedResponse ?:
        client.doGetManualNetworkSetupConstraintsV2Request(modelName, installableModelType)
    }

    /**
     * Goes through getEncryptionProperties so the cache check applies here too; a cached
     * encryption response means no network call.
     */
    override suspend fun getWifiSecurityPropertiesMap(): WifiSecurityPropertiesMaps {
        val encryptionProperties = getEncryptionProperties()
        return encryptionProperties.toWifiSecurityPropertiesMaps()
    }

    override fun createClient(): BleWifiProvisionClientImpl {
        return dependencyProvider.provideBleWifiProvisionClient(alarmApplication, this, relevantRequests)
    }

    /**
     * The base handling runs first, then the failed request is published to collectors. tryEmit is
     * used because this callback is not suspending.
     */
    override fun <T : BaseRequest<*>?> onNoConnection(request: T) {
        super.onNoConnection(request)
        repositoryResults.tryEmit(RepositoryResults.NoInternetConnection(request))
    }

    override fun onRetryDialogConfirmed(message: String?) {
        super.onRetryDialogConfirmed(message)
        repositoryResults.tryEmit(RepositoryResults.RetryMakingRequest(message))
    }

}
