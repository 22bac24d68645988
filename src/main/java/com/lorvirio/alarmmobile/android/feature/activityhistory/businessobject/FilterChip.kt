/*
 * Describes one filter chip; checked and visible state are mutable, and the type defaults to
 * EVENT.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

data class FilterChip(
    val filterId: String = "",
    val chipTitle: String = "",
    val chipIcon: Int? = null,
    var isChecked: Boolean = false,
    val filterByType: FilterByType = FilterByType.EVENT,
    val categoryId: String = "",
    var isVisible: Boolean = true
)
