/*
 * Decides whether the family-circle error card appears on the dashboard, and builds its view. The
 * card reads the cached `GetFamilyCircleParticipantsResponse` and renders it through
 * `AmbientErrorCardLayout`. Its visibility depends only on whether that response carries a
 * non-empty error message for the current user. Permission checks go through
 * `FamilyCirclePermissionsChecker`.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.ui.dashboard

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCirclePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.ambient.core.ui.fragment.AmbientErrorCardLayout
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

class AmbientErrorDashboardCard : DashboardCard() {

    override fun getContainerId() = 2113929234

    override fun getContainerParentId() = 2097152018

    /**
     * Declares the response type this card is tied to; `cardHasData` and the layout's cache
     * lookups both use this same class.
     */
    override val cardDataClass: Class<out BaseResponse> =
        GetFamilyCircleParticipantsResponse::class.java

    override fun getCardTitleResource() = R.string.ambient_my_circle

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ) = AmbientErrorCardLayout(activity, dashboardHost, alarmApplication, this)

    override fun getPermissionsChecker() = FamilyCirclePermissionsChecker()

    /**
     * The safe cast and safe calls turn a missing response, a different response type or a null
     * `currentUser` into null, and `isNullOrEmpty` treats null as empty. So the card has data only
     * when a real message exists: an `errorMessage` of "" gives false, and "Sync failed" gives
     * true.
     */
    override fun <T: BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T) =
        ((response as? GetFamilyCircleParticipantsResponse)?.currentUser?.errorMessage.isNullOrEmpty()).not()

    /**
     * The tag is the layout class's canonical name, so it matches the layout this card creates.
     */
    override fun getTag() : String = AmbientErrorCardLayout::class.java.canonicalName
}
