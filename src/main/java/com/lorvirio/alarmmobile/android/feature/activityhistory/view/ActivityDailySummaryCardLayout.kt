/*
 * A daily summary card layout for the timeline that starts in a loading state only. It also turns
 * off the card shadow and lazy content inflation.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import android.annotation.SuppressLint
import android.view.View

import com.lorvirio.alarmmobile.android.feature.dailysummary.ui.fragment.CardDailySummaryLayout
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties

/**
 * The constructor takes only custom arguments, so Android's lint check for standard view
 * constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class ActivityDailySummaryCardLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    activityDailySummaryCard: ActivityDailySummaryCard,
    properties: ViewProperties
) : CardDailySummaryLayout(activity, dashboardHost, alarmApplication, activityDailySummaryCard, properties) {
    override fun init(content: View) {
        // Hides the main header, player and scrubber and shows the progress bar
        initHeader()
        mainHeaderLayer?.visibility = View.GONE
        // INVISIBLE keeps the space of the player and scrubber in the layout, while the header is
        // collapsed with GONE.
        updateDSPlayerVisibility(View.INVISIBLE)
        updateDSScrubberVisibility(View.INVISIBLE)
        showProgressBar()
    }

    override fun shouldHideCardShadow() = true

    override fun supportLazyContentInflator() = false
}
