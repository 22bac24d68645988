/*
 * Extension functions and properties over lists of filter categories and their filter chips. The
 * read-only helpers count checked chips, test whether any or all are checked, gather checked ids
 * into sets, and build CategoryFilterItem lists from checked event and device chips. The mutating
 * helpers set isChecked in place on the same chip objects, and the read-only helpers inspect those
 * objects afterwards, so call order matters. For example, checkEventFilterChipsBy clears every
 * chip before applying its own selection, while checkAllFilterChipsBy only adds checks on top of
 * the current state.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import com.lorvirio.alarmmobile.model.activityhistory.businessobject.CategoryFilterItem

/**
 * True when any chip in the event, device, contact or location list of any category is checked. An
 * empty list gives false, and the loop keeps running after a match is found.
 */
fun List<ActivityFilterCategoryPresentable>.areFiltersSelected(): Boolean {
    var result = false
    this.forEach {
        if (it.eventTypes.plus(it.deviceIds).plus(it.contactIds).plus(it.locationIds).areAnyFiltersChecked()) result = true
    }
    return result
}

fun List<ActivityFilterCategoryPresentable>.getCheckedFiltersCount(): Int {
    return this.sumOf {
        it.getCheckedFilterCount()
    }
}

/**
 * Sums the checked chips across all four lists, so 2 checked event chips plus 1 checked device
 * chip gives 3.
 */
fun ActivityFilterCategoryPresentable.getCheckedFilterCount(): Int {
    return eventTypes.count { it.isChecked } + deviceIds.count { it.isChecked } + contactIds.count { it.isChecked } + locationIds.count { it.isChecked }
}

/**
 * fromValue maps an empty or unknown categoryType to MISCELLANEOUS, so only the string "8" matches
 * VIDEO here.
 */
fun ActivityFilterCategoryPresentable.isVideoCategory(): Boolean {
    return ActivityFilterOptionsCategoryEnum.fromValue(categoryType) == ActivityFilterOptionsCategoryEnum.VIDEO
}

/**
 * Every category is mapped, including those with no checked chips, which get a count of 0.
 */
fun List<ActivityFilterCategoryPresentable>.getSelectedCategoriesWithCount(): List<CreateQuickFilterCategoryModel> {
    return this.map { CreateQuickFilterCategoryModel(it.filterCategoryTitle, it.getCheckedFilterCount(), it.icon.iconResource) }
}

/**
 * An empty contactIds set is replaced by a new HashSet, and a non-empty one is returned as it is.
 */
val QuickFilterModel.contactIds get(): HashSet<String> = quickFilter.contactIds.ifEmpty { HashSet() }

/**
 * The empty-string check is needed because split would return [""] and add one empty id; "a;b;a"
 * becomes {"a","b"}.
 */
fun String.toHashSetOfStrings(): HashSet<String> = if (this.isEmpty()) HashSet() else this.split(";").toHashSet()

/**
 * filterList chooses which chip list to read from each category. Ids that are checked in several
 * categories collapse into one set entry, and a null receiver gives an empty set.
 */
fun List<ActivityFilterCategoryPresentable>?.getFilterEnhancementTypes(
        filterList: (ActivityFilterCategoryPresentable) -> List<FilterChip>
): HashSet<String> {
    if (this == null) return HashSet()

    return this
            .asSequence()
            .flatMap(filterList)
            .filter { it.isChecked }
            .mapTo(HashSet()) { it.filterId }
}

/**
 * An empty list is never "all checked". With chips [A checked, OTHER_DETECTED unchecked], the
 * result is true only when isOtherDetectedException is set.
 */
fun List<FilterChip>.areAllFiltersChecked(
        isOtherDetectedException: Boolean = false
): Boolean {
    return when {
        isEmpty() -> false
        // When requested, the "other detected" chip counts as checked regardless of its state
        else -> all {
            (isOtherDetectedException && it.filterId == CustomerEventHistoryEventFilterEnum.OTHER_DETECTED.value.toString()) || it.isChecked
        }
    }
}

fun List<FilterChip>.areAnyFiltersChecked(): Boolean {
    return any { it.isChecked }
}

/**
 * Checked contact or location ids across all categories, or an empty set for a null list.
 */
