/*
 * Declares the calls a card view must support for CardAlarmAssessmentPresenter, tied to it through
 * AlarmView. They cover showing or hiding the card's event history, thumbnails, view-more button
 * and bottom divider, the device-location searching state, summary and nearby-devices sheet, a
 * verbal verification message, and timeline action sheets, and removing the card.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.ui.view

import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.businessobject.TimelineActionSheetParams
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.AlarmModeDeviceLocationTransformer
import com.lorvirio.alarmmobile.android.feature.alarmmode.presenter.CardAlarmAssessmentPresenter
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CardAlarmAssessmentView : AlarmView<CardAlarmAssessmentPresenter> {

    fun showViewMoreButton()
    fun hideViewMoreButton()

    fun launchHistory()

    fun showEvents(events: List<EventHistoryItem>)

    fun hideEventHistory()

    fun removeCard()

    fun showThumbnails(events: List<EventHistoryItem>)

    fun hideThumbnails()

    /**
     * One call covers both states: true shows the still-searching indicator and false hides it.
     */
    fun showOrHideDeviceLocationStillSearching(isSearching: Boolean)

    /**
     * Shows the divider when shouldShow is true and hides it otherwise.
     */
    fun showEventsBottomDivider(shouldShow: Boolean)

    fun showAlarmModeDeviceLocationSummary(alarmModeDeviceLocationData: AlarmModeDeviceLocationTransformer)

    fun showNearbyDevicesActionSheet(alarmModeDeviceLocationData: AlarmModeDeviceLocationTransformer)

    fun showVerbalVerification(message: String)

    fun hideVerbalVerification()

    fun showActionSheet(params: TimelineActionSheetParams)
}
