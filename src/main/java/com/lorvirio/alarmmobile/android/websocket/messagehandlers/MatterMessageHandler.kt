/*
 * Turns Matter commissioning websocket messages into fields on a cached response object.
 * doProcessMessage reads the message's query-string map, strips a leading "?" from each key, and
 * requires message_type and session_id. It then clears the cached response and fills it with the
 * session, the type and one sub-message chosen by type. Each private builder reads its own keys
 * from the same map and returns null when a required key is absent, which makes processing return
 * false. The pairing-confirmation builder also asks the injected provider for the current
 * commissioning session.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.PairingConfirmationMessage
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.ProgressMessage
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.ReadinessMessage
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.webservice.request.MatterNullRequest
import com.lorvirio.alarmmobile.android.feature.matter.webservice.response.MatterNullResponse
import com.lorvirio.alarmmobile.android.permission.NoPermissionsChecker
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.websocket.helpers.qStringMap
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.NullResponseModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

class MatterMessageHandler(
    appNetworkInterface: AppNetworkInterface,
    systemId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    private val commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider,
) : MessageHandler<MatterNullRequest, MatterNullResponse>(
    appNetworkInterface,
    systemId,
    multiSystemAccessManager,
    NullResponseModelDelegatesUpdater(appNetworkInterface, MatterNullResponse())
) {
    override val validEventTypes = listOf(497)

    override val permissionsChecker = NoPermissionsChecker()



    override val cacheKey: Class<MatterNullResponse> get() {
        return MatterNullResponse::class.java
    }

    override val requestClass: Class<MatterNullRequest> get() {
        return MatterNullRequest::class.java
    }

    override val request: MatterNullRequest get() {
        return MatterNullRequest()
    }

    /**
     * Gated on a runtime flag, so MessageTypes.getHandlers drops this handler whenever
     * Utils.isMatterCommissioningEnabled() is false.
     */
    override fun shouldEnableMessageHandler(): Boolean {
        return Utils.isMatterCommissioningEnabled()
    }

    override fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: MatterNullResponse,
        extraDataForModelDelegates: Bundle
    ): Boolean {
        val qStringMap = message.qStringMap()
        // Only one leading "?" is removed, so a pair parsed as "?message_type" is found under
        // "message_type". If both "?x" and "x" occur, mapKeys keeps the value seen last.
        val sanitizedMap = qStringMap.mapKeys { (key, _) -> key.removePrefix("?") }

        val messageType = sanitizedMap[MESSAGE_TYPE]
        if (messageType == null) {
            BaseLogger.w("No message_type found in qStringMap")
            return false
        }

        // Both type and session are checked before the cached response is touched, so a message
        // missing either leaves the previous cached values as they were.
        val sessionId = sanitizedMap[SESSION_ID]
        if (sessionId == null) {
            BaseLogger.w("No session_id found in qStringMap")
            return false
        }

        // From here the cached response changes even if a sub-message later fails to parse: then
        // false is returned while the new session id and type stay set.
        cachedResponse.clearMessages()
        cachedResponse.sessionId = sessionId
        cachedResponse.messageType = messageType

        // A message_type other than these three matches no branch, so the response keeps only its
        // session id and type and the method still returns true.
        when (messageType) {
            "MatterReadiness" -> {
                // The elvis return exits doProcessMessage itself with false when the builder
                // yields null, so the field is never assigned null.
                cachedResponse.readinessMessage =
                    getReadinessMessage(sanitizedMap) ?: return false
            }
            "MatterCommissioningProgress" -> {
                cachedResponse.progressMessage =
                    getProgressMessage(sanitizedMap) ?: return false
            }
            "PairingConfirmation" -> {
                cachedResponse.pairingConfirmationMessage =
                    getPairingConfirmationMessage(sanitizedMap) ?: return false
            }
        }
        return true
    }

    private fun getReadinessMessage(qStringMap: Map<String, String>): ReadinessMessage? {
        val ipAddress = qStringMap[IP_ADDRESS]
        if (ipAddress == null) {
            BaseLogger.w("No ip_address found in qStringMap")
            return null
        }
        return ReadinessMessage(ipAddress)
    }

    /**
     * node_id and pairing_status are required, while pairing_progress and failure_reason fall back
     * to an empty string. For example, a map holding only node_id=5 and pairing_status=Started
     * yields a message with empty progress and failure strings.
     */
    private fun getProgressMessage(qStringMap: Map<String, String>): ProgressMessage? {
        val nodeId = qStringMap[NODE_ID]
        if (nodeId == null) {
            BaseLogger.w("No node_id found in qStringMap")
            return null
        }

        val status = qStringMap[PAIRING_STATUS]
        if (status == null) {
            BaseLogger.w("No pairing_status found in qStringMap")
            return null
        }

        val progress = qStringMap[PAIRING_PROGRESS] ?: ""

        val failureReason = qStringMap[FAILURE_REASON] ?: ""

        return ProgressMessage(
            nodeId = nodeId,
            pairingStatusString = status,
            pairingProgressString = progress,
            failureReasonString = failureReason
        )
    }

    /**
     * node_id and confirmation_result are required. decline_reason and network_access_permission
     * pass through raw and may be null. device_name and device_image_url are URL-decoded as UTF-8,
     * turning "Front%20Door" or "Front+Door" into "Front Door"; a malformed escape such as "%G1"
     * makes URLDecoder throw IllegalArgumentException.
     */
    private fun getPairingConfirmationMessage(qStringMap: Map<String, String>): PairingConfirmationMessage? {
        val nodeId = qStringMap[NODE_ID]
        if (nodeId == null) {
            BaseLogger.w("No node_id found in qStringMap")
            return null
        }

        val confirmationResult = qStringMap[CONFIRMATION_RESULT]
        if (confirmationResult == null) {
            BaseLogger.w("No confirmation_result found in qStringMap")
            return null
        }

        val declineReason = qStringMap[DECLINE_REASON]
        val networkAccessPermission = qStringMap[NETWORK_ACCESS_PERMISSION]
        val deviceName = qStringMap[DEVICE_NAME]?.let {
            URLDecoder.decode(it, StandardCharsets.UTF_8.toString())
        }
        val deviceImageUrl = qStringMap[DEVICE_IMAGE_URL]?.let {
            URLDecoder.decode(it, StandardCharsets.UTF_8.toString())
        }

        // The session is looked up on every confirmation message; when none exists, the 11-digit
        // flag defaults to false.
        val matterSession =
            commissioningSessionDependencyProvider.provideCommissioningSessionRepository()
                .getCommissioningSession()
        val is11DigitFlow = matterSession?.is11DigitFlow ?: false

        return PairingConfirmationMessage(nodeId, confirmationResult, declineReason, networkAccessPermission, deviceName, deviceImageUrl,is11DigitFlow)
    }

    /**
     * Answers true for every system id, whatever the cached response holds.
     */
    override fun hasCachedDeviceWithId(systemId: Int, cachedResponse: MatterNullResponse): Boolean {
        return true
    }

    override fun isPolling(systemId: Int, response: MatterNullResponse): Boolean {
        return false
    }

    companion object {

        /**
         * Query-string keys read from incoming messages; these two are required for every Matter
         * message type.
         */
        const val MESSAGE_TYPE = "message_type"
        const val SESSION_ID = "session_id"

        // MatterReadiness message fields
        const val IP_ADDRESS = "ip_address"

        // MatterCommissioningProgress message fields
        const val NODE_ID = "node_id"
        const val PAIRING_STATUS = "pairing_status"
        const val PAIRING_PROGRESS = "pairing_progress"
        const val FAILURE_REASON = "failure_reason"

        // PairingConfirmation message fields
        const val CONFIRMATION_RESULT = "confirmation_result"
        const val DECLINE_REASON = "decline_reason"
        const val NETWORK_ACCESS_PERMISSION = "network_access_permission"
        const val DEVICE_NAME = "device_name"
        const val DEVICE_IMAGE_URL = "device_image_url"
    }
}
