/*
 * Bundles the shared networking, request-processing, multi-system access and coroutine services
 * behind one interface, so a consumer takes a single provider instead of each service separately;
 * CoreDependencyProviderImpl supplies defaults and MvvmDependencyProvider extends it.
 */
package com.lorvirio.alarmmobile.presentation.di

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.CoroutinesSyncResponseHandler
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.util.coroutines.CoroutinesDispatchersProvider

interface CoreDependencyProvider {
    val appNetworkInterface: AppNetworkInterface
    val requestProcessor: IRequestProcessor
    val multiSystemAccessManager: IMultiSystemAccessManager
    val dispatchersProvider: CoroutinesDispatchersProvider
    val coroutinesSyncResponseHandler: CoroutinesSyncResponseHandler
}
