/*
 * Builds a JSON request that creates default notifications of the given types for a device
 * registered for push, and parses the JSON reply. The class is open so that the filtered request
 * can reuse the type list and the response handling.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.request

import com.lorvirio.alarmmobile.android.businessobject.CustomerNotificationTypeEnum
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.CreateMultipleDefaultNotificationsResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import okhttp3.Response

/**
 *
 * Request to set up a set of default notifications for a device registered for push
 *
 */
open class CreateMultipleDefaultNotificationsRequest(customerId: Int, deviceId: Int, notificationTypeEnums: List<CustomerNotificationTypeEnum>) :
    BaseDeviceIdTokenRequest<CreateMultipleDefaultNotificationsResponse>(customerId, deviceId) {

    override fun useJson(): Boolean = true

    override fun getAction(): String = "CreateMultipleDefaultNotifications"

    init {
        // Each enum contributes its integer value, so two types become a two-entry integer list
        // posted under NotificationTypes.
        setPostData("NotificationTypes", StringUtils.buildIntegerList(notificationTypeEnums.map {
            it.value
        }))
    }

    override fun doExtractResponse(response: Response): CreateMultipleDefaultNotificationsResponse? {
        val parsed = JSONParser.parse(response.body?.byteStream(), CreateMultipleDefaultNotificationsResponse::class.java,
            getBuildConfigHelper().isDebug
        )
        // The response is closed only after parsing, because the parser reads the body stream. A
        // null body hands a null stream to the parser.
        response.close()
        return parsed
    }
}
