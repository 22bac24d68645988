/*
 * Looks up the customer's intercom readers, picks the ones to buzz for a given camera device, and
 * queues one buzz-open request for them. The public method only starts a coroutine in the caller's
 * scope. The private suspend function does the work in a fixed order: it fetches the reader list
 * first, then builds the request and its listener from that list, then queues the request.
 */
package com.lorvirio.alarmmobile.android.feature.intercom

import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomClientImpl
import com.lorvirio.alarmmobile.android.feature.intercom.utils.getReadersToBuzzForCamera
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.listener.BuzzOpenIntercomDevicesRequestListener
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.BuzzOpenIntercomDevicesRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClientEmptyListener
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BuzzAllRequestHelper {

    /**
     * Returns at once. The fetch and queueing run later in the launched coroutine, so they stop if
     * the given scope is cancelled first.
     */
    fun doBuzzAllRequestForIntercomAccessReaders(application: AlarmApplication, deviceId: Int, coroutineScope: CoroutineScope, customerId: Int) {
        coroutineScope.launch {
            doRequestHelper(application, deviceId, customerId)
        }
    }

    private suspend fun doRequestHelper(application: AlarmApplication, deviceId: Int, customerId: Int) {
        // Its listener does nothing; the reader list comes from the suspending call's return
        // value.
        val client = IntercomClientImpl(application,RequestProcessor(),AlarmClientEmptyListener())
        // The fetch must finish before the request is built, because the reader ids to buzz come
        // from its result.
        client.doGetIntercomReadersListRequest(customerId).readersList.let {
            val readers: List<Int> = it.getReadersToBuzzForCamera(deviceId)
            val request = BuzzOpenIntercomDevicesRequest(customerId, readers)
            // The listener gets the same reader list as the request, plus the fixed label
            // "Actionable Notification". It is set before queueRequest so that it is in place when
            // the request is processed.
            request.listener = BuzzOpenIntercomDevicesRequestListener(request, application, readers, "Actionable Notification")
            // A fresh RequestProcessor queues the request, separate from the one given to the
            // client above.
            RequestProcessor().queueRequest(request)
        }
    }
}