val List<ActivityFilterCategoryPresentable>?.contactIds: HashSet<String> get() = getFilterEnhancementTypes { it.contactIds }
val List<ActivityFilterCategoryPresentable>?.locationIds: HashSet<String> get() = getFilterEnhancementTypes { it.locationIds }

/**
 * Each item keeps only the checked event and device chips whose categoryId equals the owning
 * categoryType. Categories left with neither are dropped, contact and location chips are not
 * included, and null gives an empty list.
 */
val List<ActivityFilterCategoryPresentable>?.checkedCategoryFilters: List<CategoryFilterItem>
    get() = this?.map { categoryPresentable ->
        CategoryFilterItem(
                categoryPresentable.categoryType,
                categoryPresentable.eventTypes
                        .filter { it.isChecked && it.categoryId == categoryPresentable.categoryType }
                        .map { it.filterId },
                categoryPresentable.deviceIds
                        .filter { it.isChecked && it.categoryId == categoryPresentable.categoryType }
                        .map { it.filterId }
        )
    }
            ?.filter { it.eventTypes.isNotEmpty() || it.deviceIds.isNotEmpty() }
            ?: listOf()

/**
 * For each category, the first CategoryFilterItem with the same id marks matching event, device
 * and contact chips (contacts from userIds). Location chips are left as they are, no chip is
 * unchecked, and the result is null only for a null receiver.
 */
fun List<ActivityFilterCategoryPresentable>?.checkAllFilterChipsBy(categories: List<CategoryFilterItem>): Unit? {
    return this?.forEach { c ->
        val category = categories.firstOrNull { it.categoryId == c.categoryType }
        category?.apply {
            // The incoming id lists become sets so that the per-chip contains checks are hash
            // lookups.
            val eventTypes = eventTypes.toSet()
            val deviceIds = deviceIds.toSet()
            val contactIds = userIds.toSet()

            c.eventTypes.checkAllForCategory(eventTypes)

            c.deviceIds.checkAllForCategory(deviceIds)

            c.contactIds.checkAllForCategory(contactIds)
        }
    }
}

/**
 * Only sets chips to checked, so a chip whose id is absent keeps whatever state it had.
 */
private fun List<FilterChip>.checkAllForCategory(incomeEventTypes: Set<String>) {
    forEach {
        if (incomeEventTypes.contains(it.filterId))
            it.isChecked = true
    }
}

fun List<FilterChip>.uncheckAll() {
    forEach {
        it.isChecked = false
    }
}

/**
 * Returns the same list after mutating it, so callers can chain calls.
 */
fun List<ActivityFilterCategoryPresentable>.uncheckAllFilters(): List<ActivityFilterCategoryPresentable> {
    this.forEach { c ->
        c.eventTypes.uncheckAll()

        c.deviceIds.uncheckAll()

        c.contactIds.uncheckAll()

        c.locationIds.uncheckAll()
    }
    return this
}

fun List<ActivityFilterCategoryPresentable>.checkEventFilterChipsBy(businessHourCategorizedFilterData: BusinessHourCategorizedFilterData): List<ActivityFilterCategoryPresentable> {
    // Required because the loop below touches only one category's event chips, and every other
    // chip must end up unchecked.
    uncheckAllFilters()
    val checkedEventTypes = businessHourCategorizedFilterData.categoryEventFilters.toHashSetOfStrings()
    // A category matches when its string type equals category.toString() of the business-hour
    // data.
    forEach { category ->
        if (category.categoryType == businessHourCategorizedFilterData.category.toString()) {
            category.eventTypes.forEach {
                // Assigns both true and false, so event chips not listed in categoryEventFilters
                // are explicitly cleared.
                it.isChecked = checkedEventTypes.contains(it.filterId)
            }
        }
    }
    return this
}

/**
 * Because empty or unknown types resolve to MISCELLANEOUS, asking for MISCELLANEOUS can return a
 * category with such a type.
 */
fun List<ActivityFilterCategoryPresentable>.getCategoryPresentableBy(category: ActivityFilterOptionsCategoryEnum): ActivityFilterCategoryPresentable? {
    return this.firstOrNull {
        ActivityFilterOptionsCategoryEnum.fromValue(it.categoryType) == category
    }
}
