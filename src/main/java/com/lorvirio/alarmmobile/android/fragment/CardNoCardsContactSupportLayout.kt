/*
 * Provides the no-cards dashboard card variant that shows a contact-provider message without an
 * icon, reusing the refresh and drawing logic of CardNoCardsLayout. Its only change in behavior is
 * fragment routing: while bottom navigation is active, fragments go onto the back stack of the
 * More tab instead of the base navigation.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.annotation.SuppressLint

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.support.analytics.NoCardsContactSupportAnalyticsFeature
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

@SuppressLint("ViewConstructor")
class CardNoCardsContactSupportLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: NoCardsContactSupportCard
) : CardNoCardsLayout(activity, dashboardHost, alarmApplication, dashboardCard) {
    override val contentLayoutResource = R.layout.card_no_cards_layout
    override val metricId: String = NoCardsContactSupportAnalyticsFeature.featureName

    /**
     * In the bottom-nav branch addToBackStack is ignored, and attachFragmentToBackstack receives
     * the More tab id instead.
     */
    override fun startNewFragment(fragment: AlarmFragment, addToBackStack: Boolean) {
        if (BottomNavUtils.isBottomNavActive()) {
            // If this dashboard card shows within the BottomNavigation environment, route to More tab
            backStackController.attachFragmentToBackstack(fragment, R.id.nav_more)
        } else {
            super.startNewFragment(fragment, addToBackStack)
        }
    }

    /**
     * The base doRefreshCard puts this text into card_text. Because shouldShowCardIcon returns
     * false below, doRefreshCard hides the icon instead of tinting it.
     */
    override fun getCardDescriptionTextId() = R.string.card_contact_service_provider

    override fun shouldShowCardIcon() = false
}
