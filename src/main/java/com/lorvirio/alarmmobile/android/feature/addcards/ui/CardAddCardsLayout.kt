/*
 * Provides the add-cards version of the no-cards dashboard card. It passes its four dependencies
 * to CardNoCardsLayout and overrides the layout, metric id, description text and overlay choice.
 */
package com.lorvirio.alarmmobile.android.feature.addcards.ui

import android.annotation.SuppressLint
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.addcards.analytics.AddCardsAnalyticsFeature
import com.lorvirio.alarmmobile.android.fragment.AddCardsDashboardCard
import com.lorvirio.alarmmobile.android.fragment.CardNoCardsLayout
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The lint check for standard view constructors is suppressed because this view can only be built
 * with these four dependencies.
 */
@SuppressLint("ViewConstructor")
class CardAddCardsLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: AddCardsDashboardCard,
) : CardNoCardsLayout(activity, dashboardHost, alarmApplication, dashboardCard) {
    override val contentLayoutResource: Int = R.layout.card_no_cards_layout
    /**
     * This card's metrics are reported under the AddCards feature name, so they stay tied to that
     * analytics object.
     */
    override val metricId = AddCardsAnalyticsFeature.featureName

    override fun getCardDescriptionTextId(): Int =
        R.string.add_cards_title

    override fun usesCardOverlay(): Boolean = false
}
