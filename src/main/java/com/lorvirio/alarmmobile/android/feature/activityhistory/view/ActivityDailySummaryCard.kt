/*
 * Supplies the activity history timeline with a daily summary card layout, a delegate bound to the
 * timeline fragment, and a presenter that logs analytics under the "Highlights" feature. The
 * layout class gives the card its identity: the canonical name is the tag and the simple name is
 * the presenter key. The tag is passed into every delegate built here.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.activityhistory.analytics.ActivityAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.dailysummary.common.AnalyticsLoggerImpl
import com.lorvirio.alarmmobile.android.feature.dailysummary.factory.DSFactoryImpl
import com.lorvirio.alarmmobile.android.feature.dailysummary.presenter.CardDailySummaryPresenterImpl
import com.lorvirio.alarmmobile.android.feature.dailysummary.ui.dialog.CardDailySummaryViewProperties
import com.lorvirio.alarmmobile.android.feature.dailysummary.ui.fragment.DailySummaryDashboardCard
import com.lorvirio.alarmmobile.api.AlarmApplication

class ActivityDailySummaryCard : DailySummaryDashboardCard() {

    // Builds the card layout shown inside the activity history timeline
    fun provideFragmentForActivity(
        mainActivity: MainActivity,
        alarmApplication: AlarmApplication,
        daysInPast: Int
    ): ActivityDailySummaryCardLayout {
        // daysInPast is passed through unchanged; the helper passes 0 when its item has no value.
        val properties = CardDailySummaryViewProperties(mainActivity, true, daysInPast, false)
        return ActivityDailySummaryCardLayout(mainActivity, mainActivity, alarmApplication, this, properties)
    }

    override fun getTag() = ActivityDailySummaryCardLayout::class.java.canonicalName

    /**
     * This card is passed as the delegate's presenter factory.
     */
    fun createDelegateForActivity(alarmApplication: AlarmApplication, timelineFragment: ActivityHistoryTimelineFragment) =
        ActivityDailySummaryCardDelegate(alarmApplication, timelineFragment, this, getTag())

    /**
     * supportsIncrementalLoad comes from the base card and is forwarded as is.
     */
    override fun createPresenter(alarmApplication: AlarmApplication) = CardDailySummaryPresenterImpl(
        alarmApplication,
        dsManagerFactory = DSFactoryImpl(),
        analyticsLogger = AnalyticsLoggerImpl(
            feature = "Highlights",
            location = ActivityAnalyticsFeature.featureName
        ),
        supportsIncrementalLoad = supportsIncrementalLoad
    )

    /**
     * This is the simple name, while getTag uses the canonical name of the same class.
     */
    override fun getPresenterKey() = ActivityDailySummaryCardLayout::class.java.simpleName
}
