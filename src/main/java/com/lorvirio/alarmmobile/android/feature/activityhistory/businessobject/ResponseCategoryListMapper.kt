/*
 * Converts each ResponseCategory into a CategoryFilterItem, one for one and in the same order. It
 * copies the category id, event types, device ids and user ids. An empty input list gives an empty
 * result.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import com.lorvirio.alarmmobile.android.util.ModelMapper
import com.lorvirio.alarmmobile.model.activityhistory.businessobject.CategoryFilterItem
import com.lorvirio.alarmmobile.model.aisearch.businessobject.ResponseCategory

class ResponseCategoryListMapper : ModelMapper<List<ResponseCategory>, List<CategoryFilterItem>> {

    override operator fun invoke(inputModel: List<ResponseCategory>): List<CategoryFilterItem> {

        return inputModel.map { responseCategory ->
            CategoryFilterItem(
                categoryId = responseCategory.categoryId,
                eventTypes = responseCategory.eventTypes,
                deviceIds = responseCategory.deviceIds,
                userIds = responseCategory.userIds
            )
        }
    }
}
