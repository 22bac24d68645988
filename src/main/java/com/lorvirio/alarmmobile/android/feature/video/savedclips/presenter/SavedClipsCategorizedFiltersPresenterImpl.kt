/*
 * Runs a filters screen where the user edits a date range and chip filters grouped by category,
 * then reports whether anything changed. onCreate takes a snapshot of the starting range and
 * categories and builds a separate working list from them. The chip and clear actions change only
 * the working list, and onStart and clearAllChips push it to the view. Apply compares the working
 * state with the snapshot. Only on a difference does it drop the cached SearchResponse and save
 * the range and list through filtersProvider. In every case it finishes with the changed flag.
 * Back closes the screen without saving.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFilterCategoryPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.uncheckAll
import com.lorvirio.alarmmobile.android.feature.activityhistory.dependencyprovider.ActivityHistoryPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base.BaseActivityHistoryFiltersPresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base.BaseFiltersPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilterTimeFrame
import com.lorvirio.alarmmobile.android.feature.video.savedclips.client.SavedClipsCategorizedFiltersClientImpl
import com.lorvirio.alarmmobile.android.feature.video.savedclips.view.SavedClipsCategorizedFiltersView
import com.lorvirio.alarmmobile.android.util.toTimeWithZeroSeconds
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.aisearch.webservice.response.SearchResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import java.util.Date

class SavedClipsCategorizedFiltersPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    dependencyProvider: ActivityHistoryPresenterDependencyProvider = ActivityHistoryPresenterDependencyProvider(true),
) : BaseFiltersPresenterImpl<SavedClipsCategorizedFiltersView, SavedClipsCategorizedFiltersClientImpl>(
    application,
    msaManager,
    requestProcessor,
    dependencyProvider
), BaseActivityHistoryFiltersPresenter {

    /**
     * The three snapshot fields are lateinit and set only in onCreate, so calling apply, clear or
     * onStart before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var originalFilterList: List<ActivityFilterCategoryPresentable>
    private lateinit var currentFilterList: List<ActivityFilterCategoryPresentable>
    private lateinit var originalTimeFrame: SavedClipsFilterTimeFrame

    override fun shouldEnableClearButton(): Boolean = true

    override fun onCreate() {
        super.onCreate()
        // Copies the instants into new Date objects, so in-place mutation of the current Date
        // instances cannot move the snapshot that hasTimeframeChanged compares against.
        originalTimeFrame = SavedClipsFilterTimeFrame(startDate = Date(startDate.time), endDate = Date(endDate.time))
        // A null provider list becomes empty, so both lists start empty and compare equal, and
        // only a date change can count as a change.
        originalFilterList = filtersProvider.filterEnhancementList ?: emptyList()
        // The working list gets a deepCopy of each category, so the chip edits in clearAllChips
        // are made on these copies.
        currentFilterList = originalFilterList.map { category -> category.deepCopy() }
    }

    override fun onStart() {
        // The range is shown before the list, and showing the list also hides the loading spinner.
        specifiedDateRangeClicked()
        showCategorizedFiltersList()
    }

    override fun createClient() = SavedClipsCategorizedFiltersClientImpl(
        mAlarmApplication,
        mRequestProcessor,
        this,
        lazyEventHistoryCacheHelper = lazy { eventHistoryCacheHelper },
        lazyEventHistoryFiltersCacheHelper = lazy { eventHistoryFiltersCacheHelper }
    )

    /**
     * Closes without applyFilters, so edits made on the screen are discarded, and returning true
     * reports the back press as handled.
     */
    override fun handleBackNavigationBehaviour(): Boolean {
        view?.finishFragment()
        return true
    }

    override fun onApplyButtonClicked() {
        applyFilters()
    }

    /**
     * For example, if only the end date moved, hasTimeframeChanged is true: the cache is cleared,
     * the range and list are both saved, and the fragment finishes with true. If nothing differs,
     * nothing is saved and it finishes with false.
     */
    protected fun applyFilters() {
        val filtersChanged = filtersHaveChanged()

        if (filtersChanged) {
            clearCacheOnFiltersChanged()
            filtersProvider.run {
                saveDateRange(startDate, endDate)
                saveFilterEnhancementList(currentFilterList)
            }
        }
        view?.finishFragmentWithResult(filtersChanged)
    }

    override fun clearCacheOnFiltersChanged() {
        // Removes the cached search response so results fetched under the old filters are not
        // shown under the new ones.
        mAlarmApplication.clearCachedResponse(SearchResponse::class.java)
    }

    override fun onClearButtonClicked() {
        // Resets the range to 30 days back through now, with both ends passed through
        // toTimeWithZeroSeconds. This is not saved until Apply.
        startDate = BaseDateUtils.getDateFromDaysBack(30).toTimeWithZeroSeconds()
        endDate = Date().toTimeWithZeroSeconds()
        specifiedDateRangeClicked()
        clearAllChips()
    }

    /**
     * Unchecks device, contact, event type and location entries in place in every working
     * category, then redraws the list.
     */
    private fun clearAllChips() {
        currentFilterList.forEach {
            it.deviceIds.uncheckAll()
            it.contactIds.uncheckAll()
            it.eventTypes.uncheckAll()
            it.locationIds.uncheckAll()
        }
        showCategorizedFiltersList()
    }

    private fun showCategorizedFiltersList() {
        view?.updateFiltersList(currentFilterList)
        view?.showEventFiltersLoadingSpinner(false)
    }

    /**
     * Takes the timeframe check first. The list check uses List inequality, which compares
     * category by category with each element's equals.
     */
    private fun filtersHaveChanged() = when {
        hasTimeframeChanged() -> true
        currentFilterList != originalFilterList -> true
        else -> false
    }

    /**
     * Date equality is by millisecond value, so changing the range and then setting it back to the
     * same instants counts as unchanged.
     */
    private fun hasTimeframeChanged() = startDate != originalTimeFrame.startDate || endDate != originalTimeFrame.endDate

    companion object
}
