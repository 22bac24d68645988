/*
 * Declares the single interface that request listeners call back into. It bundles request-outcome
 * notifications, the selected customer id provider and class-keyed response caching with model
 * delegate registration and a connectivity check.
 */
package com.lorvirio.alarmmobile.model.shared.webservice

import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.cache.BaseResponseCache
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.provider.SelectedCustomerIdProvider

interface AppNetworkInterface : ModelRequestListenerDelegate, SelectedCustomerIdProvider, BaseResponseCache {
    fun addModelDelegate(delegate: ModelDelegate)
    fun <T : BaseRequest<*>> notifyNoConnection(request: T)
    fun removeModelDelegate(delegate: ModelDelegate)
    fun isConnectedToNetwork(): Boolean
}
