package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import android.content.Intent
import android.os.Bundle

import androidx.core.os.BundleCompat

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.feature.activityhistory.hasContinuousRecordingOrSvr
import com.lorvirio.alarmmobile.android.feature.activityhistory.reverseHistoryDays
import com.lorvirio.alarmmobile.android.feature.activityhistory.extractTime
import com.lorvirio.alarmmobile.android.feature.activityhistory.buildThumbnailUrl
import com.lorvirio.alarmmobile.android.feature.activityhistory.getClosestItemPosition
import com.lorvirio.alarmmobile.android.feature.activityhistory.expandItemAtPosition
import com.lorvirio.alarmmobile.android.feature.activityhistory.getDefaultLoadingDatePast
import com.lorvirio.alarmmobile.android.feature.activityhistory.getDefaultIntentDateFuture
import com.lorvirio.alarmmobile.android.feature.activityhistory.getDefaultIntentDatePast
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.businessobject.TimelineActionSheetParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFilterOptionsCategoryEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryLoadDirection
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryLoadDirection.ActivityHistoryLoadDirectionDown
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryLoadDirection.ActivityHistoryLoadDirectionUp
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryVideoSettings
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.AiSearchSummaryModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CreateQuickFilterModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilter
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilterItemMapper
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilterModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ResponseCategoryListMapper
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.SavedFiltersProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.TimelineEventViewParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.checkAllFilterChipsBy
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.checkEventFilterChipsBy
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.getCategoryPresentableBy
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.checkedCategoryFilters
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.contactIds
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.getSelectedCategoriesWithCount
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.toHashSetOfStrings
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.uncheckAllFilters
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryClientImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.dependencyprovider.ActivityHistoryPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.helper.EventHistoryFiltersCacheHelper
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.mapper.CategorizedActivityFiltersToPresentableMapper
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.mapper.EventHistoryDayItemToPresentableMapper
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.mapper.EventHistoryItemToPresentableMapper
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryDayItemPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemContract
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.permission.ActivityPageQuickFilterReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.activityhistory.permission.ActivityPageQuickFilterWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.activityhistory.permission.VideoAnalyticsPermissionChecker
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base.BaseActivityHistoryTimelinePresenterImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.util.areCategorizedFiltersSelected
import com.lorvirio.alarmmobile.android.feature.activityhistory.util.getSelectedCategorizedFiltersCount
import com.lorvirio.alarmmobile.android.feature.activityhistory.util.shouldShowDailySummaryItems
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityDailySummaryHelper
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryStrings
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryTimelineView
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.EventGroupDates
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.TimelineAiSearchSummaryItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.TimelineCancelableEventItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.TimelineDailySummaryItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.TimelineDateHeaderItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.TimelineMultipleEventsItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.TimelineNoActivityIntervalItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.TimelineNoActivityItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.TimelineSingleEventItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.VideoTimelineDateHeaderItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.ActivityFlags
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.EventHistoryRequestParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.EventRequestSourceEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryFiltersResponse
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2AdditionalRequest
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2AdditionalResponse
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2Response
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.QuickFilterListResponse
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.QuickFilterResponse
import com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet.AlarmRecapHelper
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.AlarmRecapInfo
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmRecapInfoResponse
import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum
import com.lorvirio.alarmmobile.android.feature.dailysummary.permission.DailySummaryPermissionChecker
import com.lorvirio.alarmmobile.android.permission.EventHistoryPermissionsChecker
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.aisearch.analytics.AiSearchAnalyticsFeature
import com.lorvirio.alarmmobile.common.aisearch.analytics.AiSearchAnalyticsLlmEditAction
import com.lorvirio.alarmmobile.common.aisearch.permission.LLMActivitySearchClientReadPermissionChecker
import com.lorvirio.alarmmobile.common.aisearch.presenter.AiSearchPresenter
import com.lorvirio.alarmmobile.common.aisearch.presenter.AiSearchPresenterDelegate
import com.lorvirio.alarmmobile.common.aisearch.presenter.AiSearchPresenterState
import com.lorvirio.alarmmobile.common.aisearch.util.getLastUserQueryString
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterStateDelegate
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.activityhistory.businessobject.CategoryFilterItem
import com.lorvirio.alarmmobile.model.activityhistory.webservices.GetCategorizedActivityFiltersResponse
import com.lorvirio.alarmmobile.model.aisearch.businessobject.QueryClassEnum
import com.lorvirio.alarmmobile.model.aisearch.client.AiSearchDialogClient
import com.lorvirio.alarmmobile.model.aisearch.client.SearchResponseHandler
import com.lorvirio.alarmmobile.model.aisearch.webservice.request.SearchRequest
import com.lorvirio.alarmmobile.model.aisearch.webservice.response.SearchResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.PresenterCache
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties
import com.lorvirio.alarmmobile.presentation.util.PresenterMailboxDelegate
import com.lorvirio.alarmmobile.util.images.ImageUrl

import eu.davidea.flexibleadapter.items.IFlexible

import java.util.Date
import java.util.TimeZone

import kotlinx.coroutines.launch

/**
 * This class does the normal & video activity history timeline.
 */
