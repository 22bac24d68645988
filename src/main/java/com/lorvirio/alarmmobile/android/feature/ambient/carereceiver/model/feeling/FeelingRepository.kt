/*
 * Keeps the user's current feeling by merging the cached family-circle response with the last
 * value set locally. updateFeelingStatus records the value and cancels any pending delayed send so
 * only the newest is sent. It also writes the value into the cached current user's last event, so
 * later getFeelingEvent reads see it.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.feeling

import android.os.Looper

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.AmbientCareReceiverUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.FeelingEvent
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservice.response.AmbientEventItem
import com.lorvirio.alarmmobile.api.AlarmApplication

class FeelingRepository(
    private val application: AlarmApplication,
    private val ambientManager: AmbientManager,
    private val feelingEventsHandler: FeelingEventsHandler =
        FeelingEventsHandler(Looper.getMainLooper(), ambientManager),
    private val utils: AmbientCareReceiverUtils = AmbientCareReceiverUtils()
) {
    companion object {}

    /**
     * Timestamp 0 loses to any cached or fallback event until a local update is made.
     */
    private var lastSentFeelingEvent = FeelingEvent(0, 0)

    /**
     * Takes the last nonzero feeling stamped today from the cache, or else a value-0 event stamped
     * now. It returns whichever of that and lastSentFeelingEvent is later. For example, cached (3,
     * 2000) against local (5, 1000) returns 3; maxBy keeps the first element on ties.
     */
    fun getFeelingEvent(): FeelingEvent {
        val lastFeelingEventFromCache = application
            .getCachedResponse(GetFamilyCircleParticipantsResponse::class.java)
            ?.currentUser
            ?.events
            ?.findLast { it.feelingValue != 0 && utils.isToday(it.feelingTs) }

        return listOf(
            lastFeelingEventFromCache?.let {
                FeelingEvent(it.feelingValue, it.feelingTs)
            } ?: FeelingEvent(0, utils.getCurrentTime()),
            lastSentFeelingEvent
        ).maxBy { it.feelingTimestamp }
    }

    fun updateFeelingStatus(value: Int) {

        // Drops a still-pending send, so rapid changes yield one message carrying the newest
        // value.
        feelingEventsHandler.removeMessages(1)
        val feelingTime = utils.getCurrentDate().time
        lastSentFeelingEvent = FeelingEvent(value, feelingTime)

        feelingEventsHandler.postFeelingUpdate(value, feelingTime)

        application.getCachedResponse(GetFamilyCircleParticipantsResponse::class.java)
            ?.currentUser
            ?.events
            ?.apply { if(isEmpty()) add(AmbientEventItem()) }
            ?.lastOrNull()
            ?.also {
                it.feelingValue = value
                it.feelingTs = feelingTime
            }
    }

}
