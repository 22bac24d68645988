/*
 * Defines the fog shield dashboard card: its type number, container ids, title, tile icon,
 * priority and the response class it expects, plus the read permission checker that gates it. It
 * builds CardFogShieldLayout, passing itself as the layout's card, and names FogShieldFragment as
 * the screen to launch. Whether it has data depends only on the fog shield feature switch.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.ui

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.fogshield.permission.FogShieldReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.fogshield.webservice.response.GetFogShieldDeviceGroupsResponse
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.businessobject.AlarmModeCardPriorityEnum
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class FogShieldDashboardCard : ReorderableCard() {
    override val cardTypeEnum: Int
        get() = 50

    override fun getContainerId(): Int = 2113929303

    override fun getContainerParentId(): Int = 2097152087

    override fun getCardTitleResource(): Int {
        return R.string.fog_shield_feature_name
    }

    override val alarmModePriority: AlarmModeCardPriorityEnum
        get() = AlarmModeCardPriorityEnum.ALARM_FOG_SHIELD_CARD_PRIORITY

    override val cardDataClass: Class<out BaseResponse> get() {
        return GetFogShieldDeviceGroupsResponse::class.java
    }

    /**
     * The response is never inspected, so the result is the same for null, empty or full responses
     * and follows Utils.isFogShieldEnabled() alone.
     */
    override fun <T : BaseResponse?> cardHasData(
        alarmApplication: AlarmApplication,
        response: T
    ): Boolean {
        return Utils.isFogShieldEnabled()
    }

    override fun getPermissionsChecker(): PermissionsChecker {
        return FogShieldReadPermissionChecker()
    }

    /**
     * Each call builds a new layout bound to this card.
     */
    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): AlarmCardLayout<*> {
        return CardFogShieldLayout(
            activity,
            dashboardHost,
            alarmApplication,
            this)
    }

    override val cardTileIcon: Int get() {
        return GlyphConstants.FOG_SHIELD_TILE
    }

    override fun getFragmentToLaunch(): AlarmFragment {
        return FogShieldFragment()
    }

    /**
     * The tag is the canonical name of CardFogShieldLayout, not of the card, so it is the same
     * string for every instance.
     */
    override fun getTag(): String {
        return CardFogShieldLayout::class.java.canonicalName
    }
}
