/*
 * Implements the panic message client. It turns a list of message items into their command ids and
 * queues one dismiss request for the selected customer. It counts only dashboard request results
 * as relevant updates.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.client

import com.lorvirio.alarmmobile.android.feature.standalonepanic.webservices.DismissPanicMessagesRequest
import com.lorvirio.alarmmobile.android.feature.standalonepanic.webservices.StandalonePanicMessageItem
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

import java.util.ArrayList

class PanicMessageClientImpl(application: AlarmApplication?, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener?)
    : AlarmClientImpl(application, requestProcessor, listener), PanicMessageClient {

    /**
     * Returns true only when the request id equals the canonical class name of DashboardRequest.
     * Any other id, including null, gives false.
     */
    override fun isUpdateRelevant(requestId: String?): Boolean {
        return requestId == DashboardRequest::class.java.canonicalName
    }

    override fun dismissPanicMessages(itemsToDismiss: ArrayList<StandalonePanicMessageItem>?) {
        // A null or empty list queues no request at all.
        itemsToDismiss?.run {
            if (isNotEmpty()) {
                val commandIds = ArrayList<Long>()
                for (item in itemsToDismiss) {
                    commandIds.add(item.commandId)
                }
                // All command ids go into a single request, joined by StringUtils.buildLongList.
                // For example, items with ids 4 and 9 produce one request carrying both ids for
                // the currently selected customer.
                queueBaseModelRequest(DismissPanicMessagesRequest(mAppNetworkInterface.selectedCustomerId, StringUtils.buildLongList(commandIds)))
            }
        }
    }
}
