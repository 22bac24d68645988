/*
 * Defines the sensors dashboard card: whether it has data for a response, which title it shows,
 * and which layout, delegate and containers it uses. cardHasData must run before
 * getCardTitleResource, because only cardHasData sets the flag the title reads; until then the
 * title is the security sensors string. When the incremental dashboard toggles enable this card's
 * type, the data answer is cached for the card and reused when a later call passes no response.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.SensorsDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.sensor.SensorsCardInAppPermissionChecker
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.hasDashboardCardData
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

class SensorsDashboardCard(
    incrementalDashboardFeatureManager: IncrementalDashboardFeatureManager? = null,
) : ReorderableCard(incrementalDashboardFeatureManager) {

    override val cardTypeEnum: Int = 17

    override val cardDataClass: Class<out BaseResponse> = GetSensorStatusItemListResponse::class.java

    // Chooses the card title; set when a sensor list response is read
    private var hasOnlyFlexSensors: Boolean = false

    override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T): Boolean {

        // Copied to a local so the null check below can smart-cast it.
        val dashboardFeatureManager = dashboardToggles

        if (dashboardFeatureManager != null && dashboardFeatureManager.isEnabled(cardTypeEnum)) {

            return if (response != null) {
                val cardHasData = response.hasDashboardCardData()
                dashboardFeatureManager.cacheCardHasData(this, cardHasData, cardTypeEnum)
                cardHasData
            } else {
                // With no response, this falls back to the answer cached by an earlier call.
                dashboardFeatureManager.cardHasDataIsCached(this)
            }

        } else {
            // On this branch any other response type, null included, counts as no data.
            return if (response is GetSensorStatusItemListResponse) {
                val cardHasData = response.hasDashboardCardData()
                // Security sensors are dropped before the check, and all() on an empty list is
                // true. So sensors [security, flex] give true, [security] alone also gives true,
                // and [flex, non-flex] gives false. The flag is updated only on this branch.
                hasOnlyFlexSensors = cardHasData && response.sensors.filter { !it.isSecuritySensor }
                    .let {
                        it.all { sensor -> sensor.isFlexSensor }
                    }

                // This caches the answer even when the toggles exist but this card type is not
                // enabled.
                dashboardToggles?.cacheCardHasData(this, cardHasData, cardTypeEnum)
                cardHasData
            } else {
                false
            }
        }

    }

    override val cardTileIcon: Int = R.drawable.icn_sensor_open

    override fun getCardTitleResource(): Int {
        return if (hasOnlyFlexSensors)
            R.string.flex_sensors_card_title
        else
            R.string.security_sensors
    }

    override fun getPermissionsChecker(): PermissionsChecker = SensorsCardInAppPermissionChecker()

    /**
     * Returns the concrete CardSensorsLayout type. The multi-system access manager is not used.
     */
    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): CardSensorsLayout = CardSensorsLayout(activity, dashboardHost, alarmApplication, this)

    override fun getTag(): String = CardSensorsLayout::class.java.canonicalName

    /**
     * Both arguments are ignored, and a new delegate is returned on each call.
     */
    override fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper
    ): DashboardCardDelegate? {
        return SensorsDashboardCardDelegate()
    }

    override fun getContainerId(): Int = R.id.card_expandable_sensors_container

    override fun getContainerParentId(): Int = R.id.main_container
}
