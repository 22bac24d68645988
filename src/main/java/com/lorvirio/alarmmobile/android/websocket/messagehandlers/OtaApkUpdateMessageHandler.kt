/*
 * Reads an OTA APK update notice from a websocket message and hands its download URL and version
 * code to model delegates through the extras Bundle. doProcessMessage parses the message's
 * extra-data query string, requires a non-empty url value and stores both values under the EXTRA_
 * keys. The handler reports itself disabled, so MessageTypes.getHandlers never returns it.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.auth.permission.MobileWebServicesReadPermissionChecker
import com.lorvirio.alarmmobile.android.util.splitQueryString
import com.lorvirio.alarmmobile.android.websocket.webservice.request.OtaUpdateNullRequest
import com.lorvirio.alarmmobile.android.websocket.webservice.response.OtaUpdateNullResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.NullResponseModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

class OtaApkUpdateMessageHandler(
    appNetworkInterface: AppNetworkInterface,
    systemId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) : MessageHandler<OtaUpdateNullRequest, OtaUpdateNullResponse>(
    appNetworkInterface,
    systemId,
    multiSystemAccessManager,
    NullResponseModelDelegatesUpdater(appNetworkInterface, OtaUpdateNullResponse())
) {
    override val permissionsChecker = MobileWebServicesReadPermissionChecker()

    override val validEventTypes = listOf<Int>(441)

    override val cacheKey: Class<OtaUpdateNullResponse> get() {
        return OtaUpdateNullResponse::class.java
    }

    override val requestClass: Class<OtaUpdateNullRequest> get() {
        return OtaUpdateNullRequest::class.java
    }

    override val request: OtaUpdateNullRequest get() {
        return OtaUpdateNullRequest()
    }



    /**
     * Hard-coded false, so this handler is filtered out of getHandlers whatever the system or
     * feature flags.
     */
    override fun shouldEnableMessageHandler() : Boolean {
        return false
    }

    override fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: OtaUpdateNullResponse,
        extraDataForModelDelegates: Bundle
    ): Boolean {

        // A missing extra-data query string is treated as empty rather than failing here.
        val qString = message.qStringForExtraData ?: ""
        val qStringMap = qString.splitQueryString()

        // An absent build_id becomes -1, but a non-numeric one such as "abc" makes toInt throw
        // NumberFormatException instead of falling back.
        val versionCode = qStringMap[QSTRING_VERSION_CODE]?.toInt() ?: -1
        val downloadUrl = qStringMap[QSTRING_DOWNLOAD_URL]

        // Both a missing url and "url=" with no value are rejected here, before anything is
        // written to the Bundle.
        if (downloadUrl.isNullOrEmpty()) {
            BaseLogger.e("OTA update message received without download URL")
            return false
        }

        // Both extras are written only after the URL check passes, so delegates never see a
        // version code without a URL.
        extraDataForModelDelegates.putString(EXTRA_APK_UPDATE_URL, downloadUrl)
        extraDataForModelDelegates.putInt(EXTRA_APK_VERSION_CODE, versionCode)

        return true
    }

    override fun hasCachedDeviceWithId(systemId: Int, cachedResponse: OtaUpdateNullResponse): Boolean {
        return true
    }

    override fun isPolling(systemId: Int, response: OtaUpdateNullResponse): Boolean {
        return false
    }

    companion object {
        const val EXTRA_APK_VERSION_CODE = "EXTRA_APK_VERSION_CODE"
        const val EXTRA_APK_UPDATE_URL = "EXTRA_APK_UPDATE_URL"

        /**
         * Query-string names differ from the Bundle keys above: build_id feeds
         * EXTRA_APK_VERSION_CODE and url feeds EXTRA_APK_UPDATE_URL.
         */
        const val QSTRING_VERSION_CODE = "build_id"
        const val QSTRING_DOWNLOAD_URL = "url"
    }
}
