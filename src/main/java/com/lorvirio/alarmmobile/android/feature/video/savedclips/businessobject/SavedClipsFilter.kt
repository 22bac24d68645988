/*
 * Holds the saved-clip search criteria as a parcelable value: camera, time frame with its date
 * range, description text, a protected-only flag and two sets of selected filter option ids. On
 * construction the init block asks EventHistorySearchParameters for the dates and clip cap that
 * match the time frame, and replaces the fields with them. The reset methods restore groups of
 * fields, and areDefaultFilters combines the per-field checks to tell whether anything differs
 * from the defaults.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import android.os.Parcelable

import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.common.util.VideoSharedPreferenceHelper
import com.lorvirio.alarmmobile.android.util.EventHistorySearchParameters
import com.lorvirio.alarmmobile.core.util.BaseDateUtils

import kotlinx.parcelize.Parcelize

import java.util.Date

@Parcelize
data class SavedClipsFilter(
    val clipTypeFilter: VideoEventTypeFilterEnum = VideoEventTypeFilterEnum.ALL_DEVICES,
    var cameraMacAddress: String = "",
    var timeFrameType: TimeFrameFilterEnum = VideoSharedPreferenceHelper.DEFAULT_TIME_FRAME,
    var startDate: Date? = null,
    var endDate: Date? = null,
    var clipDescription: String = "",
    var includeOnlyProtectedClips: Boolean = false,
    var filterOptions: MutableSet<Long> = LinkedHashSet(),
    var thirdPartyFilterOptions: MutableSet<Int> = LinkedHashSet()
) : Parcelable {

    // capped by the search parameters of the time frame
    var maxNumberOfClips: Int = 200
        /**
         * Only the init block assigns this, so later changes to timeFrameType or the dates leave
         * the cap as it was at construction.
         */
        private set

    /**
     * Builds a new list on every access, in set iteration order, so edits to the list do not reach
     * filterOptions.
     */
    val filterOptionsAsList: ArrayList<Long>
        get() { return filterOptions.toCollection(ArrayList()) }
    val thirdPartyFilterOptionsAsList: ArrayList<Int>
        get() { return thirdPartyFilterOptions.toCollection(ArrayList()) }


    init {
        // get appropriate start/end dates based off the time frame type
        val searchParams = EventHistorySearchParameters.getEventHistorySearchParameters(timeFrameType.value,
            startDate, endDate, false)
        startDate = searchParams.startDate
        endDate = searchParams.endDate
        // The 200 initializer runs first because it is declared above this block, so it is always
        // replaced here.
        maxNumberOfClips = searchParams.numEvents
    }

    fun setFilterOptionsFromIdList(filterOptionsIdList: List<Long>, thirdPartyFilterOptionsIdList: List<Int>) {
        // Duplicate ids collapse, so [3, 3, 5] becomes {3, 5}, and the plain hash sets drop the
        // insertion order that the default LinkedHashSet kept.
        this.filterOptions = filterOptionsIdList.toHashSet()
        this.thirdPartyFilterOptions = thirdPartyFilterOptionsIdList.toHashSet()
    }

    private fun resetDescriptionAndProtected() {
        clipDescription = ""
        includeOnlyProtectedClips = false
    }

    // resets every filter, with the date range starting one day back
    fun resetFilters(filterOptions: ArrayList<Long>, thirdPartyFilterOptions: ArrayList<Int>) {
        resetDescriptionAndProtected()
        setFilterOptionsFromIdList(filterOptions, thirdPartyFilterOptions)
        cameraMacAddress = ""
        timeFrameType = VideoSharedPreferenceHelper.DEFAULT_TIME_FRAME
        startDate = BaseDateUtils.getDateFromDaysBack(1)
        endDate = Date()
    }

    fun resetNonNestFilters() {
        resetDescriptionAndProtected()
        // Only the first-party set is cleared, while the camera, time frame, dates and
        // thirdPartyFilterOptions are kept.
        filterOptions = LinkedHashSet()
    }

    fun areDefaultFilters(allFilterOptions: List<SavedClipFilterOption>, isAiphoneInstalled: Boolean): Boolean {
        // The && chain stops at the first false, so the option loop runs only when the simpler
        // checks all pass.
        return this.isDefaultCameraName()
                && this.isDefaultTimeFrame()
                && this.isDefaultDescription()
                && this.isDefaultProtected()
                && this.isDefaultFilterOption(allFilterOptions, isAiphoneInstalled)
    }

    fun isDefaultDescription(): Boolean {
        return clipDescription == ""
    }

    fun isDefaultCameraName(): Boolean {
        return cameraMacAddress == ""
    }

    fun isDefaultTimeFrame(): Boolean {
        return timeFrameType == VideoSharedPreferenceHelper.DEFAULT_TIME_FRAME
    }

    fun isDefaultProtected(): Boolean {
        return !includeOnlyProtectedClips
    }

    fun isDefaultFilterOption(allFilterOptions: List<SavedClipFilterOption>, isAiphoneInstalled: Boolean): Boolean {
        if (isAiphoneInstalled) {
            // In this case allFilterOptions is ignored, and default means that nothing is selected
            // in either set.
            return this.filterOptions.isEmpty() && this.thirdPartyFilterOptions.isEmpty()
        } else {
            for (filterOption in allFilterOptions) {
                // An option with a non-null, nonzero subId is looked up by that subId in the
                // third-party set; any other option is looked up by filterOptionId in the
                // first-party set.
                val isFilterChecked: Boolean = if (filterOption.filterOptionSubId != null && filterOption.filterOptionSubId != 0) {
                    this.thirdPartyFilterOptions.contains(filterOption.filterOptionSubId)
                } else {
                    this.filterOptions.contains(filterOption.filterOptionId)
                }

                // if a filter that isn't default is checked , OR a filter that is default isn't checked
                // return false
                val filterIsNonDefaultAndIsChecked = isFilterChecked && !filterOption.isDefaultFilter
                val filterIsDefaultAndIsNotChecked = !isFilterChecked && filterOption.isDefaultFilter

                if (filterIsNonDefaultAndIsChecked || filterIsDefaultAndIsNotChecked) {
                    return false
                }
            }
        }

        // This is reached when every listed option is in its default state; ids in the sets that
        // match no listed option are never checked, and an empty allFilterOptions gives true.
        return true
    }

    companion object
}
