/*
 * Default CoreDependencyProvider in which each service is a constructor parameter with a default,
 * so any one can be replaced by name; as a data class, instances are equal when all five services
 * are equal.
 */
package com.lorvirio.alarmmobile.presentation.di

import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.CoroutinesSyncResponseHandler
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.util.coroutines.CoroutinesDispatchersProvider
import com.lorvirio.alarmmobile.util.coroutines.DefaultCoroutinesDispatchersProvider

/**
 * Defaults are evaluated in order, so the sync response handler is built from this instance's
 * appNetworkInterface and requestProcessor, including any that were passed in.
 */
data class CoreDependencyProviderImpl(
    override val appNetworkInterface: AppNetworkInterface = AppInstanceHolder().appInstance,
    override val requestProcessor: IRequestProcessor = RequestProcessor(),
    override val multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    override val dispatchersProvider: CoroutinesDispatchersProvider = DefaultCoroutinesDispatchersProvider(),
    override val coroutinesSyncResponseHandler: CoroutinesSyncResponseHandler = CoroutinesSyncResponseHandler(appNetworkInterface, requestProcessor),
) : CoreDependencyProvider
