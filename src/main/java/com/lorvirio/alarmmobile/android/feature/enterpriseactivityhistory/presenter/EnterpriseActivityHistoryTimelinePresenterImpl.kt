/*
 * Builds the event history timeline for the selected system group. It first makes sure category
 * filters are saved, then requests history days, maps them to presentables and flattens them into
 * flexible adapter items: date headers, unit headers, no-activity rows and single, multiple or
 * cancelable event items. Paging down uses lastEventItem and latestDateHeader as cursor state.
 * makeEventHistoryRequest stashes both in temp fields so onRequestFailed can restore them if a
 * first-page request fails. processHistoryDaysList and addUnitNameHeader share
 * previousRequestLatestDate and previousRequestLatestCustomerId so that the next page does not
 * repeat the unit header that ended the previous one. Before each response is shown, customer
 * permissions are refreshed for customers whose events have thumbnails or are undeleted events of
 * type 99.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.presenter

import android.content.Intent

import com.lorvirio.alarmmobile.android.feature.activityhistory.buildThumbnailUrl
import com.lorvirio.alarmmobile.android.feature.activityhistory.getDefaultLoadingDatePast
import com.lorvirio.alarmmobile.android.feature.activityhistory.hasContinuousRecordingOrSvr
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFilterOptionsCategoryEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryLoadDirection
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.SavedFiltersProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.TimelineEventViewParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.getCategoryPresentableBy
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.checkedCategoryFilters
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.contactIds
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.locationIds
import com.lorvirio.alarmmobile.android.feature.activityhistory.dependencyprovider.ActivityHistoryPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.mapper.CategorizedActivityFiltersToPresentableMapper
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemContract
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.SelectableEventHistoryTimelinePresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base.BaseActivityHistoryTimelinePresenterImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryStrings
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.TimelineNoActivityItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.businessobject.TimelineActionSheetParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.ActivityFlags
import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.businessobject.EnterpriseSavedPreferencesProvider
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.client.EnterpriseActivityHistoryClient
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.client.EnterpriseActivityHistoryClientImpl
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.client.EnterpriseActivityHistoryRequestBuilder
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.model.SystemGroupEventHistoryDayItemPresentable
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.model.SystemGroupEventHistoryItemPresentable
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.model.SystemGroupTimeGroupItemPresentable
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.model.SystemGroupTimelineDateHeaderItem
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.model.mapper.SystemGroupEventHistoryDayItemToPresentableMapper
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view.EnterpriseActivityHistoryTimelineView
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view.adapter.items.EnterpriseTimelineUnitHeaderItem
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view.adapter.items.SystemGroupTimelineCancelableEventItem
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view.adapter.items.SystemGroupTimelineMultipleEventsItem
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view.adapter.items.SystemGroupTimelineSingleEventItem
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.BaseEnterpriseActivityHistoryRequestParams
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.EnterpriseActivityHistoryInitialRequestParams
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.GetEnterpriseActivityHistoryAdditionalRequest
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.GetEnterpriseActivityHistoryAdditionalResponse
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.GetEnterpriseActivityHistoryResponse
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.CustomerPermissionsUpdater
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.android.webservice.response.SystemGroupEventHistoryDayItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.activityhistory.webservices.GetCategorizedActivityFiltersResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.util.images.ImageUrl

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

import java.util.Date
import java.util.TimeZone

import kotlinx.coroutines.launch

/**
 * Unless a CustomerPermissionsUpdater is passed in, one is built from the same application,
 * request processor and MSA manager that go to the base class, so both share one request
 * processor.
 */
