/*
 * Queues the request that dismisses an alarm recap and decides which update notifications this
 * client reacts to. Dismissal pairs the recap id with the currently selected customer id and goes
 * through queueBaseModelRequest. Relevance is judged by matching the identifier against two
 * canonical class names: the post-alarm analytics dialog response and the recap info request.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.client

import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.DismissAlarmRecapRequest
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmRecapInfoRequest
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.response.PostAlarmAnalyticsDialogResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class AlarmRecapClientImpl(
    mAppNetworkInterface: AlarmApplication?, requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(mAppNetworkInterface, requestProcessor, listener), AlarmRecapClient {
    override fun isUpdateRelevant(updateIdentifier: String?): Boolean {
        // Plain string equality, so a null identifier gives false.
        return (updateIdentifier

                == PostAlarmAnalyticsDialogResponse::class.java.canonicalName) || (updateIdentifier
                == GetAlarmRecapInfoRequest::class.java.canonicalName)
    }

    override fun dismissAlarmRecap(id: Int) {
        queueBaseModelRequest(
            DismissAlarmRecapRequest(
                mAppNetworkInterface.selectedCustomerId, id
            )
        )
    }
}
