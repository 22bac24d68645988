package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.repository

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.BleDeviceConnectionClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider.BleDeviceConnectRepositoryDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.common.repository.BaseVideoRepositoryImpl
import com.lorvirio.alarmmobile.android.feature.video.common.repository.RepositoryResults
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Implementation of the BLE device connect repository. This class should facilitate communication
 * with the SSL API regarding BLE device connections.
 *
 */
class BleDeviceConnectRepositoryImpl(
    private val alarmApplication: AlarmApplication,
    private val dependencyProvider: BleDeviceConnectRepositoryDependencyProvider = BleDeviceConnectRepositoryDependencyProvider()
): BaseVideoRepositoryImpl<BleDeviceConnectionClient>(), BleDeviceConnectRepository {

    /**
     * replay = 1 lets a late collector still see the latest result. DROP_OLDEST means tryEmit
     * never fails: a RequestFailed followed by NoInternetConnection leaves only
     * NoInternetConnection for a new collector.
     */
    override val repositoryResults: MutableSharedFlow<RepositoryResults> =
        MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Registration is done on the client, not on the repository itself.
     */
    override fun registerDelegate() {
        client.registerAsDelegate()
    }

    override fun unRegisterDelegate() {
        client.unregisterFromDelegates()
    }

    override fun createClient(): BleDeviceConnectionClient {
        return dependencyProvider.provideBleDeviceConnectionClient(alarmApplication, this)
    }

    /**
     * Only the password field of the response is returned to the caller.
     */
    override suspend fun getBleDevicePassword(deviceId: String): String? {
        return client.doGetBleDevicePasswordRequest(deviceId).bleDevicePassword
    }

    /**
     * Called when the requesting ClientCaller fails due to missing network connectivity.
     *
     * @param clientCaller The ClientCaller whose AlarmClient method failed.
     */
    override fun <T : BaseRequest<*>?> onNoConnection(clientCaller: T) {
        // Base handling runs before the result is emitted, so collectors react after it has
        // finished.
        super.onNoConnection(clientCaller)

        // tryEmit suits this non-suspending callback; with DROP_OLDEST it always succeeds.
        // clientCaller may be null.
        repositoryResults.tryEmit(RepositoryResults.NoInternetConnection(clientCaller))
    }

    /**
     * Called after the user has accepted retrying the request that failed due to a service error.
     *
     * @param className The fully qualified name of the ClientCaller that is being retried.
     */
    override fun onRetryDialogConfirmed(className: String?) {
        super.onRetryDialogConfirmed(className)

        // className may be null and is forwarded as is.
        repositoryResults.tryEmit(RepositoryResults.RetryMakingRequest(className))
    }

    /**
     * Called when the requesting ClientCaller fails due to a service failure.
     *
     * @param clientCaller The ClientCaller whose AlarmClient method failed.
     * @param exception the exception from the failed request
     */
    override fun <T : BaseRequest<*>> onRequestFailed(clientCaller: T, exception: HttpException?) {
        super.onRequestFailed(clientCaller, exception)

        // exception may be null; collectors must handle a failure without one.
        repositoryResults.tryEmit(RepositoryResults.RequestFailed(clientCaller, exception))
    }
}
