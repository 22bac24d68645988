/*
 * Extends the default-notification request with context and event filters and sends it under its
 * own action. The parent init posts NotificationTypes first, then this init adds ContextFilters
 * and EventFilters, so all three keys are sent. The reply is parsed into the same response type as
 * in the parent.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.request

import com.lorvirio.alarmmobile.android.businessobject.CustomerNotificationTypeEnum
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.ContextEventFiltersEnum
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.CreateMultipleDefaultNotificationsResponse
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import okhttp3.Response

class CreateMultipleFilteredNotificationsRequest(
    customerId: Int,
    deviceId: Int,
    notificationTypeEnums: List<CustomerNotificationTypeEnum>,
    contextEventFiltersEnums: List<ContextEventFiltersEnum> = emptyList(),
    eventFilters: List<Long> = emptyList()
) : CreateMultipleDefaultNotificationsRequest(customerId, deviceId, notificationTypeEnums) {

    override fun getAction(): String = "CreateMultipleFilteredNotifications"

    init {
        // With the default empty lists, both filter keys are still posted, holding whatever the
        // list builders return for no items.
        setPostData("ContextFilters", StringUtils.buildIntegerList(contextEventFiltersEnums.map {
            it.value
        }))

        setPostData("EventFilters", StringUtils.buildLongList(eventFilters))
    }

    override fun doExtractResponse(response: Response): CreateMultipleDefaultNotificationsResponse? {
        val parsed = JSONParser.parse(response.body?.byteStream(), CreateMultipleDefaultNotificationsResponse::class.java,
            getBuildConfigHelper().isDebug
        )
        // The body stream must be read before the response is closed.
        response.close()
        return parsed
    }

    override fun useJson(): Boolean = true
}
