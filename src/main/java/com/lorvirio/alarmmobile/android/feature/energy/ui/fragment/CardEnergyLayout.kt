/*
 * Energy dashboard card view that shows a fixed layout and, when tapped, logs an analytics event
 * and opens the card's target fragment. EnergyDashboardCard supplies the fragment to open. Card
 * refresh and the card overlay are both turned off, so the behaviour is set up in init.
 */
package com.lorvirio.alarmmobile.android.feature.energy.ui.fragment

import android.annotation.SuppressLint
import android.view.View
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.energy.analytics.EnergyAnalyticsFeature
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

@SuppressLint("ViewConstructor")
class CardEnergyLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: EnergyDashboardCard
) : AlarmCardLayout<EnergyDashboardCard>(
    activity,
    dashboardHost,
    alarmApplication,
    dashboardCard
) {
    override fun doRefreshCard() {

    }

    override fun usesCardOverlay() = false

    override fun shouldRefreshCard() = false

    override val contentLayoutResource = R.layout.card_energy_fragment
    /**
     * The metric id reuses the feature name "Energy", the same string passed to the analytics call
     * on tap.
     */
    override val metricId = EnergyAnalyticsFeature.featureName

    override fun init(content: View) {
        // Makes the header-and-content block one accessibility node and excludes the inner header
        // layer, so TalkBack focuses the container instead of the header.
        headerAndContentLayout?.let {
            it.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            setHeaderTalkBackActionDescription(it)
            mainHeaderLayer?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        content.setOnClickListener {
            ADCAnalyticsUtils.feature("Energy", "Dashboard", "View Energy Usage Data")
            // getFragmentToLaunch builds a new fragment on each tap, so every tap opens a fresh
            // instance.
            startNewFragment(dashboardCard.getFragmentToLaunch(), true)
        }
        // Reports the card as updated for time-to-interactive tracking after the click handler is
        // attached.
        TimeToInteractiveDebouncer.onDashboardCardUpdated()
    }
}
