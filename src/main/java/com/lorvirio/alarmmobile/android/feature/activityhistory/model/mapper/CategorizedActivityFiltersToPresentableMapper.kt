/*
 * Turns a categorized activity filters response into one presentable per catalog category, keeping
 * the catalog's order. For each category, invoke builds four chip lists, one for each of the
 * event, device, user and location filter types, through buildCategorySubsectionList. That helper
 * finds the matching subsection by name and tags each chip with its filter type and the category's
 * categoryType. The video analytics write permission from InputModel is copied onto every
 * category, and it also gates the hide-other-clips option.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.model.mapper

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFilterCategoryPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFilterOptionsCategoryEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryCategorizedFiltersIconProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.FilterByType
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.FilterChip
import com.lorvirio.alarmmobile.android.util.ModelMapper
import com.lorvirio.alarmmobile.model.activityhistory.businessobject.ActivityFilterCategory
import com.lorvirio.alarmmobile.model.activityhistory.webservices.GetCategorizedActivityFiltersResponse

class CategorizedActivityFiltersToPresentableMapper :
    ModelMapper<CategorizedActivityFiltersToPresentableMapper.InputModel, List<ActivityFilterCategoryPresentable>> {

    override fun invoke(inputModel: InputModel): List<ActivityFilterCategoryPresentable> {

        return inputModel.categoryFiltersResponse.catalog.map { category ->
            ActivityFilterCategoryPresentable(
                categoryType = category.categoryType,
                filterCategoryTitle = category.name,
                icon = ActivityFilterOptionsCategoryEnum.fromValue(category.categoryType),
                eventTypes = buildCategorySubsectionList(category,FilterByType.EVENT),
                deviceIds = buildCategorySubsectionList(category,FilterByType.DEVICE),
                contactIds = buildCategorySubsectionList(category,FilterByType.USER),
                locationIds = buildCategorySubsectionList(category,FilterByType.LOCATION),
                shouldShowHideOtherVideoClips = inputModel.isVideoAnalyticsWritePermission && (ActivityFilterOptionsCategoryEnum.fromValue(category.categoryType) == ActivityFilterOptionsCategoryEnum.VIDEO),
                shouldAddMarginTopToFirstItem = ActivityFilterOptionsCategoryEnum.fromValue(category.categoryType) == ActivityFilterOptionsCategoryEnum.VIDEO,
                isVideoAnalyticsWritePermission = inputModel.isVideoAnalyticsWritePermission,
            )
        }
    }

    /**
     * Builds the chips for the first subsection whose name equals the filter type's value, and
     * ignores any later duplicates. A category with no such subsection, or with null
     * filterOptions, yields an empty list rather than null.
     */
    private fun buildCategorySubsectionList(category: ActivityFilterCategory, filterByTypeName: FilterByType): List<FilterChip> {
        return category
            .subsections
            .firstOrNull { it.name == filterByTypeName.value }
            ?.filterOptions
            ?.map { option ->
                FilterChip(
                    filterId = option.id,
                    chipTitle = option.description,
                    chipIcon = ActivityHistoryCategorizedFiltersIconProvider.getIcon(filterByTypeName,option.id),
                    filterByType = filterByTypeName,
                    categoryId = category.categoryType,
                )
            }
            ?.toList()
            ?: emptyList()
    }

    data class InputModel(
        val categoryFiltersResponse: GetCategorizedActivityFiltersResponse,
        val isVideoAnalyticsWritePermission: Boolean,
    )
}
