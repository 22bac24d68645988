/*
 * Holds the groups of saved-clip filter options returned by the service and derives lists from
 * them. Each getter rebuilds a new list from savedClipFilterOptionGroups on every access, so
 * changes made to a returned list are not seen by later calls.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipFilterOption
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipFilterOptionGroup
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetSavedClipsHistoryFiltersResponse(

    @Json(name = "SavedClipFilterOptionGroups")
    val savedClipFilterOptionGroups: List<SavedClipFilterOptionGroup> = ArrayList()

) : BaseResponse() {

    /**
     * Collects the option ids of default options in every group whose sub id is null or 0; an
     * option with sub id 5 is excluded here even if marked default.
     */
    val defaultFilterOptions: ArrayList<Long> get() {
        val defaultFilterOptions = ArrayList<Long>()

        for(group in savedClipFilterOptionGroups){
            val filteredOptions = group.savedClipFilterOptions.filter{ filter ->
                ((filter.filterOptionSubId == null || filter.filterOptionSubId == 0) && filter.isDefaultFilter == true)
            }

            for(filteredOption in filteredOptions){
                defaultFilterOptions.add(filteredOption.filterOptionId)
            }
        }

        return defaultFilterOptions
    }

    val defaultThirdPartyFilterOptions: ArrayList<Int> get() {
        val defaultThirdPartyFilterOptions = ArrayList<Int>()

        // Only the first group whose description is exactly "Analytic Event Type" is searched,
        // case-sensitively; if none matches, the list is empty.
        val thirdPartyFilterGroup = savedClipFilterOptionGroups.firstOrNull{group -> group.groupDescription.equals("Analytic Event Type")}
        if (thirdPartyFilterGroup != null) {
            val filteredOptions = thirdPartyFilterGroup.savedClipFilterOptions.filter{filter ->
                (filter.filterOptionSubId != null
                        && filter.filterOptionSubId != 0
                        && filter.isDefaultFilter == true)
            }

            for(filteredOption in filteredOptions) {
                // Sub ids, not option ids, are collected here, unlike defaultFilterOptions.
                defaultThirdPartyFilterOptions.add(filteredOption.filterOptionSubId ?: 0)
            }
        }

        return defaultThirdPartyFilterOptions;
    }

    /**
     * Flattens every option, defaults or not, keeping group order and then option order within
     * each group.
     */
    val allFilterOptions: ArrayList<SavedClipFilterOption> get() {
        val allFilterOptions = ArrayList<SavedClipFilterOption>()

        for( group in savedClipFilterOptionGroups) {
            for(option in group.savedClipFilterOptions) {
                allFilterOptions.add(option)
            }
        }

        return allFilterOptions
    }
}
