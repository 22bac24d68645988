/*
 * Handles five ambient voice event types. It decodes the message's extra data as URL query
 * parameters and copies the participant id, conference name and call id into the cached
 * AmbientVoiceStatusResponse. It also stores the numeric event type there as the participants
 * status. By default the delegates updater is a NullResponseModelDelegatesUpdater around a fresh
 * response, and each access to request yields a new AmbientVoiceNullRequest. Processing always
 * reports true.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.voice.permission.AmbientVoiceWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request.AmbientVoiceNullRequest
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.AmbientVoiceStatusResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.IBaseModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.NullResponseModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

class AmbientVoiceMessageHandler constructor(
    alarmApplication: AlarmApplication,
    customerId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    modelDelegatesUpdater: IBaseModelDelegatesUpdater<AmbientVoiceStatusResponse> = NullResponseModelDelegatesUpdater(
        alarmApplication,
        AmbientVoiceStatusResponse()
    )
) : MessageHandler<AmbientVoiceNullRequest, AmbientVoiceStatusResponse>(
    alarmApplication, customerId, multiSystemAccessManager, modelDelegatesUpdater
) {

    override val validEventTypes =
        listOf(
            426,
            428,
            427,
            468,
            469
        )

    override val permissionsChecker = AmbientVoiceWritePermissionChecker()

    override val cacheKey = AmbientVoiceStatusResponse::class.java

    override val requestClass = AmbientVoiceNullRequest::class.java

    override val request get() = AmbientVoiceNullRequest()

    override fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: AmbientVoiceStatusResponse,
        extraDataForModelDelegates: Bundle
    ): Boolean {
        // Prepends "?" so the extra data is passed in URL query form. For example,
        // "ParticipantId=7&CallSid=ab" becomes "?ParticipantId=7&CallSid=ab".
        val queryParams: Map<String, String> =
            StringUtils.splitQueryParameters("?" + message.qStringForExtraData)

        cachedResponse.run {
            // A key absent from this message sets its field to an empty string, so a value left
            // from an earlier message is cleared rather than kept.
            participantId = queryParams["ParticipantId"] ?: ""
            conferenceName = queryParams["ConferenceName"] ?: ""
            callSid = queryParams["CallSid"] ?: ""
            // Stores the event type as decimal text; for example, event 468 gives "468".
            participantsStatus = message.eventType.toString()
        }
        // Returns true regardless of which parameters were present.
        return true
    }

    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: AmbientVoiceStatusResponse) =
        true

    override fun isPolling(deviceId: Int, response: AmbientVoiceStatusResponse) = false

    companion object
}
