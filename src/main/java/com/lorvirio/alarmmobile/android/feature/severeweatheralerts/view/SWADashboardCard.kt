/*
 * Describes the severe weather alert card to the dashboard framework and also builds that card's
 * layout, delegate and presenter. The dashboard calls cardHasData to decide from a fetched
 * response whether to show the card. It calls createLayout to build a CardSWALayout that holds
 * this card, and that layout later calls back into createPresenter. The presenter is wired with
 * new managers and localized strings read from the application context.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.view

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.SwaDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects.CardSWAStrings
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.caregiver.util.SWAHelper
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.permission.SWAMobilePermissionChecker
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.presenter.CardSWAPresenter
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.presenter.CardSWAPresenterImpl
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.response.GetSevereWeatherAlertResponse
import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class SWADashboardCard : DashboardCard(), MvpPresenterFactory<CardSWAPresenter> {

    /**
     * Lazy, so the helper is created only when cardHasData first needs to validate an alert.
     */
    private val swaHelper by lazy { SWAHelper() }

    /**
     * Responses of this class are the ones cardHasData accepts; any other response type fails its
     * first check.
     */
    override val cardDataClass: Class<out BaseResponse> = GetSevereWeatherAlertResponse::class.java

    override fun getCardTitleResource(): Int = R.string.severe_weather_alerts

    override fun getTag(): String = CardSWALayout::class.java.canonicalName

    override fun getContainerId(): Int = 2113929283

    override fun getContainerParentId(): Int = 2097152067

    /**
     * A new fragment is returned on every call.
     */
    override fun getFragmentToLaunch(): AlarmFragment? {
            return SWAFragment()
        }

    override fun getPermissionsChecker(): PermissionsChecker {
            return SWAMobilePermissionChecker()
        }

    override fun createLayout(activity: BaseAlarmFragmentActivity, dashboardHost: DashboardFragmentHost,
                              alarmApplication: AlarmApplication, multiSystemAccessManager: IMultiSystemAccessManager): CardSWALayout {
        // Passing this lets the layout reach createPresenter later through its dashboardCard.
        return CardSWALayout(activity, dashboardHost, alarmApplication, this)
    }

    /**
     * The is check smart-casts response for the fields read after it, and && stops at the first
     * failure. A response of another type, or an unsuccessful one, never reaches alertIsValid. A
     * successful response whose alert info fails validation still returns false.
     */
    override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T): Boolean {
        return (response is GetSevereWeatherAlertResponse
                && response.isSuccess
                && swaHelper.alertIsValid(response.severeWeatherAlertData.alertInfo))
    }

    override fun createDelegate(alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate? {

        // The delegate is keyed by the same tag the card reports from getTag.
        return SwaDashboardCardDelegate(alarmApplication, this, getTag())
    }

    override fun createPresenter(alarmApplication: AlarmApplication): CardSWAPresenter {

        // Each call creates its own manager and request processor; they are not shared between
        // presenters.
        val featureManager = MultiSystemAccessManager()
        val requestProcessor = RequestProcessor()


        // run makes getString resolve on the context, and the return inside it returns from
        // createPresenter itself.
        alarmApplication.context.run {
            // The arguments are positional, so their order must match the CardSWAStrings
            // constructor parameters exactly.
            val strings = CardSWAStrings(
                getString(R.string.silence_alert),
                getString(R.string.alert_silenced),
                getString(R.string.alerts_silenced_until),
                getString(R.string.pause_alerts_4_hours),
                getString(R.string.alerts_paused_until),
                getString(R.string.severe_weather_warning_issued),
                getString(R.string.severe_weather_warning_until)

            )
            return CardSWAPresenterImpl(alarmApplication, featureManager, requestProcessor, strings)
        }
    }

    /**
     * Uses the simple class name, while getTag uses the canonical name, so the two keys are
     * different strings.
     */
    override fun getPresenterKey(): String = CardSWALayout::class.java.simpleName
}
