/*
 * Defines a header-only dashboard card with no content layout. When its header is tapped, it logs
 * an analytics event and calls goToApp. It shows a fixed back-to-app icon tinted to match the
 * header text, hides the header arrow and never refreshes.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.annotation.SuppressLint
import android.view.View

import com.lorvirio.alarmmobile.analytics.feature.dashboard.DashboardScreen
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.sendtoapp.analytics.SendToAppAnalyticsFeature
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.util.intent.goToApp

@SuppressLint("ViewConstructor")
class CardSendToAppLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardFragmentHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: SendToAppDashboardCard
) : AlarmCardLayout<SendToAppDashboardCard>(activity, dashboardFragmentHost, alarmApplication, dashboardCard) {
    override fun doRefreshCard() {
        // No need for card content refresh
    }

    override val metricId: String = SendToAppAnalyticsFeature.featureName

    /**
     * Paired with the empty init below, since this card has no content layout of its own to set
     * up.
     */
    override val contentLayoutResource = -1

    override fun init(content: View) {
        // No base content layout
    }

    override fun shouldRefreshCard(): Boolean = false

    override fun usesCardOverlay(): Boolean = false

    override fun shouldShowHeaderArrow(): Boolean = false

    override fun getCardIcon(): Int {
        return R.drawable.icn_back_to_app
    }

    /**
     * The tint follows the current color of the header text when the header binding and its text
     * view both exist; otherwise it falls back to the color from the base class.
     */
    override val cardIconColor: Int
        get() = baseCardHeaderBinding?.cardText?.currentTextColor
            ?: super.cardIconColor

    override fun hasCardIcon(): Boolean = true

    override val isHeaderOnly: Boolean
        get() = true

    override fun hasProgressBar(): Boolean = false

    /**
     * The header click is logged under this card's analytics feature with the dashboard screen
     * before goToApp is called.
     */
    override val onMainHeaderClicked: View.OnClickListener? =
        View.OnClickListener {
            ADCAnalyticsUtils.logFeatureEvent(featureForAnalytics, DashboardScreen, "Header Click")
            goToApp(context, "")
        }
}
