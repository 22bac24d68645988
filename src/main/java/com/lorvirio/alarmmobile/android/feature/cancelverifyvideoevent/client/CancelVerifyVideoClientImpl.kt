/*
 * Sends the web requests for cancelling or verifying escalated events by building request objects
 * and handing them to the inherited request queue. Each do method maps its arguments into one
 * request type: the escalated event list, cancel/verify by Int ids or by RefType refs, saved clips
 * for OV-ready or third-party events, and feature status. isUpdateRelevant lists exactly the six
 * request classes built here. The saved-clip calls read the selected customer id from
 * mAppNetworkInterface at call time.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.client

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters.CustomerCancelVerifyStatusEnum
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.request.GetSavedClipByThirdPartyEventRequest
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.CancelVerifyEscalatedEventsRequest
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.CancelVerifyEscalatedEventsRequestV2
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.GetCancelVerifyFeatureStatusRequest
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.GetEscalatedEventsRequest
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.RefType
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request.GetSavedClipByOVReadyEventRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener

internal class CancelVerifyVideoClientImpl(
    application: AlarmApplication?, processor: IRequestProcessor, listener: AlarmClient.AlarmClientListener?
) : AlarmClientImpl(application, processor, listener), EscalatedEventsClient {

    /**
     * Matches on canonical class name, so null or any other string returns false. A new request
     * type added here needs its own entry, or its updates are reported as not relevant.
     */
    override fun isUpdateRelevant(updateType: String?): Boolean = when (updateType) {
        GetEscalatedEventsRequest::class.java.canonicalName,
        CancelVerifyEscalatedEventsRequest::class.java.canonicalName,
        CancelVerifyEscalatedEventsRequestV2::class.java.canonicalName,
        GetSavedClipByOVReadyEventRequest::class.java.canonicalName,
        GetSavedClipByThirdPartyEventRequest::class.java.canonicalName,
        GetCancelVerifyFeatureStatusRequest::class.java.canonicalName -> true
        else -> false
    }

    /**
     * This is not declared on EscalatedEventsClient, so callers need the concrete class.
     * forceRefresh goes straight into the request.
     */
    fun doGetEscalatedEventsRequest(forceRefresh: Boolean) {
        val requestObject = GetEscalatedEventsRequest(forceRefresh)
        queueBaseRequest(requestObject, BaseMicroApiRequestListener(requestObject, mAppNetworkInterface))
    }

    override fun doCancelVerifyEscalatedEvents(verified: Boolean, escalatedEventIdList: List<Int>) {
        // true maps to VERIFIED and false to CANCELLED, and the id list is forwarded unchanged.
        val customerStatus = if (verified) CustomerCancelVerifyStatusEnum.VERIFIED.value else CustomerCancelVerifyStatusEnum.CANCELLED.value
        val requestObject = CancelVerifyEscalatedEventsRequest(customerStatus, escalatedEventIdList)

        queueBaseRequest(requestObject, BaseMicroApiRequestListener(requestObject, mAppNetworkInterface))
    }

    override fun doCancelVerifyEscalatedEventsV2(verified: Boolean, escalatedEventRefIdList: List<RefType>) {
        // Uses the same status mapping as the Int-id version. Only the element type of the list
        // differs.
        val customerStatus = if (verified) CustomerCancelVerifyStatusEnum.VERIFIED.value else CustomerCancelVerifyStatusEnum.CANCELLED.value
        val requestObject = CancelVerifyEscalatedEventsRequestV2(customerStatus, escalatedEventRefIdList)
        queueBaseRequest(requestObject, BaseMicroApiRequestListener(requestObject, mAppNetworkInterface))
    }

    /**
     * The Long is passed as the event id and the Int as the clip length, together with the
     * selected customer id.
     */
    override fun doGetOvReadySavedClipRequest(eventId: Long, clipLength: Int) {
        // Goes through queueBaseModelRequest with no explicit listener, unlike the list,
        // cancel/verify and status requests.
        queueBaseModelRequest(GetSavedClipByOVReadyEventRequest(mAppNetworkInterface.selectedCustomerId, eventId, clipLength))
    }

    override fun doGetThirdPartySavedClipRequest(eventId: Long) {
        queueBaseModelRequest(GetSavedClipByThirdPartyEventRequest(mAppNetworkInterface.selectedCustomerId, eventId))
    }

    override fun doGetCancelVerifyFeatureStatusRequest(extras: Bundle?) {
        val requestObject = GetCancelVerifyFeatureStatusRequest()
        // extras may be null. It is passed by name to the listener so it stays with this request.
        queueBaseRequest(requestObject, BaseMicroApiRequestListener(requestObject, mAppNetworkInterface, extras = extras))
    }
}
