package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.client

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.RefType
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Client contract for the cancel/verify video flow: bulk status updates, feature status and saved
 * clips.
 */
interface EscalatedEventsClient : AlarmClient {
    /**
     * Send a list of event IDs to be verified or cancelled
     *
     * @param verified          If the events were verified or cancelled
     * @param escalatedEventIdList The list of escalated event IDs to be updated
     */
    fun doCancelVerifyEscalatedEvents(verified: Boolean, escalatedEventIdList: List<Int>)

    /**
     * Extras are optional; the caller decides what, if anything, travels with the request.
     */
    fun doGetCancelVerifyFeatureStatusRequest(extras: Bundle?)

    /**
     * Requests the saved clip of an OV ready event
     */
    fun doGetOvReadySavedClipRequest(accountId: Long, alarmOccurenceId: Int)


    /**
     * Send a list of event IDs to be verified or cancelled
     *
     * @param verified          If the events were verified or cancelled
     * @param escalatedEventIdList The list of escalated event IDs to be updated
     */
    fun doCancelVerifyEscalatedEventsV2(verified: Boolean, escalatedEventIdList: List<RefType>)

    /**
     * Requests the third-party saved clip for given alert id
     * @param alarmOccurenceId id of the alert
     */
    fun doGetThirdPartySavedClipRequest(alarmOccurenceId: Long)
}
