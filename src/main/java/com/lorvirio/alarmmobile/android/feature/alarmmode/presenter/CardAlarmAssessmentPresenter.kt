/*
 * Declares the presenter contract for the card alarm assessment screen. It binds an AlarmPresenter
 * to its view and client and adds the event-timeline selection contract plus view-more actions.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.SelectableEventHistoryTimelinePresenter
import com.lorvirio.alarmmobile.android.feature.alarmmode.client.AlarmAssessmentClient
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.AlarmModeDeviceLocationTransformer
import com.lorvirio.alarmmobile.android.feature.alarmmode.ui.view.CardAlarmAssessmentView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CardAlarmAssessmentPresenter : AlarmPresenter<CardAlarmAssessmentView, AlarmAssessmentClient>,
        SelectableEventHistoryTimelinePresenter {

    fun onViewMoreClicked()

    fun onViewMoreDeviceLocationIconClicked(alarmModeDeviceLocationTransformer: AlarmModeDeviceLocationTransformer)

    /**
     * Read-only flag that implementations must supply; the interface does not define how it is
     * computed.
     */
    val hasContinuousRecordingOrSvr: Boolean
}
