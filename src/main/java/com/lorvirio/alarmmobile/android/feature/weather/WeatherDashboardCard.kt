/*
 * Defines the weather tile of the reorderable dashboard. It supplies the base ReorderableCard with
 * the card's type number, the response class its data arrives in, and its title, icon, tag and
 * container ids. It also provides the factories that build the card's layout and list delegate.
 * Every override returns either a constant or a new object, so the card keeps no state beyond the
 * optional manager passed to the base constructor.
 */
package com.lorvirio.alarmmobile.android.feature.weather

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.WeatherDashboardCardDelegate
import com.lorvirio.alarmmobile.android.permission.NoPermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.GetWeatherForecastSummariesResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

class WeatherDashboardCard @JvmOverloads constructor(manager: IncrementalDashboardFeatureManager? = null) : ReorderableCard(manager) {

    override val cardTypeEnum: Int
        get() = 5

    override val cardDataClass: Class<out BaseResponse>
        get() = GetWeatherForecastSummariesResponse::class.java

    /**
     * Adds nothing to the base check: it delegates with the same application and response, so this
     * card's data rule is the inherited one.
     */
    override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T): Boolean {
        return super.cardHasData(alarmApplication, response)
    }

    override fun getCardTitleResource(): Int {
        return R.string.weather_card_title
    }

    override fun getPermissionsChecker(): PermissionsChecker {
        return NoPermissionsChecker()
    }

    /**
     * The multi-system access manager is ignored. Each call builds a new CardWeatherLayout from
     * the activity, host and application, with this card as its owner.
     */
    override fun createLayout(activity: BaseAlarmFragmentActivity, dashboardHost: DashboardFragmentHost, alarmApplication: AlarmApplication, multiSystemAccessManager: IMultiSystemAccessManager): CardWeatherLayout {
        return CardWeatherLayout(activity, dashboardHost, alarmApplication, this)
    }


    /**
     * The tag is the layout class's canonical name, so every instance of this card shares it.
     */
    override fun getTag(): String {
        return CardWeatherLayout::class.java.canonicalName
    }

    /**
     * Both parameters are unused, and each call returns a fresh delegate.
     */
    override fun createDelegate(alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper): WeatherDashboardCardDelegate {
        return WeatherDashboardCardDelegate()
    }

    override val cardTileIcon: Int
        get() = R.drawable.icn_w_cloud_sun

    override fun getContainerId(): Int {
        return R.id.weather
    }

    override fun getContainerParentId(): Int {
        return R.id.card_container
    }
}
