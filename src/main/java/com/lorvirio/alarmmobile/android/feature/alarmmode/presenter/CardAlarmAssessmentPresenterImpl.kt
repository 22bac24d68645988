/*
 * Presenter for a dashboard card shown only while the system is in alarm, rendering recent events,
 * thumbnails, a verbal verification code and a device-location summary. A refresh replays a cached
 * assessment response and requests device locations, and server responses are routed through
 * onUpdate to the matching handler. Shared state lives on AlarmModeHelperImpl: the first activity
 * flags seen, a set of pending uploads, and an isRequestScheduled flag that allows one delayed
 * re-fetch of assessment info at a time. onDestroy cancels that delayed request and resets the
 * flag. Click handlers reset activity-history filters before opening history, or show action
 * sheets.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.feature.activityhistory.hasThumbnail
import com.lorvirio.alarmmobile.android.feature.activityhistory.isPendingUploadEvent
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.businessobject.TimelineActionSheetParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryFiltersPreferencesAdapterHolder
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.SavedFiltersProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemContract
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.ActivityFlags
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2ActivityResponse
import com.lorvirio.alarmmobile.android.feature.alarmmode.AlarmModeHelperImpl
import com.lorvirio.alarmmobile.android.feature.alarmmode.analytics.AlarmModeAnalyticsAction
import com.lorvirio.alarmmobile.android.feature.alarmmode.analytics.AlarmModeAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.alarmmode.analytics.AlarmModePendoAnalytics
import com.lorvirio.alarmmobile.android.feature.alarmmode.client.AlarmAssessmentClient
import com.lorvirio.alarmmobile.android.feature.alarmmode.client.AlarmAssessmentClientImpl
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.AlarmModeDeviceLocationTransformer
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.mapper.AlarmModeDeviceLocationMapper
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.permissions.AlarmModeDeviceLocationWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.alarmmode.ui.view.CardAlarmAssessmentView
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.AlarmAssessmentInfo
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmAssessmentInfoResponse
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmModeDeviceLocationsResponse
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.permission.ViewFootageFromSdReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.permission.ViewSvrClipsReadPermissionChecker
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.logging.AlarmLogger
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.util.alarm.AlarmStatusProvider
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus
import com.lorvirio.alarmmobile.util.images.ImageUrl
import com.lorvirio.alarmmobile.util.thread.MVPHandler
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler

/**
 * The last three constructor parameters default to app-wide objects, so a caller can pass
 * substitutes for the filter store, the delayed-post handler and the alarm status.
 */
class CardAlarmAssessmentPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val activityHistoryFiltersPreferencesAdapter: SavedFiltersProvider = ActivityHistoryFiltersPreferencesAdapterHolder.adapter,
    private val threadHandler: MVPHandler = UiThreadHandler(),
    private val alarmStatus: AlarmStatusProvider = ApplicationAlarmStatus,
) : AlarmPresenterImpl<CardAlarmAssessmentView, AlarmAssessmentClient>(
    application,
    msaManager,
    requestProcessor
), CardAlarmAssessmentPresenter {
    /**
     * Evaluated once at construction from either permission checker, so a permission change after
     * creation is not reflected here.
     */
    override val hasContinuousRecordingOrSvr: Boolean =
        msaManager.hasSufficientPermissions(ViewSvrClipsReadPermissionChecker())
                || msaManager.hasSufficientPermissions(ViewFootageFromSdReadPermissionChecker())
    /**
     * Also fixed at construction, and it decides whether doRefreshCalled requests device locations
     * at all.
     */
    val hasPermissionToShowAlarmModeDeviceLocation: Boolean =
        msaManager.hasSufficientPermissions(AlarmModeDeviceLocationWritePermissionChecker())

    override fun createClient(): AlarmAssessmentClient = AlarmAssessmentClientImpl(
        mAlarmApplication,
        mRequestProcessor,
        this
    )

    /**
     * Redraws straight away from the cached assessment response, but only when hasDataForCard
     * accepts its info. No fresh assessment request is sent here; that happens only through
     * updateAssessmentInfoRunnable.
     */
    override fun doRefreshCalled() {
        mAlarmApplication.getCachedResponse(GetAlarmAssessmentInfoResponse::class.java)?.let { previousResponse ->
            previousResponse.alarmAssessmentInfo?.let { info ->
                if (AlarmModeHelperImpl.hasDataForCard(info)) {
                    handleAlarmAssessmentResponse(previousResponse)
                }
            }
        }

        // Device locations are fetched for the selected customer only when the write permission
        // check passed at construction.
        if (hasPermissionToShowAlarmModeDeviceLocation) {
            getClient()?.getAlarmModeDeviceLocations(mAlarmApplication.selectedCustomerId)
        }
        // The debouncer is notified on every refresh, whether or not anything was drawn.
        TimeToInteractiveDebouncer.onDashboardCardUpdated()
    }

    override fun <T : BaseResponse> onUpdate(response: T, extraData: Bundle?) {

        // Response types other than these two are ignored.
        when (response) {
            is GetAlarmAssessmentInfoResponse -> this.handleAlarmAssessmentResponse(response)
            is GetAlarmModeDeviceLocationsResponse -> {
                this.handleAlarmModeDeviceLocationResponse(response)
            }
        }
    }

    private fun handleAlarmModeDeviceLocationResponse(
        response: GetAlarmModeDeviceLocationsResponse,
    ) {
        // The mapper turns the raw response into the transformer the view consumes. When sharing
        // is disallowed the method returns early, and the section is neither shown nor hidden
        // here.
        val trasnformedAlarmModeDeviceLocationTransformer = AlarmModeDeviceLocationMapper().invoke(response)
        if (!trasnformedAlarmModeDeviceLocationTransformer.allowDeviceLocationSharing) {
            return
        }
        setupAlarmModeDeviceLocationSection(trasnformedAlarmModeDeviceLocationTransformer)
    }

    private fun setupAlarmModeDeviceLocationSection(trasnformedAlarmModeDeviceLocationTransformer: AlarmModeDeviceLocationTransformer) {
        getView()?.showAlarmModeDeviceLocationSummary(trasnformedAlarmModeDeviceLocationTransformer)
        // The still-searching indicator follows the transformer's isStillSearching flag on every
        // response.
        getView()?.showOrHideDeviceLocationStillSearching(
            trasnformedAlarmModeDeviceLocationTransformer.isStillSearching
        )
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Refreshing after super.onViewCreated lets the cached data draw as soon as the view
        // exists.
        doRefreshCalled()
    }

    private val updateAssessmentInfoRunnable = Runnable {
        AlarmLogger.dropBreadCrumb("Alarm Mode: Sending GetAlarmAssessmentInfoRequest to update Dashboard card.")
        // The flag is cleared before the request so that handling the coming response can schedule
        // another request if uploads are still pending.
        AlarmModeHelperImpl.isRequestScheduled = false
        getClient()?.getAlarmAssessmentInfo(mAlarmApplication.selectedCustomerId)
    }

    private fun handleAlarmAssessmentResponse(response: GetAlarmAssessmentInfoResponse) {
        // A response with null info changes nothing on screen.
        response.alarmAssessmentInfo?.let { info ->
            setupCardSections(info)
        }
    }

    private fun setupCardSections(info: AlarmAssessmentInfo) {
        // Activity flags are stored only while none are held, so later responses never overwrite
        // them; onEventSelected reads this value.
        if (AlarmModeHelperImpl.activityFlags == null) {
            AlarmModeHelperImpl.activityFlags = info.activityFlags
        }

        // When not in alarm the card is removed and the pending-upload bookkeeping below is
        // skipped as well.
        if (!alarmStatus.isInAlarm) {
            getView()?.removeCard()
        } else {
            updatePendingUploads(info.eventHistoryItems)
            getView()?.let { view ->
                if (info.eventHistoryItems.isNotEmpty()) {
                    // At most 10 rows are shown. For example, 14 items give 10 rows plus the View
                    // More button.
                    val rowEvents = info.eventHistoryItems.take(10)
                    view.showEvents(rowEvents)
                    setUpViewMoreButton(info.eventHistoryItems.size)
                } else {
                    view.hideEventHistory()
                }

                // Thumbnails draw from all items, not only the first 10, and are sorted in
                // descending order using EventHistoryItem's own ordering.
                val thumbnailEvents =
                    info.eventHistoryItems.filter { it.hasThumbnail(mMsaManager) }
                        .sortedDescending()
                if (thumbnailEvents.isNotEmpty()) {
                    view.showThumbnails(thumbnailEvents)
                } else {
                    view.hideThumbnails()
                }

                if (info.verbalVerificationCode.isNotBlank()) {
                    view.showVerbalVerification(info.verbalVerificationCode)
                } else {
                    view.hideVerbalVerification()
                }

                // The divider under the events appears only when events exist and something
                // follows them. For example, 5 events with an empty code give no divider, while 12
                // events give one because View More follows.
                val eventsSectionExists = info.eventHistoryItems.isNotEmpty()
                val verbalVerificationSectionExists = info.verbalVerificationCode.isNotEmpty()
                val viewMoreButtonExists = info.eventHistoryItems.size > 10
                view.showEventsBottomDivider(eventsSectionExists
                        && (verbalVerificationSectionExists || viewMoreButtonExists)
                )
            }
        }
    }

    /**
     * Each pending-upload event that has a date removes the matching pending entry, and items
     * without a date are skipped. Stale entries are then dropped, and a delayed re-fetch is
     * scheduled if any remain.
     */
    private fun updatePendingUploads(eventHistory: List<EventHistoryItem>) {
        eventHistory.forEach { item ->
            if (isPendingUploadEvent(item.eventTypeId)) {
                item.eventDate?.let { date ->
                    AlarmModeHelperImpl.removePendingUpload(date)
                }
            }
        }
        // Times are in milliseconds, so 180 * 1000 means uploads pending for more than 180 seconds
        // are given up on.
        val oldestAllowedUploadTime = BaseDateUtils.getCurrentTimeUtc().time - 180 * 1000
        AlarmModeHelperImpl.clearUploadsBefore(oldestAllowedUploadTime)

        // Because the flag lives on AlarmModeHelperImpl, only one delayed request is queued at a
        // time even across presenter instances.
        if (!AlarmModeHelperImpl.isRequestScheduled
            && AlarmModeHelperImpl.hasPendingUploads()) {
            AlarmModeHelperImpl.isRequestScheduled = true
            // The request runs 15000 ms later on the handler and repeats this check once its
            // response is handled.
            threadHandler.postDelayed(updateAssessmentInfoRunnable, 15000)
        }
    }

    private fun setUpViewMoreButton(eventHistoryCount: Int) {
        getView()?.let { view ->
            if (eventHistoryCount > 10) {
                view.showViewMoreButton()
            } else {
                view.hideViewMoreButton()
            }
        }
    }

    /**
     * The analytics event is logged before the nearby-devices action sheet opens.
     */
    override fun onViewMoreDeviceLocationIconClicked(alarmModeDeviceLocationTransformer: AlarmModeDeviceLocationTransformer) {
        ADCAnalyticsUtils.logFeatureEvent(
            AlarmModeAnalyticsFeature, AlarmModePendoAnalytics, AlarmModeAnalyticsAction.eventName
        )

        getView()?.showNearbyDevicesActionSheet(alarmModeDeviceLocationTransformer)
    }

    override fun onViewMoreClicked() {
        // The cached history response is dropped so the history screen fetches its data again
        // under the reset filters below.
        mAlarmApplication.clearCachedResponse(GetEventHistoryV2ActivityResponse::class.java)
        activityHistoryFiltersPreferencesAdapter.allItemsExpanded = true
        activityHistoryFiltersPreferencesAdapter.clearEventTypes()
        // Filter enhancements and the open-eye-only setting are cleared only when filters v2 is
        // enabled or a system group is selected; the other filters are always cleared.
        if (Utils.isActivityFiltersV2Enabled() || mMsaManager.isSystemGroupSelected) {
            activityHistoryFiltersPreferencesAdapter.clearFilterEnhancementList()
            activityHistoryFiltersPreferencesAdapter.clearShowOnlyOpenEyeEvents()
        }
        activityHistoryFiltersPreferencesAdapter.clearDateRange()
        getView()?.launchHistory()
    }

    override fun onEventSelected(eventHistoryItem: EventHistoryItemContract, url: ImageUrl?) {
        // Uses empty ActivityFlags when no assessment response has stored any yet, together with
        // the selected customer and the current time-zone id.
        getView()?.let { view ->
            view.showActionSheet(
                TimelineActionSheetParams(
                    eventHistoryItem,
                    url,
                    AlarmModeHelperImpl.activityFlags ?: ActivityFlags(),
                    mMsaManager.selectedCustomerId,
                    AlarmDateUtils.getTimeZone().id
                )
            )
        }
    }

    override fun onDestroy() {
        // Cancelling the queued runnable and resetting the shared flag means a later presenter is
        // not blocked from scheduling its own request. Both happen before super.onDestroy.
        threadHandler.removeCallbacks(updateAssessmentInfoRunnable)
        AlarmModeHelperImpl.isRequestScheduled = false
        super.onDestroy()
    }
}
