/*
 * Turns entry delay push messages into bundle extras for the model delegates without reading or
 * changing the cached response. The edv and edet values from the message's query data are copied
 * into the extras bundle together with the device ID, and the message is accepted only when both
 * are present. Every device ID counts as cached and none as polled.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.permission.NoPermissionsChecker
import com.lorvirio.alarmmobile.android.websocket.webservice.request.EntryDelayNullRequest
import com.lorvirio.alarmmobile.android.websocket.webservice.response.EntryDelayNullResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.NullResponseModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

/**
 * The model delegates updater is fixed to a NullResponseModelDelegatesUpdater holding a new
 * EntryDelayNullResponse, and callers cannot inject a different one.
 */
class EntryDelayMessageHandler(
    application: AlarmApplication,
    deviceId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) : MessageHandler<EntryDelayNullRequest, EntryDelayNullResponse>(
    application, deviceId, multiSystemAccessManager, NullResponseModelDelegatesUpdater(application, EntryDelayNullResponse())) {

    /**
     * These keys name both the query parameters read from the message and the bundle entries
     * written for model delegates.
     */
    companion object {
        private const val EDV_KEY = "edv"
        private const val EDET_KEY = "edet"
    }

    override val validEventTypes: List<Int> = listOf(59)

    override val permissionsChecker: NoPermissionsChecker = NoPermissionsChecker()

    override val cacheKey: Class<EntryDelayNullResponse> = EntryDelayNullResponse::class.java

    override val requestClass: Class<EntryDelayNullRequest> = EntryDelayNullRequest::class.java

    override val request: EntryDelayNullRequest
        get() = EntryDelayNullRequest()

    override fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: EntryDelayNullResponse,
        extraDataForModelDelegates: Bundle
    ): Boolean {
        // The extra data is prefixed with "?" before splitQueryParameters turns it into a
        // key/value map.
        val qStringParams = StringUtils.splitQueryParameters("?" + message.qStringForExtraData)
        // Missing keys default to an empty string, so the check below rejects them.
        val entryDelay = qStringParams[EDV_KEY] ?: ""
        val entryDelayExpirationUtc = qStringParams[EDET_KEY] ?: ""

        // Both values must be non-empty: a message with edv but no edet returns false and leaves
        // the bundle unchanged.
        if (entryDelay.isNotEmpty() && entryDelayExpirationUtc.isNotEmpty()) {
            BaseLogger.d("doProcessMessage: entryDelay = $entryDelay, entryDelayExpirationTime = $entryDelayExpirationUtc")
            extraDataForModelDelegates.putString(EDV_KEY, entryDelay)
            extraDataForModelDelegates.putString(EDET_KEY, entryDelayExpirationUtc)
            extraDataForModelDelegates.putString("EXTRA_DEVICE_ID", message.deviceId.toString())
            BaseLogger.i("Finished processing message - notifying model delegates")
            return true
        }
        return false
    }

    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: EntryDelayNullResponse): Boolean {
        return true
    }

    override fun isPolling(deviceId: Int, response: EntryDelayNullResponse): Boolean {
        return false
    }
}
