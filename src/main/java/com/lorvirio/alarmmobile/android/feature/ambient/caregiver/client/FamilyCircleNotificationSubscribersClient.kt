/*
 * Contract for fetching the notification subscribers of a family circle by customer reference,
 * with an optional listener whose null default overrides inherit.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleNotificationSubscribersResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

interface FamilyCircleNotificationSubscribersClient : AlarmClient {
    fun doGetFamilyCircleNotificationSubscribersRequest(
        custRefId: Int,
        listener: BaseModelRequestListener<GetFamilyCircleNotificationSubscribersResponse>? = null
    )
}