class EnterpriseActivityHistoryTimelinePresenterImpl(
    private val filtersProvider: SavedFiltersProvider,
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val dependencyProvider: ActivityHistoryPresenterDependencyProvider = ActivityHistoryPresenterDependencyProvider(isEnterprise = true),
    private val customerPermissionsUpdater: CustomerPermissionsUpdater = CustomerPermissionsUpdater(
        application,
        requestProcessor,
        msaManager,
    ),
) : BaseActivityHistoryTimelinePresenterImpl<EnterpriseActivityHistoryTimelinePresenter, EnterpriseActivityHistoryTimelineView, EnterpriseActivityHistoryClient>(
    application,
    msaManager,
    requestProcessor,
    filtersProvider,
    dependencyProvider,
),
    AlarmClient.AlarmClientListener,
    EnterpriseActivityHistoryTimelinePresenter,
    SelectableEventHistoryTimelinePresenter {
    /**
     * Set only when a non-null first-page response arrives from makeEventHistoryRequest. Cached
     * first-page responses and additional pages leave it unchanged.
     */
    override var lastGetEventHistoryRequestTime: Long = 0
    /**
     * Last event of the loaded data. makeAdditionalEventHistoryRequest uses its eventDateParsed as
     * the end date and its eventId as the cursor. It is null before a first page with events
     * arrives.
     */
    private var lastEventItem: SystemGroupEventHistoryItemPresentable? = null
    /**
     * Snapshot taken at the start of makeEventHistoryRequest. onRequestFailed copies it back into
     * lastEventItem when a non-additional request fails.
     */
    private var tempLastEventItem: SystemGroupEventHistoryItemPresentable? = null
    /**
     * Date of the last history day added by a downward load. The next batch compares its first day
     * to this date to decide whether to skip that day's header. While it is null, the first date
     * header gets the top divider.
     */
    private var latestDateHeader: Date? = null
    private var tempLatestDateHeader: Date? = null
    /**
     * Together with previousRequestLatestCustomerId, this holds the date and customer of the last
     * time group of the most recently processed batch. addUnitNameHeader reads both for the first
     * group of an additional load, then resets them to null and 0.
     */
    private var previousRequestLatestDate: Date? = null
    private var previousRequestLatestCustomerId: Int = 0
    private val activityStrings: ActivityHistoryStrings = dependencyProvider.provideActivityStrings(
        mAlarmApplication.context,
    )
    /**
     * Created on first use and then reused for every first-page and additional response.
     */
    private val eventHistoryDayMapper: SystemGroupEventHistoryDayItemToPresentableMapper by lazy {
        dependencyProvider.provideSystemGroupEventHistoryDayItemMapper(
            application.context,
        )
    }
    private val enterprisePreferencesProvider: EnterpriseSavedPreferencesProvider by lazy {
        dependencyProvider.provideEnterprisePreferencesAdapter()
    }
    private val categorizedFiltersMapper: CategorizedActivityFiltersToPresentableMapper by lazy {
        dependencyProvider.provideCategorizedActivityFilterMapper()
    }

    /**
     * Set to true after any request failure and passed to the view with the next batch of items
     * shown. It is reset to false only once a successful response with history days has been
     * displayed.
     */
    private var refreshAdapter: Boolean = false

    /**
     * Names the first-page response class as the cached response type for the base class's cache
     * clearing; the additional-page and filter responses are not listed.
     */
    override fun getCacheKeysToClear(): List<Class<out BaseResponse>> =
        listOf(
            GetEnterpriseActivityHistoryResponse::class.java,
        )

    /**
     * Called after the EnterpriseActivityHistoryTimelineView is inflated and created
     */
    override fun onViewCreated() {
        // The base setup runs first. Cache clearing then happens before the cache is read below,
        // so loadHistoryEvents only sees what survives it.
        super.onViewCreated()

        handleCacheClearing()
        // Resets the additional-load header state so the first batch on a new view is never
        // compared with a page shown on an earlier one.
        previousRequestLatestDate = null
        previousRequestLatestCustomerId = 0

        // Without saved filters, the filter request runs first and then loads events itself, so
        // events are never requested before filters exist.
        if (filtersProvider.filterEnhancementList == null) {
            makeGetCategorizedActivityFiltersRequest()
        } else {
            loadHistoryEvents()
        }
    }

    override fun onEventSelected(
        eventHistoryItem: EventHistoryItemContract,
        url: ImageUrl?,
    ) {
        // Runs in a coroutine because the permission update suspends. It is awaited before the
        // thumbnail URL and action sheet are built. Items that are not system-group presentables
        // are ignored. Missing flags fall back to a default ActivityFlags, and the unit's own time
        // zone id is passed rather than the saved one.
        presenterScope.launch {
            val systemGroupEventHistoryItem =
                (eventHistoryItem as? SystemGroupEventHistoryItemPresentable) ?: return@launch
            customerPermissionsUpdater.updateCustomerPermissions(listOf(systemGroupEventHistoryItem.customerId))

            view?.showActionSheet(
                TimelineActionSheetParams(
                    eventItem = systemGroupEventHistoryItem,
                    systemGroupEventHistoryItem.buildThumbnailUrl(
                        systemGroupEventHistoryItem.customerId,
                        mMsaManager,
                        urlBuilder,
                    ),
                    systemGroupEventHistoryItem.activityFlags ?: ActivityFlags(),
                    systemGroupEventHistoryItem.customerId,
                    systemGroupEventHistoryItem.unitTimeZone.id,
                ),
            )
        }
    }

    override fun onDialogFinished(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // no actions
    }

    /**
     * A cached filter response is handled at once, on the calling thread. Otherwise the request
     * runs in presenterScope, and a missing client or null response ends there without loading
     * events.
     */
    private fun makeGetCategorizedActivityFiltersRequest() {
        val cachedResponse =
            mAlarmApplication.getCachedResponse(GetCategorizedActivityFiltersResponse::class.java)
        if (cachedResponse == null) {
            presenterScope?.launch {
                val response = client?.doGetCategorizedActivityFiltersRequest() ?: return@launch
                handleGetCategorizedActivityFiltersResponse(response)
            }
        } else {
            handleGetCategorizedActivityFiltersResponse(cachedResponse)
        }
    }

    private fun handleGetCategorizedActivityFiltersResponse(
        response: GetCategorizedActivityFiltersResponse,
    ) {
        // The mapper is always given video analytics write permission as true, whatever the
        // response contains.
        val filterEnhancementList = categorizedFiltersMapper.invoke(
            CategorizedActivityFiltersToPresentableMapper.InputModel(
                categoryFiltersResponse = response,
                isVideoAnalyticsWritePermission = true,
            ),
        )

        filtersProvider.apply {
            // When the response reports canViewOnlyShowOpenEyeEvents, the saved show-only flag is
            // reset to false before the new filter list is saved.
            if (response.canViewOnlyShowOpenEyeEvents) {
                saveShowOnlyOpenEyeEvents(false)
            }
            saveFilterEnhancementList(filterEnhancementList)
        }
        view?.refreshFilterToolbarButtonState()

        // We need to load events after the filter request to ensure the events are filtered properly,
        // so we clear any cached event requests to avoid a cached event response being processed before there are filters
        mAlarmApplication.clearCachedResponse(GetEnterpriseActivityHistoryResponse::class.java)
        loadHistoryEvents()
    }

    /**
     * There are three cases. With no cached response, the spinner is shown and a network request
     * made. With a cached response and no adapter items, the cached response is processed as if it
     * had just arrived, without updating lastGetEventHistoryRequestTime. With a cached response
     * and existing items, those items are re-shown without reprocessing.
     */
    private fun loadHistoryEvents() {
        val cachedResponse =
            mAlarmApplication.getCachedResponse(GetEnterpriseActivityHistoryResponse::class.java)
        if (cachedResponse == null) {
            view?.showMainLoadingSpinner(true)
            makeEventHistoryRequest()
        } else {
            if (eventAdapterItems.isEmpty()) {
                presenterScope.launch {
                    handleEventHistoryResponse(cachedResponse)
                }
            } else {
                view?.showMainLoadingSpinner(false)
                view?.showEventItems(
                    eventAdapterItems,
                    filtersProvider.isDefaultFilterSelected(
                        mMsaManager.isSystemGroupSelected,
                    ),
                )
            }
        }
    }

    /**
     * Clears the cursor state so the first page starts with a fresh lastEventItem and its first
     * date header gets the top divider. The old values are kept in the temp fields in case the
     * request fails.
     */
    fun makeEventHistoryRequest() {
        tempLastEventItem = lastEventItem
        tempLatestDateHeader = latestDateHeader
        lastEventItem = null
        latestDateHeader = null

        // The end date defaults to now, and the start date to getDefaultLoadingDatePast of that
        // end date. Both are read once here, before the coroutine starts.
        val endDate = filtersProvider.endDate ?: Date()
        val startDate = filtersProvider.startDate ?: endDate.getDefaultLoadingDatePast()
        // Uses the time zone saved for the selected system group, or the device's zone id when the
        // saved string is empty.
        val timezone =
            enterprisePreferencesProvider.getTimezone(mMsaManager.selectedSystemGroupId).ifEmpty {
                TimeZone.getDefault().id
            }
        val savedFilters = filtersProvider.filterEnhancementList

        presenterScope.launch {
            // Contact and location ids are joined with ";", so ids 3 and 7 become "3;7". The null
            // argument is the slot where the additional request passes lastEventItem's eventId, so
            // the first page has no cursor. hideOtherVideoClips falls back to true when there are
            // no saved filters or no video category.
            val response = client?.doGetEventHistoryRequest(
                EnterpriseActivityHistoryInitialRequestParams(
                    BaseEnterpriseActivityHistoryRequestParams(
                        mMsaManager.selectedSystemGroupId,
                        timezone,
                        startDate,
                        endDate,
                        null,
                        includeFlags = true,
                        customerEventHistoryUserFilters = savedFilters.contactIds.joinToString(";"),
                        unitIds = savedFilters.locationIds.joinToString(";"),
                        categoryFilters = savedFilters.checkedCategoryFilters,
                        hideOtherVideoClips = savedFilters
                            ?.getCategoryPresentableBy(ActivityFilterOptionsCategoryEnum.VIDEO)
                            ?.isHideOtherVideoClips ?: true,
                    ),
                    deviceTimeZone = TimeZone.getDefault().id,
                ),
            )

            // A null response, for example with no client, leaves the timestamp unchanged and
            // nothing is handled.
            response?.let {
                lastGetEventHistoryRequestTime = System.currentTimeMillis()
                handleEventHistoryResponse(it)
            }
        }
    }

    override fun <T : BaseRequest<*>> onRequestFailed(
        request: T,
        e: HttpException?,
    ) {
        // Only first-page failures restore the cursor. An additional request never cleared it, so
        // after an additional failure lastEventItem still points at the end of the loaded list for
        // a retry.
        super.onRequestFailed(request, e)

        if (request !is GetEnterpriseActivityHistoryAdditionalRequest) {
            lastEventItem = tempLastEventItem
            latestDateHeader = tempLatestDateHeader
        }
        view?.clearRefreshingSpinner()

        // Makes the next successful display ask the view to refresh its adapter.
        refreshAdapter = true

        if (request is GetEnterpriseActivityHistoryAdditionalRequest) {
            // Show the Load More button again
            view?.showLoadMore()
        }
    }

    override fun onEndOfAdditionalResults(loadDirection: ActivityHistoryLoadDirection) {
        view?.showEndOfResults(loadDirection)
    }

    override fun makeAdditionalEventHistoryRequest(loadDirection: ActivityHistoryLoadDirection) {
        // Continues from the last loaded event's parsed date, falling back to the filter end date
        // and then to now. The start date comes from the filters, or getDefaultLoadingDatePast of
        // this end date.
        val endDate = lastEventItem?.eventDateParsed ?: filtersProvider.endDate ?: Date()
        val startDate = filtersProvider.startDate ?: endDate.getDefaultLoadingDatePast()
        val timezone =
            enterprisePreferencesProvider.getTimezone(mMsaManager.selectedSystemGroupId).ifEmpty {
                TimeZone.getDefault().id
            }
        val savedFilters = filtersProvider.filterEnhancementList

        // The params are built before launching, so they capture the cursor as it is at call time.
        // lastEventItem's eventId is passed as the cursor, and is null if no event has loaded yet.
        val params = BaseEnterpriseActivityHistoryRequestParams(
            mMsaManager.selectedSystemGroupId,
            timezone,
            startDate,
            endDate,
            lastEventItem?.eventId,
            includeFlags = true,
            customerEventHistoryUserFilters = savedFilters.contactIds.joinToString(";"),
            unitIds = savedFilters.locationIds.joinToString(";"),
            categoryFilters = savedFilters.checkedCategoryFilters,
            hideOtherVideoClips = savedFilters
                ?.getCategoryPresentableBy(ActivityFilterOptionsCategoryEnum.VIDEO)
                ?.isHideOtherVideoClips ?: true,
        )

        presenterScope.launch {
            val response = client?.doGetEventHistoryAdditionalRequest(params)

            response?.let {
                handleEventHistoryAdditionalResponse(it)
            }
        }
    }

    /**
     * The presenter is the request listener, which is how failed requests reach onRequestFailed
     * above.
     */
    override fun createClient(): EnterpriseActivityHistoryClient =
        EnterpriseActivityHistoryClientImpl(
            requestProcessor = mRequestProcessor,
            application = mAlarmApplication,
            requestBuilder = EnterpriseActivityHistoryRequestBuilder(),
            requestListener = this,
            msaManager = mMsaManager,
        )

    private suspend fun handleEventHistoryResponse(response: GetEnterpriseActivityHistoryResponse) {
        // Permissions are awaited before anything is shown, so items built below use updated
        // customer permissions.
        updateCustomerPermissions(response.historyDays)

        view?.showMainLoadingSpinner(false)
        view?.clearRefreshingSpinner()

        // A null time zone leaves both the saved zone and the time zone button unchanged.
        updateTimezone(
            response.timezone,
            response.shouldHideTimeZonePill,
        )

        // Cleared before the success check, so after an error or an empty response
        // eventAdapterItems holds nothing and a later loadHistoryEvents with a cached response
        // reprocesses it.
        eventAdapterItems.clear()

        if (response.isSuccess) {
            if (response.historyDays.isEmpty()) {
                view?.showError(activityStrings.noEventItems)
            } else {
                val systemGroupEventHistoryDays = eventHistoryDayMapper.invoke(response)

                // Set before processing. It stays null when days exist but contain no events, and
                // an additional request then starts without a cursor.
                lastEventItem = getLastEventItem(systemGroupEventHistoryDays)
                processHistoryDaysList(systemGroupEventHistoryDays, eventAdapterItems)

                view?.showEventItems(
                    eventAdapterItems,
                    filtersProvider.isDefaultFilterSelected(
                        mMsaManager.isSystemGroupSelected,
                    ),
                    refreshAdapter,
                )

                // Reset only after the view has received the items along with the flag.
                refreshAdapter = false

                tokenRefreshed.set(false)
            }
        } else {
            view?.showError(activityStrings.errorLoadingEvents)
        }
    }

    private fun updateTimezone(
        timezone: String?,
        shouldHideTimeZonePill: Boolean,
    ) {
        timezone?.let {
            dependencyProvider.provideEnterprisePreferencesAdapter().saveTimezone(
                it,
                mMsaManager.selectedSystemGroupId,
            )
            view?.updateTimezoneButton(it, shouldHideTimeZonePill)
        }
    }

    /**
     * Keeps time groups with at least one event that has a thumbnail URL or is an undeleted event
     * of type 99, then collects their distinct customer ids. Groups for customers 5, 5 and 8 give
     * [5, 8]. An empty list skips the update call.
     */
    suspend fun updateCustomerPermissions(eventHistoryItems: List<SystemGroupEventHistoryDayItem>) {
        val timeGroupedEventItems =
            eventHistoryItems.flatMap { it.timeGroups }.filter { it.events.any { eventItem -> eventItem.thumbnailUrl != null || eventIsImageSensorNotDeleted(eventItem) } }
        val customerIdList = timeGroupedEventItems.map { it.customerId }.distinct()

        if (customerIdList.isNotEmpty()) {
            customerPermissionsUpdater.updateCustomerPermissions(customerIdList)
        }
    }

    private fun eventIsImageSensorNotDeleted(eventItem: EventHistoryItem) =
        eventItem.eventTypeId == 99 &&
            !eventItem.isDeleted

    /**
     * Items are built into a separate list, and existing items are never cleared.
     * processHistoryDaysList runs as an additional load so its first time group is compared with
     * the end of the previous page. An empty page reports end of results, and a failed response
     * shows an error but keeps the items already loaded.
     */
    suspend fun handleEventHistoryAdditionalResponse(response: GetEnterpriseActivityHistoryAdditionalResponse) {
        updateCustomerPermissions(response.historyDays)

        view?.showMainLoadingSpinner(false)
        view?.clearRefreshingSpinner()

        val flexibleItemsList = mutableListOf<IFlexible<*>>()

        if (response.isSuccess) {
            if (response.historyDays.isNotEmpty()) {
                val systemGroupEventHistoryDays = eventHistoryDayMapper.invoke(response)

                processHistoryDaysList(
                    systemGroupEventHistoryDays,
                    flexibleItemsList,
                    loadDirection = ActivityHistoryLoadDirection.ActivityHistoryLoadDirectionDown,
                    isAdditionalLoad = true,
                )
                // If the new days hold no events, the previous cursor is kept rather than being
                // reset to null.
                lastEventItem = getLastEventItem(systemGroupEventHistoryDays) ?: lastEventItem

                view?.showAdditionalEventItems(
                    flexibleItemsList,
                    filtersProvider.isDefaultFilterSelected(
                        mMsaManager.isSystemGroupSelected,
                    ),
                    refreshAdapter,
                    ActivityHistoryLoadDirection.ActivityHistoryLoadDirectionDown,
                    removeLoadingItem = false,
                )

                refreshAdapter = false

                // Appended only after the view has shown them, so eventAdapterItems mirrors the
                // full list for later cache-based re-display and cancel lookups.
                eventAdapterItems.addAll(flexibleItemsList)
                tokenRefreshed.set(false)
            } else {
                onEndOfAdditionalResults(ActivityHistoryLoadDirection.ActivityHistoryLoadDirectionDown)
            }
        } else {
            view?.showError(activityStrings.errorLoadingEvents)
        }
    }

    /**
     * Returns the last event across all days and time groups, or null when there is no event.
     */
    private fun getLastEventItem(eventHistoryDayList: List<SystemGroupEventHistoryDayItemPresentable>) =
        eventHistoryDayList.flatMap { it.timeGroups }.flatMap { it.events }.lastOrNull()

    /**
     * A refresh always makes a network first-page request, even when a cached response exists.
     */
    override fun doRefreshCalled() {
        super.doRefreshCalled()

        makeEventHistoryRequest()
    }

    override fun onStop() {
        super.onStop()
        // Stops permission-update callbacks while the presenter is stopped.
        customerPermissionsUpdater.unregisterCustomerPermissionUpdatedListener()
    }

    override fun handleCancelCommandResponse(
        eventId: Long,
        canceled: Boolean,
    ) {
        // Matches the first cancelable item with the given eventId. If none matches, nothing is
        // updated, but the failure dialog is still shown when canceled is false.
        val cancelableItems: List<SystemGroupTimelineCancelableEventItem> =
            eventAdapterItems.filterIsInstance<SystemGroupTimelineCancelableEventItem>()
        val correctEventHistoryItem =
            cancelableItems.firstOrNull { it.systemGroupEventHistoryItem.eventId == eventId }

        // Mutates the presentable inside the existing item and then asks the view to redraw only
        // that item's position.
        correctEventHistoryItem
            ?.systemGroupEventHistoryItem
            ?.commandStatus = if (canceled) CancelableCommandStatusEnum.CANCELED else CancelableCommandStatusEnum.FAILED
        correctEventHistoryItem
            ?.position
            ?.let { view?.updateEventItem(it) }

        if (!canceled) {
            view?.showCancelCommandFailedDialog()
        }
    }

    /**
     * historyDays must not be empty, since first() and last() throw NoSuchElementException on an
     * empty list. Both callers invoke it only after checking that the response's historyDays is
     * non-empty. Items are appended to adapterItemsList, and the header state fields are updated
     * as a side effect.
     */
    fun processHistoryDaysList(
        historyDays: List<SystemGroupEventHistoryDayItemPresentable>,
        adapterItemsList: MutableList<IFlexible<*>>,
        loadDirection: ActivityHistoryLoadDirection =
            ActivityHistoryLoadDirection.ActivityHistoryLoadDirectionDown,
        isAdditionalLoad: Boolean = false,
    ) {
        // Starts at 0 so that, outside an additional load, the first time group with a nonzero
        // customer always gets a unit header. It is declared outside the day loop, so a customer
        // carries over from one day to the next.
        var lastEventCustomerId = 0

        // true when the first day falls on the day of the latest date header, so its header is skipped
        val showDateHeader =
            (latestDateHeader?.let {
                AlarmDateUtils.sameDay(
                    it,
                    historyDays.first().date,
                    TimeZone.getTimeZone(
                        enterprisePreferencesProvider.getTimezone(mMsaManager.selectedSystemGroupId).ifEmpty {
                            TimeZone.getDefault().id
                        },
                    ),
                )
            } ?: false)

        // Only the first date header added can get the top divider. It gets it when the list
        // starts fresh or when loading upward.
        var showTopDividerOnDateHeader =
            (latestDateHeader == null || loadDirection is ActivityHistoryLoadDirection.ActivityHistoryLoadDirectionUp)

        // If we are loading down, the latestDateHeader should represent the last date in this response
        if (loadDirection is ActivityHistoryLoadDirection.ActivityHistoryLoadDirectionDown) {
            // Updated before the loop, after the same-day check above was computed against the old
            // value.
            latestDateHeader = historyDays.last().date
        }

        // Starts as the same-day result, so only the first day's header can be skipped. It is set
        // to false after each day. Example: the previous page ended on day D1 and the new batch
        // holds D1 and D2, so D1's header is skipped and D2's is added.
        var vararShowDateHeader = showDateHeader
        var varAdditionalLoad = isAdditionalLoad

        historyDays.forEach { historyDay ->
            if (!vararShowDateHeader) {
                // show the date header

                adapterItemsList.add(
                    SystemGroupTimelineDateHeaderItem(
                        historyDay.dateHeaderTitle,
                        this,
                        showTopDividerOnDateHeader,
                    ),
                )

                // only the first date header shows the top divider
                showTopDividerOnDateHeader = false
            }

            // If there are no time groups for this day, add the no activity item
            if (historyDay.timeGroups.isEmpty()) {
                // A day without time groups gets a no-activity row keyed by the day's time in
                // milliseconds, and its unit headers and events are skipped.
                adapterItemsList.add(TimelineNoActivityItem(historyDay.date.time))
                vararShowDateHeader = false
                return@forEach
            }

            // Each time group is checked for a unit header against the customer of the group just
            // before it.
            for (timeGroupItem in historyDay.timeGroups) {
                //
                // Header
                //

                addUnitNameHeader(
                    varAdditionalLoad,
                    timeGroupItem,
                    historyDay.date,
                    adapterItemsList,
                    lastEventCustomerId,
                )

                //
                // Items
                //

                lastEventCustomerId = timeGroupItem.customerId

                // A group with one event becomes a single or cancelable item, and a larger group
                // becomes one multiple-events item. A group with no events adds no event item but
                // still updates lastEventCustomerId.
                if (timeGroupItem.events.size == 1) {
                    // single timeGroup item
                    val eventHistoryItem =
                        getEventItemForSingleEventTimeGroup(timeGroupItem.events[0])

                    adapterItemsList.add(eventHistoryItem)
                } else if (timeGroupItem.events.isNotEmpty()) {
                    // show multi view events item
                    adapterItemsList.add(buildMultipleEventsItem(timeGroupItem))
                }

                // only the first time group of an additional load is compared with the previous request
                varAdditionalLoad = false
            }

            vararShowDateHeader = false
        }

        // Records the last day and the customer of its last time group for the next additional
        // load. The customer is 0 when the last day has no time groups.
        previousRequestLatestDate = historyDays.lastOrNull()?.date
        previousRequestLatestCustomerId = historyDays.lastOrNull()?.timeGroups?.lastOrNull()?.customerId ?: 0
    }

    private fun addUnitNameHeader(
        isAdditionalLoad: Boolean,
        timeGroupItem: SystemGroupTimeGroupItemPresentable,
        timeGroupItemTitle: Date,
        adapterItemsList: MutableList<IFlexible<*>>,
        lastEventCustomerId: Int,
    ) {
        // In an additional load, a header is added unless both the date and the customer match the
        // end of the previous page. If the previous page ended with customer 12 on day D, a first
        // group for 12 on D gets no header, while a group for 14 gets one. Dates are compared with
        // equals, so they must match to the millisecond.
        if (isAdditionalLoad) {
            // Add a unit header unless the group continues the last date and unit of the previous request
            if (timeGroupItemTitle != previousRequestLatestDate || timeGroupItem.customerId != previousRequestLatestCustomerId) {
                adapterItemsList.add(
                    EnterpriseTimelineUnitHeaderItem(
                        timeGroupItem.hashCode(),
                        mMsaManager.getUnitName(timeGroupItem.customerId),
                    ),
                )
            }

            // Clear last request params
            previousRequestLatestDate = null
            previousRequestLatestCustomerId = 0
        } else {
            // Add a unit header whenever the customer changes
            if ((timeGroupItem.customerId != 0) && (lastEventCustomerId != timeGroupItem.customerId)) {
                adapterItemsList.add(
                    EnterpriseTimelineUnitHeaderItem(
                        timeGroupItem.hashCode(),
                        mMsaManager.getUnitName(timeGroupItem.customerId),
                    ),
                )
            }
        }
    }

    /**
     * Only NOT_CANCELABLE events become plain single items. Every other status gives a cancelable
     * item, which handleCancelCommandResponse can later find by eventId.
     */
    private fun getEventItemForSingleEventTimeGroup(timeGroupItem: SystemGroupEventHistoryItemPresentable): AbstractFlexibleItem<out FlexibleViewHolder> =
        if (timeGroupItem.commandStatus == CancelableCommandStatusEnum.NOT_CANCELABLE) {
            buildSingleEventItem(timeGroupItem)
        } else {
            buildCancelableEventItem(timeGroupItem)
        }

    /**
     * Keeps the events' order, skips events with no thumbnail URL, and for a repeated eventId
     * keeps the later URL at the first key's position.
     */
    private fun buildThumbnailUrlsMap(eventHistoryItems: List<SystemGroupEventHistoryItemPresentable>): LinkedHashMap<Long, ImageUrl> {
        val thumbnailUrlsMap = LinkedHashMap<Long, ImageUrl>()

        eventHistoryItems.forEach { eventItem ->
            eventItem.buildThumbnailUrl(
                eventItem.customerId,
                mMsaManager,
                urlBuilder,
            )?.let { thumbnailUrlsMap[eventItem.eventId] = it }
        }

        return thumbnailUrlsMap
    }

    private fun buildMultipleEventsItem(timeGroupItem: SystemGroupTimeGroupItemPresentable) =
        SystemGroupTimelineMultipleEventsItem(
            timeGroupItem,
            buildThumbnailUrlsMap(timeGroupItem.events),
            areItemsExpanded(),
            getEventViewParams(timeGroupItem.customerId),
        )

    private fun buildSingleEventItem(eventHistoryItem: SystemGroupEventHistoryItemPresentable) =
        SystemGroupTimelineSingleEventItem(
            systemGroupEventHistoryItemPresentable = eventHistoryItem,
            eventHistoryItem.buildThumbnailUrl(
                eventHistoryItem.customerId,
                mMsaManager,
                urlBuilder,
            ),
            getEventViewParams(eventHistoryItem.customerId),
        )

    /**
     * shrinkThumbnailInLandscape is false only on a tablet without the bottom navigation bar. It
     * is true on phones, and on tablets while the bottom navigation is active.
     */
    private fun getEventViewParams(customerId: Int): TimelineEventViewParams =
        TimelineEventViewParams(
            this,
            isInVideoScreen = false,
            inlineVideoClipHelper = inlineVideoClipHelper,
            shrinkThumbnailInLandscape = !mAlarmApplication.isTablet || BottomNavUtils.isBottomNavActive(),
            extendDescription = true,
            hasContinuousRecordingOrSvr = mMsaManager.hasContinuousRecordingOrSvr(
                customerId,
            ),
        )

    /**
     * The presenter is passed as this, so it receives the item's interactions.
     */
    private fun buildCancelableEventItem(eventHistoryItem: SystemGroupEventHistoryItemPresentable) =
        SystemGroupTimelineCancelableEventItem(eventHistoryItem, this)

    companion object
}
