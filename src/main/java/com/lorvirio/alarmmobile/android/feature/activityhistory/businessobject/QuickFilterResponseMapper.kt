/*
 * Builds a QuickFilter from a QuickFilterResponse. Contact ids become a string HashSet, and the
 * other fields are copied by name.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.QuickFilterResponse
import com.lorvirio.alarmmobile.android.util.ModelMapper

class QuickFilterResponseMapper : ModelMapper<QuickFilterResponse, QuickFilter> {
    override fun invoke(inputModel: QuickFilterResponse): QuickFilter {
        // isShowOnlyOpenEyeEvents is not passed, so every filter mapped here gets the constructor
        // default of false.
        return QuickFilter(
            id = inputModel.quickFilterId,
            description = inputModel.description,
            daysBack = inputModel.daysBack,
            contactIds = inputModel.contactIds.toHashSetOfStrings(),
            categories = inputModel.categories,
            isHideOtherVideoClips = inputModel.hideOtherVideoClips
        )
    }
}
