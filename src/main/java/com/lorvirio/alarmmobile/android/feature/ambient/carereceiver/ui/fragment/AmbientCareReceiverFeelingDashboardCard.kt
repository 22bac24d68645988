/*
 * Describes the care receiver feeling card to the dashboard. It gives the card type number, the
 * response class its data is read into, the icon, title, container ids and permission checker.
 * createLayout builds the view and passes this card along, so the layout can read the title back
 * for its header. The card reports having data for any response, so it is never left out as empty.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCircleParticipantReadPermissionChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

class AmbientCareReceiverFeelingDashboardCard : ReorderableCard() {

    override val cardTypeEnum = 39
    override val cardDataClass = GetFamilyCircleParticipantsResponse::class.java
    override val cardTileIcon = R.drawable.icn_wellness_feeling_good

    /**
     * The layout receives the activity, host, application and this card; the access manager
     * argument is not passed on.
     */
    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): AmbientCareReceiverFeelingCardLayout {
        return AmbientCareReceiverFeelingCardLayout(activity, dashboardHost, alarmApplication, this)
    }

    override fun getCardTitleResource(): Int {
        return R.string.ambient_feeling_card_title
    }

    /**
     * Every call returns a new checker.
     */
    override fun getPermissionsChecker(): FamilyCircleParticipantReadPermissionChecker =
        FamilyCircleParticipantReadPermissionChecker()
    /**
     * The tag comes from the layout class rather than this card class. Renaming or moving the
     * layout therefore changes the tag.
     */
    override fun getTag(): String = AmbientCareReceiverFeelingCardLayout::class.java.canonicalName
    override fun getContainerId() = R.id.container_ambient_care_receiver_feeling
    override fun getContainerParentId() = R.id.container_parent_ambient_connect

    /**
     * Returns true for every response, including null, without inspecting it.
     */
    override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T): Boolean {
        return true
    }

}
