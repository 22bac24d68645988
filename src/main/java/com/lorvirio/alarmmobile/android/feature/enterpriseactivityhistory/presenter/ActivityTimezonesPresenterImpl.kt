/*
 * Loads the timezones the server offers for the selected system group, turns them into a picker
 * list with one entry per current UTC offset, and saves the user's choice. Once the view is
 * created, a coroutine requests the list, and handleTimezoneListResponse sorts, deduplicates,
 * marks and pushes it to the view. adapterItems is the shared state: onItemChanged flips
 * isSelected flags on its items and onApplyButtonClicked reads the flagged one back. Offsets are
 * computed against the provider's current date, so daylight saving changes which zones count as
 * equal.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.presenter

import androidx.annotation.VisibleForTesting
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.businessobject.ActivityTimezonePresentable
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.client.EnterpriseActivityHistoryClient
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.client.EnterpriseActivityHistoryClientImpl
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.dependencyprovider.ActivityTimezonesDependencyProvider
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view.ActivityTimezonesView
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.GetEnterpriseActivityHistoryResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetSystemGroupTimeZonesResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import java.util.TimeZone
import kotlinx.coroutines.launch

class ActivityTimezonesPresenterImpl @VisibleForTesting constructor(
        app: AlarmApplication,
        private val dependencyProvider: ActivityTimezonesDependencyProvider = ActivityTimezonesDependencyProvider(),
        iMultiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        iRequestProcessor: IRequestProcessor = RequestProcessor()
) : AlarmPresenterImpl<ActivityTimezonesView, EnterpriseActivityHistoryClient>(app, iMultiSystemAccessManager, iRequestProcessor),
        ActivityTimezonesPresenter<ActivityTimezonesView> {

    /**
     * Replaced wholesale on each response, while the presentables inside are mutated in place when
     * the selection changes.
     */
    private var adapterItems: List<ActivityTimezonePresentable> = arrayListOf()
    /**
     * Index used only for scrolling; it keeps its previous value (0 at start) when no item matches
     * the saved zone.
     */
    private var selectedItemId = 0

    /**
     * Invoked when view is created
     */
    override fun onViewCreated() {
        super.onViewCreated()
        getTimeZones()
    }

    private fun getTimeZones() {
        // With no presenterScope or no client nothing is requested, and a null response is
        // dropped, so the loading spinner is left as it was.
        presenterScope?.launch {
            val client = getClient() ?: return@launch

            val systemGroupId = mMsaManager.selectedSystemGroupId
            val deviceTimeZone = TimeZone.getDefault().id
            val response = client.doGetSystemGroupTimeZonesRequest(systemGroupId, deviceTimeZone)
            response?.let { handleTimezoneListResponse(it) }
        }
    }

    /**
     * Items are deduplicated before marking, so at most one item carries the saved zone's offset
     * and selectedItemId points at it; the view gets the list only after the flags are set.
     */
    fun handleTimezoneListResponse(response: GetSystemGroupTimeZonesResponse) {
        adapterItems = response
                .timeZones
                .map {
                    ActivityTimezonePresentable(it)
                }
        // An unrecognized saved ID makes TimeZone.getTimeZone return GMT, so the entry with a zero
        // offset is then preselected.
        val selectedTimeZone = TimeZone.getTimeZone(getSelectedTimezoneFromSharedPrefs())

        updateTimezonesAdapter()
        markSelectedTimezone(adapterItems, selectedTimeZone)

        view?.showManageQuickFiltersLoadingSpinner(false)
        view?.updateTimezonesList(adapterItems)
        view?.scrollToPosition(selectedItemId)
    }

    private fun updateTimezonesAdapter() {
        // Sorts ascending by offset in milliseconds, then keeps the first item per offset; the
        // sort is stable, so among equal offsets the one earliest in the server's order survives.
        // Example: a zone with rawOffset -18000000 in DST with dstSavings 3600000 keys as
        // -14400000 and collides with a non-DST zone whose rawOffset is -14400000.
        adapterItems = ArrayList(
                adapterItems
                        .sortedWith(compareBy { getTimezoneOffsetIncludingDST(TimeZone.getTimeZone(it.timeZoneId)) })
                        .distinctBy { TimeZone.getTimeZone(it.timeZoneId).let(this::getTimezoneOffsetIncludingDST) }
        )
    }

    /**
     * The raw offset, plus the DST saving only while the provider's date falls in daylight time.
     */
    private fun getTimezoneOffsetIncludingDST(timeZone: TimeZone): Int {
        val currentDate = dependencyProvider.provideCurrentDate()
        return if (timeZone.inDaylightTime(currentDate)) {
            timeZone.rawOffset + timeZone.dstSavings
        } else {
            timeZone.rawOffset
        }
    }

    private fun markSelectedTimezone(list: List<ActivityTimezonePresentable>, selectedTimeZone: TimeZone) {
        // Matches by offset, not by ID, so a saved zone absent from the list still selects the
        // entry sharing its offset, and applying then saves that entry's ID.
        list.forEachIndexed { i, it ->
            it.isSelected = getTimezoneOffsetIncludingDST(TimeZone.getTimeZone(it.timeZoneId)) == getTimezoneOffsetIncludingDST(selectedTimeZone)
            if (it.isSelected) {
                selectedItemId = i
            }
        }
    }

    private fun getSelectedTimezone(): String {
        // Empty when nothing is flagged, for example when no entry shares the saved offset and the
        // user tapped none.
        return adapterItems.firstOrNull { it.isSelected }?.timeZoneId ?: ""
    }

    /**
     * Single selection by ID; only the model changes, and the view is not told to redraw here.
     */
    override fun onItemChanged(timezonePresentable: ActivityTimezonePresentable) {
        adapterItems.forEach {
            it.isSelected = it.timeZoneId == timezonePresentable.timeZoneId
        }
    }

    override fun createClient(): EnterpriseActivityHistoryClient? {
        return EnterpriseActivityHistoryClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onApplyButtonClicked() {
        val selectedTimezone = getSelectedTimezone()
        // With nothing selected the empty string is saved, which
        // getSelectedTimezoneFromSharedPrefs treats as no saved zone and replaces with the device
        // zone.
        dependencyProvider.provideEnterprisePreferencesAdapter().saveTimezone(selectedTimezone, mMsaManager.selectedSystemGroupId)
        // Clear any stale activities so fresh data is loaded
        mAlarmApplication.clearCachedResponse(GetEnterpriseActivityHistoryResponse::class.java)
        view?.finishFragment()
    }

    // Gets the timezone selected locally, in shared prefs, which is then marked as selected
    // on the adaptor. If the local timezone is empty, we use the device's timezone
    private fun getSelectedTimezoneFromSharedPrefs(): String {
        val localTimezone = dependencyProvider.provideEnterprisePreferencesAdapter().getTimezone(mMsaManager.selectedSystemGroupId)
        if (localTimezone.isNotEmpty()) return localTimezone

        return TimeZone.getDefault().id
    }
}
