/*
 * Builds a QuickFilter from a web-service QuickFilterItem, copying fields by name and turning
 * contactIds into a string HashSet through toHashSetOfStrings.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.QuickFilterItem
import com.lorvirio.alarmmobile.android.util.ModelMapper

class QuickFilterItemMapper : ModelMapper<QuickFilterItem, QuickFilter> {
    override fun invoke(inputModel: QuickFilterItem): QuickFilter {
        // Both video-clip flags are carried over here, including showOnlyOpenEyeEvents.
        return QuickFilter(
            id = inputModel.quickFilterId,
            description = inputModel.description,
            daysBack = inputModel.daysBack,
            contactIds = inputModel.contactIds.toHashSetOfStrings(),
            categories = inputModel.categories,
            isHideOtherVideoClips = inputModel.hideOtherVideoClips,
            isShowOnlyOpenEyeEvents = inputModel.showOnlyOpenEyeEvents
        )
    }
}
