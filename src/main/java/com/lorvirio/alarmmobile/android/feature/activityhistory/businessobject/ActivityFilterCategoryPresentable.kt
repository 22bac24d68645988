package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

/**
 * One category of the categorized activity filters, with its four chip lists. The chips and the
 * expanded/hide-other-clips flags change in place while the user edits; the list is also stored as
 * JSON by ActivityHistoryFiltersPreferencesAdapter.
 */
data class ActivityFilterCategoryPresentable(
    val categoryType: String = "",
    val filterCategoryTitle: String = "",
    val icon: ActivityFilterOptionsCategoryEnum = ActivityFilterOptionsCategoryEnum.MISCELLANEOUS,
    val eventTypes: List<FilterChip> = emptyList(),
    val deviceIds: List<FilterChip> = emptyList(),
    val contactIds: List<FilterChip> = emptyList(),
    val locationIds: List<FilterChip> = emptyList(),
    val shouldShowHideOtherVideoClips: Boolean = false,
    val shouldAddMarginTopToFirstItem: Boolean = false,
    val isVideoAnalyticsWritePermission: Boolean = false,
    var isHideOtherVideoClips: Boolean = true,
    var isExpanded: Boolean = false,
) {

    /**
     * A copy whose chips are copies too, so checking chips on one leaves the other unchanged.
     */
    fun deepCopy(): ActivityFilterCategoryPresentable = copy(
        eventTypes = eventTypes.map { it.copy() },
        deviceIds = deviceIds.map { it.copy() },
        contactIds = contactIds.map { it.copy() },
        locationIds = locationIds.map { it.copy() },
    )
}