class ActivityHistoryTimelinePresenterImpl(
    application: AlarmApplication,
    private val videoSettings: ActivityHistoryVideoSettings?,
    private val filtersProvider: SavedFiltersProvider,
    dependencyProvider: ActivityHistoryPresenterDependencyProvider = ActivityHistoryPresenterDependencyProvider(),
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val extraProperties: ActivityHistoryExtraProperties,
    presenterStateDelegate: PresenterStateDelegate<AiSearchPresenterState> = PresenterStateDelegate(AiSearchPresenterState()),
) : BaseActivityHistoryTimelinePresenterImpl<ActivityHistoryTimelinePresenter, ActivityHistoryTimelineView, ActivityHistoryClient>(
    application,
    msaManager,
    requestProcessor,
    filtersProvider,
    dependencyProvider
), ActivityHistoryTimelinePresenter,
    SelectableEventHistoryTimelinePresenter,
    PresenterState<AiSearchPresenterState> by presenterStateDelegate,
    AiSearchPresenter by AiSearchPresenterDelegate(presenterStateDelegate, msaManager),
    SearchResponseHandler {
    /**
     * Cursor for upward paging on the video screen. Its eventId becomes lastEventId and its parsed
     * date becomes the start of an upward additional request. It is set from the first item of a
     * full response and from the last item of each upward page.
     */
    private var firstEventItem: EventHistoryItemPresentable? = null
    /**
     * Copy of lastEventItem that makeRequest saves before a downward request overwrites the
     * cursor. onRequestFailed copies it back, so a failed load resumes from the previous position.
     */
    private var tempLastEventItem: EventHistoryItemPresentable? = null
    /**
     * Cursor for downward paging, taken from the last item of each full or downward response.
     * makeRequest resets it to its own argument before every downward request, and
     * selectStartAndEndDates then uses its date as the default end of the window.
     */
    private var lastEventItem: EventHistoryItemPresentable? = null
    /**
     * Date of the last day added by a full or downward load. processHistoryDaysList compares the
     * next page's first day against it so that a day split across two pages gets only one header.
     */
    private var latestDateHeader: Date? = null
    /**
     * Copy of latestDateHeader that makeRequest saves together with tempLastEventItem, and that
     * onRequestFailed restores after a failed request.
     */
    private var tempLatestDateHeader: Date? = null
    /**
     * Timestamp to jump to, stored only when positive. While it is set, selectStartAndEndDates
     * centres the request window on it. After the next successful full load the timeline scrolls
     * to it and it is cleared; a failed request also clears it.
     */
    private var intentTimestamp: Long? = null
    /**
     * Position of the last scroll done by scrollActivityHistoryTimeline, kept so that repeated
     * calls that resolve to the same row do not scroll again.
     */
    private var lastClosestEventPosition: Int? = null
    /**
     * Latest vertical scroll delta reported by the view. onTouchEventActionUpDetected uses only
     * its sign: positive hides the quick filters bar, negative shows it again, and zero does
     * nothing.
     */
    private var amountScrollY = 0
    /**
     * While this flag or the next one is true, onTouchEventActionUpDetected starts no new bar
     * animation. The animation-ended callbacks, initCategorizedFiltersProperties and onDestroyView
     * reset both flags to false.
     */
    private var isAnimateQuickFiltersBarUpRunning = false
    private var isAnimateQuickFiltersBarDownRunning = false

    /**
     * Resolved lazily because it needs the application context from mAlarmApplication, which comes
     * from the base class.
     */
    private val activityStrings: ActivityHistoryStrings by lazy { dependencyProvider.provideActivityStrings(mAlarmApplication.context) }
    private val eventHistoryFiltersCacheHelper: EventHistoryFiltersCacheHelper by lazy { dependencyProvider.provideEventHistoryFiltersCacheHelper() }
    private val eventHistoryItemMapper: EventHistoryItemToPresentableMapper by lazy { dependencyProvider.provideEventHistoryItemMapper() }
    private val eventHistoryDayItemMapper: EventHistoryDayItemToPresentableMapper by lazy { dependencyProvider.provideEventHistoryDayItemMapper() }
    private val categorizedActivityFilterMapper: CategorizedActivityFiltersToPresentableMapper by lazy { dependencyProvider.provideCategorizedActivityFilterMapper() }
    /**
     * Wall-clock time of the last initial event history request. It is stamped only after the
     * permission check in makeEventHistoryRequest passes; additional requests do not update it.
     */
    override var lastGetEventHistoryRequestTime: Long = 0
    /**
     * One helper instance shared by every TimelineDailySummaryItem row. Dialog and permission
     * results are forwarded to it, playback is paused on pause and on refresh, and it is destroyed
     * with the view.
     */
    private val dailySummaryHelper: ActivityDailySummaryHelper = ActivityDailySummaryHelper()
    /**
     * Action sheet parameters kept while an alarm recap is being fetched. If the recap is not
     * found, onAlarmRecapNotFound shows a plain action sheet from these parameters, then clears
     * them.
     */
    private var backupRecapActionSheetParams: TimelineActionSheetParams? = null
    /**
     * Computed in initCategorizedFiltersProperties. When true, makeRequest sends contact,
     * category, open-eye and video clip filters; when false, it sends only the saved event type
     * ids. It is always false on the video screen.
     */
    private var shouldUseActivityFilterEnhancementImpl: Boolean = false

    // True if account has continuous recording or SVR device.
    private val hasContinuousRecordingOrSvr: Boolean = mMsaManager.hasContinuousRecordingOrSvr(extraProperties.customerId)
    /**
     * Created on first use because it needs the alarm status from the dependency provider. Both
     * recap display paths pass it to the view.
     */
    private val alarmRecapHelper: AlarmRecapHelper by lazy { AlarmRecapHelper(application, dependencyProvider.provideAlarmStatus()) }

    /**
     * Rebuilt from scratch by every quick filter list response. resetQuickFilters toggles the
     * isChecked flags in place, and onQuickFiltersStateChanged reads the checked entry back from
     * this list.
     */
    private val quickFilterModels: MutableList<QuickFilterModel> = mutableListOf()
    /**
     * Tracks whether the quick filters bar is currently visible. The animation-ended callbacks
     * update it, and resetQuickFiltersBarIfRequired forces it back to true when a fresh load
     * starts.
     */
    private var isQuickFiltersBarViewShown: Boolean = true
    /**
     * True only with quick filter read permission for the customer and outside the video screen.
     * It gates the whole quick filters bar and decides whether a checked quick filter overrides
     * the saved filters in the request builders.
     */
    private var shouldShowQuickFiltersBar: Boolean = false
    /**
     * True only with both the quick filter read and the LLM activity search permissions, the
     * feature toggle on, and outside the video screen.
     */
    private var shouldShowAiSearch: Boolean = false
    /**
     * An unchecked empty QuickFilter means that no quick filter is selected. When isChecked is
     * true and the bar is allowed, this filter's contacts, categories, open-eye flag and clip flag
     * replace the saved filters in every request.
     */
    private var checkedQuickFilter: QuickFilterModel = QuickFilterModel(QuickFilter(), false)
    /**
     * Set when the list must be rebuilt rather than patched: quick filters cleared, an AI summary
     * row added, or a request failed. It is passed to the view as resetAdapter or hasMore and
     * cleared once the next list is shown.
     */
    private var refreshAdapter = false
    /**
     * Shared by every single and grouped event row built in processHistoryDaysList. Thumbnails
     * shrink in landscape on phones, and on tablets only when bottom navigation is active.
     */
    private val eventViewParams = TimelineEventViewParams(
        presenter = this,
        isInVideoScreen = videoSettings?.isInVideoScreen ?: false,
        inlineVideoClipHelper = inlineVideoClipHelper,
        shrinkThumbnailInLandscape = !mAlarmApplication.isTablet || BottomNavUtils.isBottomNavActive(),
        extendDescription = true,
        hasContinuousRecordingOrSvr = hasContinuousRecordingOrSvr,
    )

    // Timezone of the unit, used to group and display events by day.
    private val unitTimezone: TimeZone = TimeZone.getTimeZone(extraProperties.unitTimeZoneId)

    /**
     * Created lazily and used only in onDestroy, where it posts the AI search state to
     * PresenterCache under this key.
     */
    private val presenterMailboxDelegate: PresenterMailboxDelegate<AiSearchPresenterState> by lazy {
        PresenterMailboxDelegate("AI_ACTIVITY_SEARCH_STATE")
    }

    /**
     * Dialog results with request code 1242 carry the quick filter to save; every other code goes
     * to the daily summary helper.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result of the create quick filter dialog
        if (requestCode == 1242) {
            // Refreshes the filter toolbar button before saving, whatever the dialog returned.
            view?.refreshFilterToolbarButtonState()
            // Reads CreateQuickFilterModel from the "extra_args" bundle with BundleCompat, which
            // also works on older API levels. A missing bundle or parcelable yields null here.
            val quickFilter = data?.getBundleExtra("extra_args")
                ?.let { BundleCompat.getParcelable(it, "KEY_CREATE_QUICK_FILTER", CreateQuickFilterModel::class.java) }
                ?.quickFilter
            // A null result is not skipped: an empty QuickFilter is still sent to saveQuickFilter,
            // which also clears the saved date range and filters.
            saveQuickFilter(quickFilter ?: QuickFilter())
        } else {
            // Any other request code goes to the daily summary helper, which owns the daily
            // summary dialogs.
            dailySummaryHelper.onDialogFinished(requestCode, resultCode, data)
        }
    }

    /**
     * The base class attaches the view first, so AI search is attached to an already bound view. A
     * client that is not an AiSearchDialogClient is passed as null.
     */
    override fun attachView(view: ActivityHistoryTimelineView, viewProperties: ViewProperties?) {
        // Must run before attachAiSearchView so the base presenter's view and scope are in place.
        super.attachView(view, viewProperties)
        // Video analytics permission is checked for the selected system, not for
        // extraProperties.customerId.
        val hasVideoAnalyticsPermission = mMsaManager.hasSufficientPermissions(VideoAnalyticsPermissionChecker())
        attachAiSearchView(view, hasVideoAnalyticsPermission, client as? AiSearchDialogClient, presenterScope)
    }

    /**
     * Detaches AI search after the base detach, mirroring the order in attachView.
     */
    override fun detachView() {
        super.detachView()
        detachAiSearchView()
    }

    /**
     * Pull-to-refresh and similar base flows clear these two cached responses, so the next load
     * fetches fresh events and a fresh quick filter list.
     */
    override fun getCacheKeysToClear(): List<Class<out BaseResponse>> {
        return listOf(eventHistoryCacheHelper.provideCacheKey(), QuickFilterListResponse::class.java)
    }

    /**
     * Chooses one of two load paths. The video screen loads event type filters first; the regular
     * screen loads categorized filters unless they are already saved. Both paths end in
     * loadHistoryEvents.
     */
    override fun onViewCreated() {
        super.onViewCreated()
        // Must run before anything below, because shouldShowQuickFiltersBar, shouldShowAiSearch
        // and shouldUseActivityFilterEnhancementImpl are read right after it.
        initCategorizedFiltersProperties()
        view?.apply {
            // Hands the shared daily summary helper to the view and lets the view process pending
            // fragment results before any data arrives.
            initDailySummaryHelper(dailySummaryHelper)
            processFragmentResults()
        }
        // Video screen path: event type filters come from the event history filters request or its
        // cache, not from categorized filters.
        if (videoSettings?.isInVideoScreen == true) {
            loadHistoryFilters()
        } else {
            // Base class step, run before the quick filters bar setup on the regular screen.
            handleCacheClearing()
            if (shouldShowQuickFiltersBar) {
                initQuickFiltersBarSetup()
            }
            // A saved enhancement list with no pending business-hour data means that categorized
            // filters were already applied, so events load straight away and the list returns to
            // the saved scroll position.
            val filterEnhancementList = filtersProvider.filterEnhancementList
            if (filterEnhancementList != null && filtersProvider.businessHourCategorizedFilterData == null) {
                loadHistoryEvents()
                view?.scrollToPosition(scrollPosition)
            } else {
                // Otherwise the categorized filters are fetched with the cache bypassed. Their
                // handler saves them and then calls loadHistoryEvents itself.
                makeGetCategorizedActivityFiltersRequest(true)
            }
        }

        // The bubble offset comes from the AI search state, and the button is added only when AI
        // search is permitted for this customer.
        if (shouldShowAiSearch) {
            view?.initAiSearchButton(aiSearchBubbleOffset)
        }
    }

    /**
     * Installs the bar and its scroll and touch listeners, then shows either the applied-filters
     * bar or the quick filter chips.
     */
    private fun initQuickFiltersBarSetup() {
        view?.let { view ->
            view.setupQuickFiltersBar()
            view.addScrollAndTouchListeners()

            // Restores the last checked quick filter from saved state, so the chip and request
            // filters survive view recreation.
            checkedQuickFilter = filtersProvider.checkedQuickFilter

            if (filtersProvider.areCategorizedFiltersSelected()) {
                // With categorized filters selected, the saved quick filter id is checked and the
                // create-quick-filter bar is shown instead of the chip list.
                resetQuickFilters(checkedQuickFilter.quickFilter.id)

                view.showCreateQuickFilterBarView()
                view.onFilterApplied(
                    filtersProvider.getSelectedCategorizedFiltersCount(),
                    isAiSearchSummaryAvailable
                )
            } else {
                // With no categorized selection, the chip list comes from cache or from the
                // network.
                loadQuickFilterList()
            }
            // Re-applies a hidden state that a scroll animation left before the view was
            // recreated.
            if (isQuickFiltersBarViewShown.not()) {
                view.hideQuickFiltersBar()
            }
        }
    }

    /**
     * Only the first checked id is used. For example, checkedIds [5, 9] checks only the model with
     * id 5. An empty list falls back to the unchecked default filter and flags the adapter for a
     * full reset.
     */
    override fun onQuickFiltersStateChanged(checkedIds: List<Int>) {
        if (checkedIds.isNotEmpty()) {
            resetQuickFilters(checkedIds.first())
            // Reads back the model that resetQuickFilters just checked. If no model has that id,
            // the unchecked default is used.
            checkedQuickFilter = quickFilterModels.firstOrNull { it.isChecked } ?: QuickFilterModel(QuickFilter(), false)
            // Choosing a quick filter replaces any AI search result, so the AI search state is
            // cleared.
            if (shouldShowAiSearch && checkedQuickFilter.isChecked) {
                clearAiSearchState()
            }
        } else {
            checkedQuickFilter = QuickFilterModel(QuickFilter(), false)
            // Unchecks every model whose id differs from the default QuickFilter id.
            resetQuickFilters(checkedQuickFilter.quickFilter.id)
            refreshAdapter = true
        }
        // Saves the new selection and reloads events, but only if it differs from the saved one.
        validateQuickFiltersStateChanged()
    }

    /**
     * Recomputes the three permission and feature flags on each view creation and resets the bar
     * animation flags. Every flag is false on the video screen.
     */
    private fun initCategorizedFiltersProperties() {
        shouldUseActivityFilterEnhancementImpl =
            Utils.isActivityFiltersV2Enabled() && !(videoSettings?.isInVideoScreen ?: false)

        shouldShowQuickFiltersBar =
            mMsaManager.hasSufficientPermissionsForCustomerId(
                ActivityPageQuickFilterReadPermissionChecker(),
                extraProperties.customerId
            ) && !(videoSettings?.isInVideoScreen ?: false)

        shouldShowAiSearch = mMsaManager.hasSufficientPermissionsForCustomerId(
            arrayOf<PermissionsChecker>(
                ActivityPageQuickFilterReadPermissionChecker(),
                LLMActivitySearchClientReadPermissionChecker(),
            ),
            extraProperties.customerId
        ) && Utils.isShowActivityAiSearchEnabled() && !(videoSettings?.isInVideoScreen ?: false)

        isAnimateQuickFiltersBarUpRunning = false
        isAnimateQuickFiltersBarDownRunning = false
    }

    /**
     * On the video screen, saved event types allow loading events directly. Otherwise the filter
     * list comes from cache or from a request whose response returns through onUpdate, and
     * handleEventHistoryFiltersResponse then calls loadHistoryEvents.
     */
    private fun loadHistoryFilters() {
        val eventTypes = filtersProvider.eventTypes
        if (eventTypes.isNullOrEmpty()) {
            val cachedResponse = mAlarmApplication
                .getCachedResponse(eventHistoryFiltersCacheHelper.provideCacheKey())
            if (cachedResponse == null) {
                // The spinner is shown only when a network request is actually made; a cached
                // response is handled synchronously.
                view?.showMainLoadingSpinner(true)
                client?.doGetEventHistoryFiltersRequest(
                    extraProperties.customerId,
                    videoSettings?.isInVideoScreen ?: false
                )
            } else {
                handleEventHistoryFiltersResponse(cachedResponse)
            }
        } else {
            loadHistoryEvents()
        }
    }

    /**
     * Shows the applied-filters bar first when categorized filters are selected, then loads the
     * chip list from cache or network. handleQuickFilterListResponse checks the same condition
     * again.
     */
    private fun loadQuickFilterList() {
        if (filtersProvider.areCategorizedFiltersSelected()) {
            view?.apply {
                showCreateQuickFilterBarView()
                onFilterApplied(
                    appliedFiltersCount = filtersProvider.getSelectedCategorizedFiltersCount(),
                    isAiSearchSummaryAvailable = isAiSearchSummaryAvailable
                )
            }
        }

        // quickfilterlist
        val cachedQuickFilterResponse = mAlarmApplication.getCachedResponse(QuickFilterListResponse::class.java)
        // On a cache miss the request runs in a coroutine, so the list arrives asynchronously; a
        // cache hit is handled inline.
        if (cachedQuickFilterResponse == null) {
            makeQuickFilterListRequest()
        } else {
            handleQuickFilterListResponse(cachedQuickFilterResponse)
        }
    }

    /**
     * Registers the client for callbacks while the screen is visible; onPause unregisters it.
     */
    override fun onResume() {
        super.onResume()
        client?.registerAsDelegate()

        // Don't show the alarm recap for video, just get timeline events.
        val isVideoTimeline = videoSettings?.isInVideoScreen ?: false
        // On the video screen nothing else happens on resume.
        if (isVideoTimeline) {
            // video timeline
            return
        }
        // If the alarm recap bar was cached, re-display it
        mAlarmApplication.getCachedResponse(GetAlarmRecapInfoResponse::class.java)
            ?.takeIf { it.alarmRecapInfo.summaryItems.isNotEmpty() }
            ?.let { view?.showAlarmRecapActionSheet(it, alarmRecapHelper) }
    }

    /**
     * Unregisters the client before pausing daily summary playback, so no responses are delivered
     * to a paused screen.
     */
    override fun onPause() {
        super.onPause()
        client?.unregisterFromDelegates()
        dailySummaryHelper.playOrPauseDailySummary(false)
        // Cancels any pending automatic send job before the screen goes to the background.
        clearPendingAutoSendJob()
    }

    /**
     * Releases the daily summary helper. Scroll and touch listeners exist only if the quick
     * filters bar was set up, so they are removed only in that case.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dailySummaryHelper.destroy()
        if (shouldShowQuickFiltersBar) {
            view?.removeScrollAndTouchListeners()
            isAnimateQuickFiltersBarDownRunning = false
            isAnimateQuickFiltersBarUpRunning = false
        }
    }

    /**
     * Stores a copy of the AI search state in PresenterCache under the mailbox key, with text
     * cleared, listening off and input enabled.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (shouldShowAiSearch) {
            presenterMailboxDelegate.putMailboxItem(
                PresenterCache,
                state.value.copy(text = null, isListening = false, isInputEnabled = true),
            )
        }
    }

    /**
     * Needs quick filter write permission. The model is built from the saved enhancement list's
     * contacts, checked categories and category counts; without a saved list an empty
     * CreateQuickFilterModel is used.
     */
    override fun onCreateQuickFilterClicked() {
        if (mMsaManager.hasSufficientPermissionsForCustomerId(
                ActivityPageQuickFilterWritePermissionChecker(),
                extraProperties.customerId
            )
        ) {
            val quickFilterModel = filtersProvider.filterEnhancementList
                ?.let {
                    CreateQuickFilterModel(
                        quickFilter = QuickFilter(
                            contactIds = it.contactIds,
                            categories = it.checkedCategoryFilters,
                        ),
                        filtersLabelAndCount = it.getSelectedCategoriesWithCount(),
                    )
                }
                ?: CreateQuickFilterModel()
            // Carries the saved open-eye-only choice into the new filter, because the enhancement
            // list does not hold it.
            if (filtersProvider.showOnlyOpenEyeEvents == true) {
                quickFilterModel.quickFilter.isShowOnlyOpenEyeEvents = true
            }
            view?.openCreateQuickFilterView(quickFilterModel)
        } else {
            view?.showNoPermissionDialog()
        }
    }

    /**
     * Clears the AI search result, the saved date range, the checked quick filter, the categorized
     * filters and the open-eye flag, then reloads events, the chip list and the categorized
     * filters.
     */
    override fun onClearQuickFilterClicked() {
        if (shouldShowAiSearch) {
            clearAiSearchState()
            filtersProvider.clearIsTimelineAiSearchSummaryItemShown()
        }
        filtersProvider.apply {
            clearDateRange()
            clearCheckedQuickFilter()
            clearFilterEnhancementList()
            clearShowOnlyOpenEyeEvents()
        }
        // Starts before the categorized filters reload. makeGetCategorizedActivityFiltersRequest
        // can issue another events request through loadHistoryEvents once it finishes.
        makeEventHistoryRequest()
        loadQuickFilterList()
        makeGetCategorizedActivityFiltersRequest()
        view?.refreshFilterToolbarButtonState()
    }

    /**
     * Opens the manage screen only with write permission for this customer; otherwise shows the
     * no-permission dialog.
     */
    override fun onManageQuickFiltersClicked() {
        view?.apply {
            if (mMsaManager.hasSufficientPermissionsForCustomerId(
                    ActivityPageQuickFilterWritePermissionChecker(),
                    extraProperties.customerId
                )
            ) {
                showManageQuickFiltersFragment()
            } else {
                showNoPermissionDialog()
            }
        }
    }

    /**
     * Checks exactly the models whose id equals checkedQuickFilterId. If no id matches, every
     * model ends up unchecked; if two models share the id, both are checked.
     */
    private fun resetQuickFilters(checkedQuickFilterId: Int) {
        quickFilterModels.forEach { quickFilter ->
            quickFilter.isChecked = quickFilter.quickFilter.id == checkedQuickFilterId
        }
    }

    /**
     * Pull-to-refresh pauses daily summary playback, drops AI search results, and re-requests
     * events and the quick filter list. The quick filter list is fetched only when the bar is
     * allowed.
     */
    override fun doRefreshCalled() {
        super.doRefreshCalled()
        dailySummaryHelper.playOrPauseDailySummary(false)
        clearAiSearchState()
        makeEventHistoryRequest()
        makeQuickFilterListRequest()
    }

    /**
     * The base class handles the response first; only the three event history response types are
     * dispatched here.
     */
    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)
        when (response) {
            is GetEventHistoryV2Response -> handleEventHistoryV2Response(response)
            is GetEventHistoryV2AdditionalResponse -> handleEventHistoryAdditionalResponse(response, bundle)
            is GetEventHistoryFiltersResponse -> handleEventHistoryFiltersResponse(response)
        }
    }

    /**
     * Rebuilds the chip models. A chip counts as checked when its id or its description matches
     * the current checkedQuickFilter, so a freshly created filter is found by description before
     * its id is known in the list.
     */
    private fun handleQuickFilterListResponse(response: QuickFilterListResponse) {
        quickFilterModels.clear()

        response.quickFilters.forEach {
            val isChecked = it.quickFilterId == checkedQuickFilter.quickFilter.id ||
                it.description == checkedQuickFilter.quickFilter.description
            val quickFilterModel = QuickFilterModel(
                quickFilter = QuickFilterItemMapper().invoke(it),
                isChecked = isChecked
            )
            quickFilterModels.add(quickFilterModel)
            // When a response chip matches but is a different object than the current selection,
            // it becomes the selection, and validateQuickFiltersStateChanged reloads events if the
            // saved selection differs.
            if (isChecked && checkedQuickFilter != quickFilterModel) {
                checkedQuickFilter = quickFilterModel
                validateQuickFiltersStateChanged()
            }
        }

        view?.let { view ->
            when {
                // Order matters: a categorized filter selection takes priority over the chip list,
                // and an empty list hides the bar completely.
                filtersProvider.areCategorizedFiltersSelected() -> {
                    view.showCreateQuickFilterBarView()
                    view.onFilterApplied(
                        appliedFiltersCount = filtersProvider.getSelectedCategorizedFiltersCount(),
                        isAiSearchSummaryAvailable = isAiSearchSummaryAvailable
                    )
                }
                quickFilterModels.isEmpty() -> view.hideQuickFiltersBar()
                else -> {
                    view.setQuickFilterItems(quickFilterModels)
                    view.showQuickFilterListBarView()

                    // Picks where the chip row scrolls. For example, with 4 models, a checked
                    // selection and a saved id of -1, it scrolls to index 3; otherwise the saved
                    // quick filter id itself is passed as the index.
                    val chipToScrollIndex = if (checkedQuickFilter.isChecked &&
                        filtersProvider.checkedQuickFilter.quickFilter.id == -1
                    ) {
                        quickFilterModels.size - 1
                    } else {
                        filtersProvider.checkedQuickFilter.quickFilter.id
                    }
                    this@ActivityHistoryTimelinePresenterImpl.view?.scrollToChip(chipToScrollIndex, quickFilterModels)
                }
            }
        }
    }

    /**
     * Handles a full load, which replaces all rows: an error message on failure, the standalone AI
     * summary plus an empty message when there are no days, or otherwise a rebuilt list followed
     * by cursor and flag updates.
     */
    private fun handleEventHistoryV2Response(response: GetEventHistoryV2Response) {
        view?.apply {
            showMainLoadingSpinner(false)
            clearRefreshingSpinner()
            hideVideoFilterButton()
        }
        // Cleared before onRequestSuccessful and before the outcome is checked, so a failed
        // response also leaves the stored rows empty.
        eventAdapterItems.clear()
        onRequestSuccessful()
        if (!response.isSuccess) {
            view?.showError(activityStrings.errorLoadingEvents)
        } else if (response.historyDays.isEmpty()) {
            addStandaloneAiSearchSummaryItemIfNeeded()
            view?.showError(activityStrings.noEventItems)
            if (videoSettings?.isInVideoScreen == true) {
                // On the video screen the filter button stays usable even with no events.
                view?.showVideoFilterButton(getFilterIconGlyph())
            }
        } else {
            this.view?.onTimelineHistoryEventsLoaded(
                eventHistoryDayItemMapper.invoke(response.historyDays)
            )
            // Added before processHistoryDaysList, so the AI summary row sits above the first date
            // header.
            addAiSearchSummaryItemIfNeeded(eventAdapterItems)
            processHistoryDaysList(
                historyDays = eventHistoryDayItemMapper.invoke(response.historyDays),
                adapterItems = eventAdapterItems
            )
            // Endless scrolling is enabled only with the default filter selection; resetAdapter
            // forces a full adapter rebuild after quick filter or AI search changes.
            view?.showEventItems(
                items = eventAdapterItems,
                endlessScroll = filtersProvider.isDefaultFilterSelected(mMsaManager.isSystemGroupSelected),
                resetAdapter = refreshAdapter
            )
            refreshAdapter = false
            lastEventItem = eventHistoryItemMapper.invoke(response.lastEventItem())
            firstEventItem = eventHistoryItemMapper.invoke(response.firstEventItem())
            tokenRefreshed.set(false)
            // Flags are requested only on the first load (firstLoad is true while activityFlags is
            // null), so only the first response sets them.
            if (activityFlags == null) {
                activityFlags = response.activityFlags
            }
            view?.recreateScrubberHistoryLink()
            // Jumps to and expands the row nearest the intent timestamp, then clears it so that
            // later loads use the normal window.
            intentTimestamp?.let {
                scrollActivityHistoryTimeline(it, true)
                intentTimestamp = null
            }
        }
    }

    /**
     * @param bundle A bundle which may contain an "OLDEST_FIRST" flag. When it is set, the
     * additional results are loaded in the up direction, otherwise in the down direction.
     */
    private fun handleEventHistoryAdditionalResponse(
        response: GetEventHistoryV2AdditionalResponse,
        bundle: Bundle?
    ) {
        // A bundle with OLDEST_FIRST set to true means Up; a missing bundle or false means Down.
        val direction = bundle?.getBoolean("OLDEST_FIRST")
            ?.let { if (it) ActivityHistoryLoadDirectionUp else ActivityHistoryLoadDirectionDown }
            ?: ActivityHistoryLoadDirectionDown

        val newItems = mutableListOf<IFlexible<*>>()
        // On failure the up-loading flag is released so another upward load can start, and the
        // load-more footer is shown again.
        if (!response.isSuccess) {
            view?.showError(activityStrings.errorLoadingEvents)
            if (direction is ActivityHistoryLoadDirectionUp) {
                onFinishedLoadingAdditionalEventsUp()
            }
            // Notify the Adapter that it can load more later
            view?.showLoadMore()
        } else if (response.historyDays.isEmpty()) {
            // No days left. The up-loading flag is released whatever the direction, and the view
            // shows the end-of-results marker for this direction.
            onFinishedLoadingAdditionalEventsUp()
            onEndOfAdditionalResults(direction)
        } else {
            // Each direction moves only its own cursor. An upward page stores its last item in
            // firstEventItem, because upward requests are ordered oldest first.
            if (direction is ActivityHistoryLoadDirectionDown) {
                lastEventItem = eventHistoryItemMapper.invoke(response.lastEventItem())
            } else {
                firstEventItem = eventHistoryItemMapper.invoke(response.lastEventItem())
            }

            // Upward pages arrive oldest first, so their days are reversed to match the order of
            // the existing list before any rows are built.
            val newEventHistoryDays = if (direction is ActivityHistoryLoadDirectionDown) {
                response.historyDays
            } else {
                response.historyDays.reverseHistoryDays()
            }

            processHistoryDaysList(
                historyDays = eventHistoryDayItemMapper.invoke(newEventHistoryDays),
                adapterItems = newItems,
                loadDirection = direction
            )

            // Whether the first existing item and the last new item fall on the same day
            val shouldWaitForNextLoad = if (eventAdapterItems.isNotEmpty() && direction is ActivityHistoryLoadDirectionUp) {
                // For example, if the top existing row and the bottom new row are both on the same
                // unit-timezone day, the view is told to remove the loading item while adding the
                // page.
                AlarmDateUtils.sameDay(
                    Date(eventAdapterItems.first().extractTime()),
                    Date(newItems.last().extractTime()),
                    unitTimezone
                )
            } else {
                false
            }
            view?.showAdditionalEventItems(
                newItems = newItems,
                endlessScroll = filtersProvider.isDefaultFilterSelected(mMsaManager.isSystemGroupSelected),
                hasMore = refreshAdapter,
                additionalRequestLoadDirection = direction,
                removeLoadingItem = shouldWaitForNextLoad
            )

            // The view receives the mapped days for the scrubber alongside the new rows.
            this.view?.onTimelineHistoryAdditionalEventsLoaded(
                eventHistoryDayItemMapper.invoke(newEventHistoryDays)
            )
            refreshAdapter = false

            // Keeps eventAdapterItems in step with the adapter: downward pages go at the end,
            // upward pages at index 0.
            if (direction is ActivityHistoryLoadDirectionDown) {
                eventAdapterItems.addAll(newItems)
            } else {
                eventAdapterItems.addAll(0, newItems) // add to beginning

                onFinishedLoadingAdditionalEventsUp()
            }
        }
    }

    /**
     * Load the events from cache or start the request for new ones
     */
    private fun loadHistoryEvents() {
        // Three outcomes: on a cache miss, request events (the video screen uses its events span,
        // the regular screen resets the quick filters bar); on a hit with rows already built,
        // re-show them; on a hit with no rows, build them from the cached response.
        val cachedResponse = mAlarmApplication
            .getCachedResponse(eventHistoryCacheHelper.provideCacheKey())
        if (cachedResponse == null) {
            view?.showMainLoadingSpinner(true)
            videoSettings
                ?.let { settings ->
                    // Get events corresponding to the filtered video device and day.
                    val startDate = if (settings.eventsSpan.startTime == 0L) {
                        null
                    } else {
                        Date(settings.eventsSpan.startTime)
                    }
                    val endDate = if (settings.eventsSpan.endTime == 0L) {
                        null
                    } else {
                        Date(settings.eventsSpan.endTime)
                    }
                    makeEventHistoryRequest(
                        startDate = startDate,
                        endDate = endDate,
                    )
                }
                ?: run {
                    // Makes the bar visible again before a fresh load, showing the create bar or
                    // the chip list depending on the categorized selection.
                    resetQuickFiltersBarIfRequired()
                    makeEventHistoryRequest()
                }
        } else if (eventAdapterItems.isNotEmpty()) {
            // Reuses rows already built from this cached response instead of mapping it again.
            view?.showMainLoadingSpinner(false)
            view?.showEventItems(
                items = eventAdapterItems,
                endlessScroll = filtersProvider.isDefaultFilterSelected(mMsaManager.isSystemGroupSelected)
            )
        } else {
            // A cache hit with no rows yet is processed as if it had just arrived from the
            // network.
            handleEventHistoryV2Response(cachedResponse)
        }
    }
    /**
     * Does nothing unless the quick filters bar is allowed.
     */
    private fun resetQuickFiltersBarIfRequired() {
        if (shouldShowQuickFiltersBar) {
            isQuickFiltersBarViewShown = true

            view?.apply {
                if (filtersProvider.areCategorizedFiltersSelected()) {
                    showCreateQuickFilterBarView()
                } else {
                    showQuickFilterListBarView()
                }
            }
        }
    }

    /**
     * Shows the end-of-results marker. At the top of the list it also stops upward loads on the
     * video screen and gives back pull-to-refresh.
     */
    override fun onEndOfAdditionalResults(loadDirection: ActivityHistoryLoadDirection) {
        view?.showEndOfResults(loadDirection)

        if (loadDirection is ActivityHistoryLoadDirectionUp) {
            // Stop listening for scroll up events
            videoSettings?.canLoadEventsUp = false

            view?.enablePullToRefresh()
        }
    }

    /**
     * Releases the guard that onScrolled sets, so the next scroll to the top can start another
     * upward load.
     */
    fun onFinishedLoadingAdditionalEventsUp() {
        videoSettings?.isLoadingAdditionalResultsUp = false
    }

    /**
     * Saves the filter ids that are not excluded as the event types. Ids collapse in the HashSet,
     * so duplicates are kept once. The events cache is cleared so the next load uses the new
     * types. A null or empty list leaves both untouched, and events load in every case.
     */
    private fun handleEventHistoryFiltersResponse(response: GetEventHistoryFiltersResponse) {
        response.filterList?.takeIf { it.isNotEmpty() }
            ?.let { items ->
                val eventTypes = hashSetOf<Int>().apply {
                    items.forEach {
                        if (it.eventFilterId !in filtersProvider.excludedFilterIds) {
                            this.add(it.eventFilterId)
                        }
                    }
                }
                filtersProvider.saveEventTypes(eventTypes)
                mAlarmApplication.clearCachedResponse(eventHistoryCacheHelper.provideCacheKey())
            }
        loadHistoryEvents()
    }

    /**
     * Builds adapter rows for the given days and adds them to adapterItems. Callers pass only
     * non-empty day lists, since first() and last() are used on it. Headers carry a top divider on
     * a fresh list or on upward pages.
     */
    private fun processHistoryDaysList(
        historyDays: List<EventHistoryDayItemPresentable>,
        adapterItems: MutableList<IFlexible<*>>,
        loadDirection: ActivityHistoryLoadDirection = ActivityHistoryLoadDirectionDown
    ) {
        // For example, if the last downward page ended on day D and the next page starts on D, the
        // header and daily summary for D are skipped for that first day only, and its events
        // continue under the existing header.
        var firstDateSameAsEarliest = false

        // Check whether the first new day is the same date as the latest date header
        if (latestDateHeader != null &&
            AlarmDateUtils.sameDay(latestDateHeader!!, historyDays.first().date, unitTimezone)
        ) {
            firstDateSameAsEarliest = true
        }

        // True for the first header of a fresh list (no header yet) and for every upward page; it
        // turns false after the first header is added.
        var shouldShowTopDivider =
            (latestDateHeader == null || loadDirection is ActivityHistoryLoadDirectionUp)

        // Only downward loads move latestDateHeader, because upward pages are prepended and do not
        // change the last day in the list.
        if (loadDirection is ActivityHistoryLoadDirectionDown) {
            // Remember the last date in the list
            latestDateHeader = historyDays.last().date
        }

        // Iterate through each day. For each day, add a header, no events view, and/or item
        // for each time group or event.
        for (day in historyDays) {
            if (!firstDateSameAsEarliest) {
                // Add the date header
                val dateHeaderItem = if (videoSettings?.isInVideoScreen == true) {
                    // The video screen header also carries the filter icon glyph; both header
                    // types format the date in the unit timezone.
                    VideoTimelineDateHeaderItem(day.date, this, shouldShowTopDivider, getFilterIconGlyph(), unitTimezone)
                } else {
                    TimelineDateHeaderItem(day.date, this, shouldShowTopDivider, unitTimezone)
                }
                adapterItems.add(dateHeaderItem)

                // The daily summary row goes directly under its header, and only when that header
                // is added.
                initDailySummary(dateHeaderItem.getHeaderDate(), adapterItems, day)

                shouldShowTopDivider = false
            }
            // If a day has no time groups, add an empty "No activity" view for the day.
            if (day.timeGroups.isEmpty()) {
                // A day with no time groups gets a single no-activity row stamped with the day's
                // time.
                adapterItems.add(TimelineNoActivityItem(day.date.time))
            } else {
                // Add the interval views
                for (interval in day.timeGroups) {
                    // If an interval is empty, add an empty "No activity"
                    // view for the interval. Otherwise, add the event item views.
                    if (interval.events.isEmpty()) {
                        val eventGroupDate = EventGroupDates(Date(interval.startTime), Date(interval.endTime))
                        // An empty interval is shown as a no-activity row spanning its start and
                        // end times.
                        adapterItems.add(TimelineNoActivityIntervalItem(eventGroupDate))
                    } else if (interval.events.size == 1) {
                        // Add a single event view
                        val eventItem = interval.events[0]

                        // Only events with status NOT_CANCELABLE get a thumbnail and a regular
                        // single row; every other status uses the cancelable row, which calls back
                        // into this presenter.
                        val singleEventItem = when (eventItem.commandStatus) {
                            CancelableCommandStatusEnum.NOT_CANCELABLE -> {
                                val thumbnailUrl = eventItem.buildThumbnailUrl(
                                    customerId = extraProperties.customerId,
                                    manager = mMsaManager,
                                    urlBuilder = urlBuilder
                                )
                                TimelineSingleEventItem(
                                    eventHistoryItem = eventItem,
                                    thumbnailUrl = thumbnailUrl,
                                    viewParams = eventViewParams,
                                    unitTimeZone = unitTimezone,
                                )
                            }
                            else -> {
                                TimelineCancelableEventItem(
                                    eventHistoryItem = eventItem,
                                    timelinePresenter = this,
                                    hasContinuousRecordingOrSvr = hasContinuousRecordingOrSvr,
                                    unitTimeZone = unitTimezone
                                )
                            }
                        }
                        adapterItems.add(singleEventItem)
                    } else {
                        // Add the multiple events view
                        val eventGroupDate = EventGroupDates(Date(interval.startTime), Date(interval.endTime))
                        val eventItems = interval.events
                        // Two or more events in one interval share a single grouped row. Its
                        // thumbnails are keyed by eventId, and its expanded state comes from
                        // areItemsExpanded.
                        val eventThumbnails = buildThumbnailUrlsMap(interval.events)
                        adapterItems.add(
                            TimelineMultipleEventsItem(
                                dates = eventGroupDate,
                                events = eventItems,
                                thumbnailUrls = eventThumbnails,
                                expanded = areItemsExpanded(),
                                viewParams = eventViewParams,
                                unitTimeZone = unitTimezone,
                            )
                        )
                    }
                }
            }
            // Reset after the first day, so the skip applies to at most one day per call.
            firstDateSameAsEarliest = false
        }
    }

    /**
     * Does nothing without an AI search summary. Otherwise it adds the summary row, records that
     * it is shown, sets activeUserQuery to the last user message, and flags the adapter for a full
     * reset.
     */
    private fun addAiSearchSummaryItemIfNeeded(adapterItems: MutableList<IFlexible<*>>) {
        val searchSummary = state.value.searchSummary ?: return
        adapterItems.add(
            TimelineAiSearchSummaryItem(
                summaryModel = AiSearchSummaryModel(summary = searchSummary),
                onClick = { onAiSearchBubbleClick() },
            )
        )
        filtersProvider.setIsTimelineAiSearchSummaryItemShown(true)
        updateState { it.copy(activeUserQuery = it.messages.getLastUserQueryString()) }
        refreshAdapter = true
    }

    /**
     * The empty-result variant: with no days to show, the summary goes to a standalone view
     * instead of a list row, and the adapter is not flagged for a reset.
     */
    private fun addStandaloneAiSearchSummaryItemIfNeeded() {
        val searchSummary = state.value.searchSummary ?: return

        view?.showStandaloneAiSearchSummary(searchSummary)
        filtersProvider.setIsTimelineAiSearchSummaryItemShown(true)
        updateState { it.copy(activeUserQuery = it.messages.getLastUserQueryString()) }
    }

    /**
     * Build the map containing the precise thumbnail URL for each event item
     *
     * @param eventItems The events of a time group
     * @return The Map of thumbnail URLs
     */
    private fun buildThumbnailUrlsMap(eventItems: List<EventHistoryItemPresentable>): LinkedHashMap<Long, ImageUrl> {
        // LinkedHashMap keeps the events' order. Events without a thumbnail URL are left out, and
        // a repeated eventId keeps the later URL.
        val map = LinkedHashMap<Long, ImageUrl>()

        for (item in eventItems) {
            item.buildThumbnailUrl(
                customerId = extraProperties.customerId,
                manager = mMsaManager,
                urlBuilder = urlBuilder
            )?.let { map[item.eventId] = it }
        }
        return map
    }

    /**
     * Adds the row only with daily summary permission, outside the video screen, and when the
     * saved filters allow daily summary items.
     */
    private fun initDailySummary(
        headerDate: Date,
        adapterItems: MutableList<IFlexible<*>>,
        day: EventHistoryDayItemPresentable
    ) {
        if (hasSufficientPermissionsForCustomerId(DailySummaryPermissionChecker(), extraProperties.customerId) &&
            videoSettings?.isInVideoScreen != true &&
            filtersProvider.shouldShowDailySummaryItems(shouldUseActivityFilterEnhancementImpl)
        ) {
            adapterItems.add(
                TimelineDailySummaryItem(
                    daysInPast = AlarmDateUtils.getDaysAgo(headerDate),
                    activityLevel = day.activityBar,
                    dailySummaryHelper = dailySummaryHelper
                )
            )
        }
    }

    /**
     * Build and dispatch an event history request using the available parameters
     */
    private fun makeRequest(
        requestFunction: (EventHistoryRequestParams) -> Unit,
        lastEventItem: EventHistoryItemPresentable? = null,
        latestDateHeader: Date? = null,
        firstLoad: Boolean = false,
        startDate: Date? = null,
        endDate: Date? = null,
        loadDirection: ActivityHistoryLoadDirection = ActivityHistoryLoadDirectionDown
    ) {
        // For downward loads, saves the current cursors for rollback and then installs the given
        // ones. makeEventHistoryRequest passes none, which resets paging to the start.
        if (loadDirection is ActivityHistoryLoadDirectionDown) {
            // Back up values so we can reset if request fails
            tempLastEventItem = this.lastEventItem
            tempLatestDateHeader = this.latestDateHeader

            this.lastEventItem = lastEventItem
            this.latestDateHeader = latestDateHeader
        }

        // Reads this.lastEventItem, which was just replaced above for downward calls. A full load
        // therefore never takes its end date from an older cursor.
        val (startDateSelected, endDateSelected) = selectStartAndEndDates(startDate, endDate)

        // Get the event history filters and access groups chosen by the user
        var eventTypeFilters: HashSet<Int> = hashSetOf()
        var contactFilters: HashSet<String> = hashSetOf()
        val isOnlyMainVideo: Boolean
        var categoryFilters = emptyList<CategoryFilterItem>()
        val showOnlyOpenEyeEvents: Boolean?
        if (shouldUseActivityFilterEnhancementImpl) {
            // Enhancement path: contacts, categories, clip flag and open-eye flag come from a
            // checked quick filter when the bar allows it, otherwise from saved filters. Event
            // type ids are not filled here.
            contactFilters = buildContactIds()
            isOnlyMainVideo = getIsHideOtherVideoClips()
            categoryFilters = buildCategoryFilters()
            showOnlyOpenEyeEvents = getShowOnlyOpenEyeEvents()
        } else {
            // Legacy path: only saved event types are sent, other video clips are always hidden,
            // and the open-eye filter is omitted.
            eventTypeFilters = filtersProvider.eventTypes ?: hashSetOf()
            isOnlyMainVideo = true
            showOnlyOpenEyeEvents = null
        }

        // Fall back to event type 0 when no event type filters are set
        if (eventTypeFilters.isEmpty()) {
            // In enhancement mode the set is never filled above, so such requests always carry a
            // set containing only 0.
            eventTypeFilters = hashSetOf(0)
        }
        // lastEventId comes from the argument, not from the field. orderByOldestFirst is true only
        // for upward loads, videoDeviceId is 0 without video settings, and flags are requested
        // only on the first load.
        requestFunction(
            EventHistoryRequestParams(
                customerId = extraProperties.customerId,
                startDate = startDateSelected,
                endDate = endDateSelected,
                eventTypeFilters = eventTypeFilters,
                userFilters = contactFilters,
                eventRequestSource = EventRequestSourceEnum.EVENT_HISTORY,
                includeFlags = firstLoad,
                orderByOldestFirst = loadDirection is ActivityHistoryLoadDirectionUp,
                lastEventId = lastEventItem?.eventId,
                videoDeviceId = videoSettings?.videoDeviceId ?: 0,
                hideOtherVideoClips = isOnlyMainVideo,
                categoryFilters = categoryFilters,
                showOnlyOpenEyeEvents = showOnlyOpenEyeEvents
            )
        )
    }

    /**
     * Precedence for the end date: the argument, then the downward cursor's date, then the saved
     * end date, then now. The start date falls back to the saved start, then the default past date
     * before the end. A set intent timestamp overrides both.
     */
    private fun selectStartAndEndDates(
        startDate: Date?,
        endDate: Date?
    ): Pair<Date, Date> {
        // For example, a first load with no arguments, no cursor and no saved range ends now and
        // starts at getDefaultLoadingDatePast of now.
        var finalEndDate = endDate ?: lastEventItem?.eventDateParsed
            ?: filtersProvider.endDate
            ?: Date()

        var finalStartDate = startDate ?: filtersProvider.startDate
            ?: finalEndDate.getDefaultLoadingDatePast()

        // The intent window is computed around the timestamp itself, ignoring the arguments and
        // saved dates.
        intentTimestamp?.let {
            Date(it).let {
                finalEndDate = it.getDefaultIntentDateFuture()
                finalStartDate = it.getDefaultIntentDatePast()
            }
        }
        return Pair(finalStartDate, finalEndDate)
    }

    /**
     * A checked quick filter decides the value when the bar is allowed. Otherwise the VIDEO
     * category of the saved list decides, and true is the default when there is no list or no such
     * category.
     */
    private fun getIsHideOtherVideoClips(): Boolean {
        var isHideOtherVideoClips = false
        if (shouldShowQuickFiltersBar && checkedQuickFilter.isChecked) {
            isHideOtherVideoClips = checkedQuickFilter.quickFilter.isHideOtherVideoClips
        } else {
            val videoCategory = filtersProvider
                .filterEnhancementList
            isHideOtherVideoClips = videoCategory?.getCategoryPresentableBy(ActivityFilterOptionsCategoryEnum.VIDEO)
                ?.isHideOtherVideoClips ?: true
        }
        return isHideOtherVideoClips
    }

    /**
     * The same precedence as the clip flag, but with no default: a null saved value is passed on
     * as null.
     */
    private fun getShowOnlyOpenEyeEvents(): Boolean? =
        if (shouldShowQuickFiltersBar && checkedQuickFilter.isChecked) {
            checkedQuickFilter.quickFilter.isShowOnlyOpenEyeEvents
        } else {
            filtersProvider.showOnlyOpenEyeEvents
        }

    /**
     * A checked quick filter's contacts take precedence over the saved contact ids when the bar is
     * allowed.
     */
    private fun buildContactIds(): HashSet<String> =
        if (shouldShowQuickFiltersBar && checkedQuickFilter.isChecked) {
            checkedQuickFilter.contactIds
        } else {
            filtersProvider.contactIds
        }

    /**
     * The checked quick filter's categories take precedence; otherwise the checked categories of
     * the saved enhancement list are used.
     */
    private fun buildCategoryFilters(): List<CategoryFilterItem> {
        return if (shouldShowQuickFiltersBar && checkedQuickFilter.isChecked) {
            checkedQuickFilter.quickFilter.categories
        } else {
            filtersProvider
                .filterEnhancementList
                .checkedCategoryFilters
        }
    }

    /**
     * Construct a request using the available local variables and make the first get events request
     */
    private fun makeEventHistoryRequest(startDate: Date? = null, endDate: Date? = null) {
        // Requires event history permission for this customer. Without it, only a debug line is
        // logged and no request time is stamped.
        if (mMsaManager.hasSufficientPermissionsForCustomerId(
                EventHistoryPermissionsChecker(),
                extraProperties.customerId
            )
        ) {
            // Starts a full load with reset cursors. Flags are requested while none are stored
            // yet, and the date arguments are used only by the video screen and by the date
            // picker.
            client?.let { client ->
                makeRequest(
                    requestFunction = client::doGetEventHistoryV2Request,
                    firstLoad = activityFlags == null,
                    startDate = startDate,
                    endDate = endDate
                )
            }
        } else {
            BaseLogger.d("Selected customer = ${mMsaManager.selectedCustomerId} doesn't have History permission")
            return
        }
        // Stamped even if client is null, since only the permission check guards this line.
        lastGetEventHistoryRequestTime = System.currentTimeMillis()
    }

    /**
     * Construct a request using the available local variables and make an additional get events
     * request in the given direction
     */
    override fun makeAdditionalEventHistoryRequest(loadDirection: ActivityHistoryLoadDirection) {
        // makeRequest returns Unit, so the elvis fallback to the plain additional request runs
        // only off the video screen, or when there is no client.
        videoSettings?.takeIf { it.isInVideoScreen }
            ?.let {
                // Video screen window. Downward: the cursor is lastEventItem, the range runs from
                // the saved start (or the default past before the cursor) up to the cursor's date.
                // Upward: the cursor is firstEventItem, the range runs from its date up to the
                // saved end or now. The regular screen passes only the downward cursor and the
                // header, so dates come from selectStartAndEndDates.
                client?.let { client ->
                    val isLoadDown = loadDirection is ActivityHistoryLoadDirectionDown
                    makeRequest(
                        requestFunction = client::doGetEventHistoryV2AdditionalRequest,
                        lastEventItem = if (isLoadDown) lastEventItem else firstEventItem,
                        latestDateHeader = latestDateHeader,
                        startDate = if (isLoadDown) {
                            (filtersProvider.startDate
                                ?: lastEventItem?.eventDateParsed?.getDefaultLoadingDatePast())
                        } else {
                            firstEventItem?.eventDateParsed
                        },
                        endDate = if (isLoadDown) {
                            lastEventItem?.eventDateParsed
                        } else {
                            (filtersProvider.endDate ?: Date())
                        },
                        loadDirection = loadDirection
                    )
                }
            } ?: client?.let { client ->
                makeRequest(
                    requestFunction = client::doGetEventHistoryV2AdditionalRequest,
                    lastEventItem = lastEventItem,
                    latestDateHeader = latestDateHeader
                )
            }
    }

    /**
     * The cache helpers are wrapped in lazy, so they are resolved only when the client first uses
     * them; responses return to this presenter as the listener.
     */
    override fun createClient(): ActivityHistoryClientImpl =
        ActivityHistoryClientImpl(
            application = mAlarmApplication,
            requestProcessor = mRequestProcessor,
            listener = this,
            lazyEventHistoryCacheHelper = lazy { eventHistoryCacheHelper },
            lazyEventHistoryFiltersCacheHelper = lazy { eventHistoryFiltersCacheHelper }
        )

    /**
     * Does nothing unless the bar is allowed. The suspend call runs in presenterScope, and a null
     * response is ignored.
     */
    private fun makeQuickFilterListRequest() {
        if (shouldShowQuickFiltersBar) {
            presenterScope.launch {
                val client = client ?: return@launch
                // Perform QuickFilterRequest
                client.doQuickFilterListRequest(
                    customerId = extraProperties.customerId
                )
                    ?.let { response ->
                        handleQuickFilterListResponse(response)
                    }
            }
        }
    }

    /**
     * Passing true drops the cached categorized filters first, forcing a network request; a cache
     * hit is handled synchronously.
     */
    private fun makeGetCategorizedActivityFiltersRequest(shouldForceRefresh: Boolean = false) {
        if (shouldForceRefresh) {
            mAlarmApplication.clearCachedResponse(GetCategorizedActivityFiltersResponse::class.java)
        }
        val cachedResponse = mAlarmApplication
            .getCachedResponse(GetCategorizedActivityFiltersResponse::class.java)
        if (cachedResponse == null) {
            presenterScope?.launch {
                val client = client ?: return@launch
                client.doGetCategorizedActivityFiltersRequest(
                    customerId = extraProperties.customerId,
                )?.let { handleGetCategorizedActivityFiltersResponse(it) }
            }
        } else {
            handleGetCategorizedActivityFiltersResponse(cachedResponse)
        }
    }

    /**
     * Maps the response to sorted categories, clears the selected quick filter, and saves the
     * categories. Pending business-hour data pre-checks matching chips once. The events cache is
     * then cleared and events reload.
     */
    private fun handleGetCategorizedActivityFiltersResponse(response: GetCategorizedActivityFiltersResponse) {
        val sortedCategories = categorizedActivityFilterMapper(
            CategorizedActivityFiltersToPresentableMapper.InputModel(
                categoryFiltersResponse = response,
                isVideoAnalyticsWritePermission = mMsaManager.hasSufficientPermissions(VideoAnalyticsPermissionChecker())
            )
        )

        // Read before the clear below, so the pending data is applied exactly once.
        val businessHourCategorizedFilterData = filtersProvider.businessHourCategorizedFilterData

        filtersProvider.clearBusinessHourCategorizedFilterData()
        checkedQuickFilter = QuickFilterModel(QuickFilter(), false)
        filtersProvider.clearCheckedQuickFilter()
        if (businessHourCategorizedFilterData == null) {
            filtersProvider.saveFilterEnhancementList(sortedCategories)
        } else {
            filtersProvider.saveFilterEnhancementList(sortedCategories.checkEventFilterChipsBy(businessHourCategorizedFilterData))
        }
        // When open-eye filtering is available, the saved flag is reset to false on each
        // categorized filters load.
        if (response.canViewOnlyShowOpenEyeEvents) {
            filtersProvider.saveShowOnlyOpenEyeEvents(false)
        }

        view?.onFilterApplied(
            appliedFiltersCount = filtersProvider.getSelectedCategorizedFiltersCount(),
            isAiSearchSummaryAvailable = isAiSearchSummaryAvailable
        )
        view?.refreshFilterToolbarButtonState()
        // Cleared so that the following loadHistoryEvents requests events with the new filters
        // instead of showing the cached list.
        mAlarmApplication.clearCachedResponse(eventHistoryCacheHelper.provideCacheKey())
        loadHistoryEvents()
    }

    /**
     * On the video screen a tap is passed to the view as an event click. Otherwise an action sheet
     * opens, with empty ActivityFlags when no flags are loaded yet.
     */
    override fun showActionSheet(eventHistoryItem: EventHistoryItemPresentable, imageUrl: ImageUrl?) {
        videoSettings?.takeIf { it.isInVideoScreen }
            ?.let {
                view?.onTimelineHistoryEventClicked(eventHistoryItem)
            } ?: view?.showActionSheet(
            TimelineActionSheetParams(
                eventItem = eventHistoryItem,
                thumbnailUrl = imageUrl,
                activityFlags = activityFlags ?: ActivityFlags(),
                customerId = extraProperties.customerId,
                timezoneId = extraProperties.unitTimeZoneId
            )
        )
    }

    /**
     * Zero or negative timestamps are ignored, so an earlier valid timestamp stays in place.
     */
    override fun onIntentTimestampProvided(timestamp: Long) {
        if (timestamp > 0) {
            intentTimestamp = timestamp
        }
    }

    /**
     * Saves plain action sheet parameters as a fallback, then requests the recap using the event
     * date as the file identifier.
     */
    override fun onAlarmRecapEventSelected(
        eventItem: EventHistoryItemContract,
        thumbnailUrl: ImageUrl?,
        eventViewParams: TimelineEventViewParams,
    ) {
        backupRecapActionSheetParams = TimelineActionSheetParams(
            eventItem = eventItem,
            thumbnailUrl = thumbnailUrl,
            activityFlags = activityFlags ?: ActivityFlags(),
            customerId = extraProperties.customerId,
            timezoneId = extraProperties.unitTimeZoneId,
        )

        val eventDate = eventItem.eventDate
        if (!eventDate.isNullOrEmpty()) {
            client?.doGetAlarmRecapInfoRequest(
                customerId = extraProperties.customerId,
                fileIdentifier = eventDate,
            )

            // While the request runs, the view is given a successful response with an empty
            // AlarmRecapInfo.
            val response = GetAlarmRecapInfoResponse(AlarmRecapInfo()).apply {
                isSuccess = true
            }

            view?.showAlarmRecapActionSheet(response, alarmRecapHelper)
        } else {
            // With no event date there is nothing to request, so the plain action sheet opens
            // straight away.
            onAlarmRecapNotFound()
        }
    }

    /**
     * Only presentable items reach showActionSheet; any other implementation of the contract is
     * ignored.
     */
    override fun onEventSelected(eventHistoryItem: EventHistoryItemContract, imageUrl: ImageUrl?) {
        (eventHistoryItem as? EventHistoryItemPresentable)?.let { showActionSheet(it, imageUrl) }
    }

    /**
     * Shows the saved fallback sheet at most once, then clears it.
     */
    override fun onAlarmRecapNotFound() {
        backupRecapActionSheetParams?.let { view?.showActionSheet(it) }
        backupRecapActionSheetParams = null
    }

    /**
     * Permission results go only to the daily summary helper.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        dailySummaryHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Logs an AI search edit event only when the AI summary row is shown, then resets the dialog
     * state before opening the filters screen.
     */
    override fun onAppliedFiltersCountTextClicked() {
        if (filtersProvider.isTimelineAiSearchSummaryItemShown) {
            ADCAnalyticsUtils.logFeatureEvent(AiSearchAnalyticsFeature, AiSearchAnalyticsLlmEditAction.eventName)
        }
        resetDialogState()
        view?.showActivityHistoryCategorizedFiltersFragment()
    }

    /**
     * Launches the create request, then clears the saved range, categorized filters and open-eye
     * flag right away. The clearing does not wait for the coroutine, so it usually happens before
     * the response arrives.
     */
    private fun saveQuickFilter(quickFilter: QuickFilter) {
        presenterScope.launch {
            client
                ?.doCreateQuickFilterRequest(
                    customerId = extraProperties.customerId,
                    quickFilter = quickFilter,
                )?.let { handleCreateQuickFilterResponse(it) }
        }
        filtersProvider.apply {
            clearDateRange()
            clearFilterEnhancementList()
            clearShowOnlyOpenEyeEvents()
        }
    }

    /**
     * On success the created filter becomes the checked selection. The list re-fetch marks its
     * chip by id or description, and validateQuickFiltersStateChanged saves it and reloads events.
     * A failed response changes nothing.
     */
    private fun handleCreateQuickFilterResponse(response: QuickFilterResponse) {
        if (response.isSuccess) {
            clearAiSearchState()
            val quickFilter = QuickFilter(
                id = response.quickFilterId,
                description = response.description,
                daysBack = response.daysBack,
                contactIds = response.contactIds.toHashSetOfStrings(),
                isHideOtherVideoClips = response.hideOtherVideoClips,
                categories = response.categories,
            )
            checkedQuickFilter = QuickFilterModel(quickFilter, true)
            makeQuickFilterListRequest()

            validateQuickFiltersStateChanged()
        }
    }

    /**
     * Acts only when the selection differs from the saved one. It saves the selection, clears the
     * events cache and starts a full load, so toggling the same chip twice triggers no reload.
     */
    private fun validateQuickFiltersStateChanged() {
        if (checkedQuickFilter != filtersProvider.checkedQuickFilter) {
            filtersProvider.saveCheckedQuickFilter(checkedQuickFilter)
            mAlarmApplication.clearCachedResponse(eventHistoryCacheHelper.provideCacheKey())
            makeEventHistoryRequest()
            view?.showMainLoadingSpinner(true)
        }
    }

    /**
     * Restores the cursors saved by the last downward makeRequest and flags the adapter for a full
     * reset. Failed additional requests show load-more again, and failed searches re-enable AI
     * input.
     */
    override fun <T : BaseRequest<*>> onRequestFailed(request: T, exception: HttpException?) {
        super.onRequestFailed(request, exception)
        intentTimestamp = null
        lastEventItem = tempLastEventItem
        latestDateHeader = tempLatestDateHeader
        view?.clearRefreshingSpinner()
        refreshAdapter = true

        when (request) {
            is GetEventHistoryV2AdditionalRequest -> {
                // Notify the Adapter that it can load more later
                view?.showLoadMore()
            }
            is SearchRequest -> {
                updateState { it.copy(text = null, isInputEnabled = true) }
            }
        }
    }

    /**
     * Starts the video timeline over from the chosen day: clears rows, allows upward loading
     * again, and shows an empty list with a spinner.
     */
    override fun onVideoDateSelected(selectedDate: Date) {
        // Clear any existing events
        eventAdapterItems.clear()

        // Allow loading events up again
        videoSettings?.canLoadEventsUp = true

        // Clear adapter. Start loading spinner. Disable pull-to-refresh for now.
        view?.apply {
            disablePullToRefresh()
            showMainLoadingSpinner(true)
            showEventItems(
                items = eventAdapterItems,
                endlessScroll = filtersProvider.isDefaultFilterSelected(mMsaManager.isSystemGroupSelected)
            )
        }

        // Request from the default past date up to the selected date.
        val startDate = selectedDate.getDefaultLoadingDatePast()
        // The selected date is the end of the window, and its default past date is the start.
        val endDate = selectedDate
        makeEventHistoryRequest(startDate, endDate)
    }

    override fun onUpdateVideoDeviceId(deviceId: Int) {
        // In this case, nothing has changed. Don't do anything.
        if (videoSettings?.videoDeviceId == deviceId) {
            return
        }

        // Update the video device
        videoSettings?.videoDeviceId = deviceId

        // Only reload when event type 67 is among the filters
        val eventTypesFilters = filtersProvider.eventTypes
        // A null event type set also stops here, after the device id has already been updated.
        if (eventTypesFilters?.contains(67) != true) {
            return
        }

        // Clear the cache and re-make the request now
        mAlarmApplication.clearCachedResponse(eventHistoryCacheHelper.provideCacheKey())
        // Empties the list before reloading; loadHistoryEvents then misses the cleared cache and
        // requests again.
        eventAdapterItems.clear()
        view?.showEventItems(
            items = eventAdapterItems,
            endlessScroll = filtersProvider.isDefaultFilterSelected(mMsaManager.isSystemGroupSelected)
        )
        loadHistoryEvents()
    }

    /**
     * Starts an upward load only when the reported delta is exactly 0, upward loading is allowed,
     * and no upward load is already running. The guard flag is released in the additional response
     * handler or in onFinishedLoadingAdditionalEventsUp.
     */
    override fun onScrolled(verticalScrollOffset: Int, totalDeltaScrollAmountY: Int, visibleItemCount: Int) {
        val isScrollingUp = totalDeltaScrollAmountY == 0
        // At the top of the list, load newer events if more are available and none are loading.
        if (isScrollingUp && videoSettings?.canLoadEventsUp == true && videoSettings?.isLoadingAdditionalResultsUp != true) {
            videoSettings?.isLoadingAdditionalResultsUp = true
            onLoadMore(verticalScrollOffset, ActivityHistoryLoadDirectionUp)
            view?.showLoadingUp()
        }
    }

    /**
     * Acts only when no bar animation is running; a zero delta leaves the bar as it is.
     */
    override fun onTouchEventActionUpDetected() {
        // User has stopped scrolling vertically -> dismiss or show bar
        if (!isAnimateQuickFiltersBarUpRunning && !isAnimateQuickFiltersBarDownRunning) {
            view?.let { view ->
                when {
                    amountScrollY > 0 && isQuickFiltersBarViewShown -> {
                        // Down is positive. Scrolling down quick bar should disappear
                        view.animateQuickFiltersBarUp()
                    }
                    amountScrollY < 0 && !isQuickFiltersBarViewShown -> {
                        // up is negative. Scrolling up quick bar should re appear.
                        view.animateQuickFiltersBarDown()
                    }
                }
            }
        }
    }

    /**
     * Only the latest delta is kept; the next touch-up event reads it.
     */
    override fun onVerticalScrollDetected(totalDeltaScrollAmountY: Int) {
        amountScrollY = totalDeltaScrollAmountY
    }

    /**
     * The bar counts as visible only once the down animation has finished.
     */
    override fun animateDownQuickFiltersBarEnded() {
        isQuickFiltersBarViewShown = true
        isAnimateQuickFiltersBarDownRunning = false
    }

    /**
     * Hides the bar view after the up animation, in addition to updating the state.
     */
    override fun animateUpQuickFiltersBarEnded() {
        isQuickFiltersBarViewShown = false
        isAnimateQuickFiltersBarUpRunning = false
        view?.hideQuickFiltersBar()
    }

    /**
     * Given a timestamp, scroll the recyclerview to the closest activity timeline event.
     * If shouldAttemptToExpand is true, also expand the item at that position.
     */
    override fun scrollActivityHistoryTimeline(eventTimestampMillis: Long, shouldAttemptToExpand: Boolean) {
        // Nothing happens when no position is found. Expansion changes the rows, so the view
        // receives the updated list before scrolling.
        val eventPosition = eventAdapterItems.getClosestItemPosition(eventTimestampMillis)
        eventPosition?.let { position ->
            if (shouldAttemptToExpand) {
                eventAdapterItems.expandItemAtPosition(position)
                view?.updateEventItems(eventAdapterItems)
            }

            // Skip the scroll if the closest position hasn't changed since the last one.
            if (lastClosestEventPosition == null || position != lastClosestEventPosition) {
                view?.scrollRecyclerToPosition(position)
                lastClosestEventPosition = position
            }
        }
    }

    /**
     * Only the OKAY query class is applied. It saves the returned UTC range, checks exactly the
     * categories in the response, and reloads events; both dates must parse, since the !!
     * operators throw on null.
     */
    override fun handleSearchResponse(
        response: SearchResponse,
        cachedGetCategorizedActivityFiltersResponse: GetCategorizedActivityFiltersResponse,
    ) {
        val queryClass = QueryClassEnum.fromValue(response.queryClass)

        if (queryClass == QueryClassEnum.OKAY) {
            val startDate = BaseDateUtils.parseGmtXmlDate(response.startDateUtc)
            val endDate = BaseDateUtils.parseGmtXmlDate(response.endDateUtc)
            filtersProvider.saveDateRange(startDate!!, endDate!!)

            // Uses the saved enhancement list, or builds one from the cached categorized filters
            // response and saves it, so the chip state can be changed in place.
            val filterEnhancementList = filtersProvider.filterEnhancementList
                ?: categorizedActivityFilterMapper(
                    CategorizedActivityFiltersToPresentableMapper.InputModel(
                        categoryFiltersResponse = cachedGetCategorizedActivityFiltersResponse,
                        isVideoAnalyticsWritePermission = mMsaManager.hasSufficientPermissions(VideoAnalyticsPermissionChecker()),
                    )
                )
                    .also { filtersProvider.saveFilterEnhancementList(it) }
            // Clears every chip first, so that only the categories returned by the search end up
            // checked.
            filterEnhancementList.uncheckAllFilters()
            val filterEnhancementListMapper =
                ResponseCategoryListMapper().invoke(response.categories)
            filterEnhancementList.checkAllFilterChipsBy(filterEnhancementListMapper)

            // Starts a full load with the new range and categories; the bar switches to the
            // applied-filters view only if any category ended up checked.
            makeEventHistoryRequest()
            if (filtersProvider.areCategorizedFiltersSelected()) {
                view?.apply {
                    showCreateQuickFilterBarView()
                    onFilterApplied(
                        appliedFiltersCount = filtersProvider.getSelectedCategorizedFiltersCount(),
                        isAiSearchSummaryAvailable = isAiSearchSummaryAvailable
                    )
                }
            }
        }
    }

    /**
     * Clears the AI range, categorized filters, open-eye flag and summary marker, then reloads
     * events, the chip list and the categorized filters, in the same order as clearing a quick
     * filter.
     */
    override fun resetSearchAndFilters() {
        filtersProvider.apply {
            clearDateRange()
            clearFilterEnhancementList()
            clearShowOnlyOpenEyeEvents()
            clearIsTimelineAiSearchSummaryItemShown()
        }
        makeEventHistoryRequest()
        loadQuickFilterList()
        makeGetCategorizedActivityFiltersRequest()
        view?.refreshFilterToolbarButtonState()
    }

    /**
     * Returns the cached categorized filters if present, otherwise suspends on a fresh request;
     * null when there is no client or the request yields nothing.
     */
    override suspend fun getCategorizedActivityFiltersResponse(): GetCategorizedActivityFiltersResponse? =
        mAlarmApplication.getCachedResponse(GetCategorizedActivityFiltersResponse::class.java)
            ?: client?.doGetCategorizedActivityFiltersRequest(
                customerId = extraProperties.customerId,
            )

    /**
     * True whenever the AI search state holds a summary; passed to the view with every
     * applied-filters count.
     */
    private val isAiSearchSummaryAvailable: Boolean
        get() = state.value.searchSummary != null

    companion object
}
