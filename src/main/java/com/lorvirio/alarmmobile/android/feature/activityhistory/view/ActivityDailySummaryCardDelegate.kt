/*
 * Binds the shared daily summary card delegate to the activity history timeline. The timeline
 * fragment acts as the dashboard card delegate helper, and its class name is the host fragment
 * tag.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import com.lorvirio.alarmmobile.android.feature.dailysummary.common.BaseDailySummaryCardDelegate
import com.lorvirio.alarmmobile.android.feature.dailysummary.presenter.CardDailySummaryPresenter
import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.api.AlarmApplication

class ActivityDailySummaryCardDelegate(
    alarmApplication: AlarmApplication,
    timelineFragment: ActivityHistoryTimelineFragment,
    presenterFactory: MvpPresenterFactory<CardDailySummaryPresenter>,
    tag: String?
) : BaseDailySummaryCardDelegate(
    alarmApplication = alarmApplication,
    dashboardCardDelegateHelper = timelineFragment,
    hostFragmentTag = timelineFragment::class.java.canonicalName as String,
    presenterFactory = presenterFactory,
    tag
)
