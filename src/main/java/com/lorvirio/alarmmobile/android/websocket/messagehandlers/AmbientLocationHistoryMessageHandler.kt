/*
 * Handles a single event type by parsing the message's extra data as JSON. It copies the care
 * receiver id, coordinates, timestamp and accuracy into the cached LocationUpdateEvent, changing
 * that object in place. By default the delegates updater is a NullResponseModelDelegatesUpdater
 * built around a fresh LocationUpdateEvent. The request is a new AmbientLocationHistoryNullRequest
 * on every access. Processing reports true whether or not parsing succeeded.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.LocationUpdateEvent
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.websockets.AmbientLocationHistoryNullRequest
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCirclePermissionsChecker
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.IBaseModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.NullResponseModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

import org.json.JSONException
import org.json.JSONObject

internal class AmbientLocationHistoryMessageHandler constructor(
    alarmApplication: AlarmApplication,
    customerId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    modelDelegatesUpdater: IBaseModelDelegatesUpdater<LocationUpdateEvent> = NullResponseModelDelegatesUpdater(
        alarmApplication,
        LocationUpdateEvent()
    )
) : MessageHandler<AmbientLocationHistoryNullRequest, LocationUpdateEvent>(
    alarmApplication, customerId, multiSystemAccessManager, modelDelegatesUpdater
) {

    override val validEventTypes = listOf(430)

    override val permissionsChecker: PermissionsChecker = FamilyCirclePermissionsChecker()

    override val cacheKey = LocationUpdateEvent::class.java

    override val requestClass = AmbientLocationHistoryNullRequest::class.java

    override val request get() = AmbientLocationHistoryNullRequest()

    override fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: LocationUpdateEvent,
        extraDataForModelDelegates: Bundle
    ): Boolean {

        try {
            // JSONObject throws JSONException if the text is not a JSON object. The catch below
            // then logs the error, and no field is changed.
            val eventData = JSONObject(message.qStringForExtraData.toString())
            cachedResponse.run {
                // Each value goes through toString before it is parsed, so a JSON number 42 and a
                // JSON string "42" both give 42.
                careReceiverId = Integer.parseInt(eventData["CareReceiverId"].toString())
                latitude = eventData["Latitude"].toString().toDouble()
                longitude = eventData["Longitude"].toString().toDouble()
                locationTs =
                    AlarmDateUtils.parseIsoUtcDate(eventData["EventDate"].toString()).time
                locationAccuracy = eventData["AccuracyInMiles"].toString().toDouble()
            }
        } catch (e: JSONException) {
            BaseLogger.e("Unable to parse location update event")
        }

        // Returns true even after a logged parse failure, with the cached event partly or wholly
        // unchanged.
        return true
    }

    /**
     * Accepts any device id without looking at the cached event.
     */
    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: LocationUpdateEvent) = true

    override fun isPolling(deviceId: Int, event: LocationUpdateEvent) = false

    companion object
}
