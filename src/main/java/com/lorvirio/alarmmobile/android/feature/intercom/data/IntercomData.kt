/*
 * Models the supported intercom kinds as a closed set. Each kind pairs a permissions checker with
 * the response class its card reads and a predicate that decides whether a response holds data for
 * that card. The private base constructor limits the set to the two nested data classes. Both give
 * every field a default, so a no-argument call yields a ready configuration and any field can
 * still be overridden.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.data

import com.lorvirio.alarmmobile.android.feature.intercom.permissions.ButterflyMXIntercomReadPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.VideoIntercomMobileDirectoryPermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetIntercomReadersListResponse
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

sealed class IntercomData private constructor(
        open val permissionsChecker: PermissionsChecker,
        open val cardDataClass: Class<out BaseResponse?>,
        open val cardHasDataDelegate: (BaseResponse?) -> Boolean
) {
    data class ButterflyMXIntercomData(
            override val permissionsChecker: PermissionsChecker = ButterflyMXIntercomReadPermissionsChecker(),
            override val cardDataClass: Class<GetDashboardResponse> = GetDashboardResponse::class.java,
            override val cardHasDataDelegate: (BaseResponse?) -> Boolean = { response: BaseResponse? -> response is GetDashboardResponse }
    ) : IntercomData(permissionsChecker, cardDataClass, cardHasDataDelegate)

    data class VimdIntercomData(
            override val permissionsChecker: PermissionsChecker = VideoIntercomMobileDirectoryPermissionsChecker(),
            override val cardDataClass: Class<GetIntercomReadersListResponse> = GetIntercomReadersListResponse::class.java,
            override val cardHasDataDelegate: (BaseResponse?) -> Boolean = { response: BaseResponse? -> response is GetIntercomReadersListResponse && response.readersList.isNotEmpty() }
    ) : IntercomData(permissionsChecker, cardDataClass, cardHasDataDelegate)
}
