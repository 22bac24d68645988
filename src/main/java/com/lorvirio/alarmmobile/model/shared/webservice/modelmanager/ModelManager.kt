/*
 * Keeps the set of model delegates and sends request and polling events to each delegate whose
 * isUpdateRelevant accepts the event's request class name, while exposing the persistent cache
 * through BaseResponseCache delegation. Each notify method takes the request class either from the
 * REQUEST_CLASS bundle entry or from the request's canonical name, then runs one callback on each
 * relevant delegate. Posted notifications read the bundle only when the handler runs, so changes
 * made to the bundle before then are seen by delegates.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.modelmanager

import android.os.Bundle
import android.os.Handler
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.cache.BaseResponseCache
import com.lorvirio.alarmmobile.model.shared.webservice.cache.PersistentCache
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.util.canonicalNameOrEmpty
import com.lorvirio.alarmmobile.util.thread.assertMainThread

class ModelManager(
    private val handler: Handler,
    private val modelDelegates: MutableSet<ModelDelegate>,
    private val cache: PersistentCache
) : BaseResponseCache by cache {

    /**
     * Most delegate notifications are posted to the handler, so delegates are updated on its thread.
     * Delegates may only be added or removed on the main thread.
     */

    fun addDelegate(delegate: ModelDelegate) {
        assertMainThread()
        modelDelegates.add(delegate)
    }

    fun removeDelegate(delegate: ModelDelegate) {
        assertMainThread()
        modelDelegates.remove(delegate)
    }

    fun notifyPollingStarted(extraData: Bundle) {
        handler.post {
            process(extraData) { modelDelegate ->
                modelDelegate.handlePollingStarted(extraData)
            }
        }
    }

    /**
     * When REQUEST_CLASS is absent, getString returns the given default instead of null, so the
     * relevance check still runs.
     */
    private fun process(bundle: Bundle, function: (ModelDelegate) -> Unit) {
        val key = bundle.getString("REQUEST_CLASS", "")
        process(key, function)
    }

    private fun process(key: String, function: (ModelDelegate) -> Unit) {
        // filter builds a list first, so callbacks run over that list rather than the live set,
        // and each relevant delegate is called once per event in the set's iteration order.
        modelDelegates
            .filter { modelDelegate -> modelDelegate.isUpdateRelevant(key) }
            .forEach { relevantDelegate -> function.invoke(relevantDelegate) }
    }

    fun <T : BaseResponse> notifyModelUpdated(response: T, extraData: Bundle) {
        handler.post {
            val requestClass: String = extraData.getString("REQUEST_CLASS", "")

            // A missing class name is only logged; the update is still dispatched with whatever
            // key process reads.
            if (requestClass.isEmpty()) {
                BaseLogger.e("Request class is empty for response=${response.canonicalNameOrEmpty()} and data=$extraData")
            }

            process(extraData) { modelDelegate ->
                modelDelegate.handleUpdate(response, extraData)
            }
        }
    }

    fun <T : BaseResponse> notifyUberPollingSucceeded(response: T, extraData: Bundle) {
        handler.post {
            process(extraData) { modelDelegate ->
                modelDelegate.uberPollingSucceeded(response, extraData)
            }
        }
    }

    fun <T : BaseResponse> notifyUberPollingTimedOut(response: T, extraData: Bundle) {
        handler.post {
            process(extraData) { modelDelegate ->
                modelDelegate.uberPollingTimedOut(response, extraData)
            }
        }
    }

    fun doRequestFinished(extraData: Bundle) {
        handler.post {
            process(extraData) { modelDelegate ->
                modelDelegate.doRequestFinished(extraData)
            }
        }
    }

    /**
     * Unlike the other notifiers, this one and notifyOnRetryDialogConfirmed are not posted, so
     * delegates run synchronously on the calling thread.
     */
    fun <T : BaseRequest<*>> notifyOnRequestFailed(request: T, e: HttpException?) =
        process(request.canonicalNameOrEmpty()) { modelDelegate ->
            modelDelegate.onRequestFailed(request, e)
        }

    fun notifyOnRetryDialogConfirmed(requestClassName: String) =
        process(requestClassName) { modelDelegate ->
            modelDelegate.onRetryDialogConfirmed(requestClassName)
        }

    fun <T : BaseRequest<*>> notifyNoConnection(request: T) {
        handler.post {
            process(request.canonicalNameOrEmpty()) { modelDelegate ->
                modelDelegate.handleNoConnection(request)
            }
        }
    }

    /**
     * This calls PersistentCache directly; other cache operations reach it through the
     * BaseResponseCache delegation.
     */
    fun clearCache() =
        cache.clearCache()
}
