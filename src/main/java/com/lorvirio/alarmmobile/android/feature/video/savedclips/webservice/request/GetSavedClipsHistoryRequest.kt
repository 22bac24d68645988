/*
 * Builds the JSON POST request that fetches saved video clip history, turning a SavedClipsFilter
 * and optional search text into named post fields when the object is constructed. getAction
 * supplies the server action name. doExtractResponse then parses the reply into one of two
 * response classes, chosen by the shouldCacheResponse flag given to the constructor.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.GetSavedClipsHistoryResponse
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.GetSavedClipsHistoryResponseNotCached
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.IOException

import okhttp3.Response

class GetSavedClipsHistoryRequest @JvmOverloads constructor(id: Int, filters: SavedClipsFilter, private val shouldCacheResponse: Boolean = true, searchText: String? = null) : BaseTokenRequest<GetSavedClipsHistoryResponse>(id) {
    override fun getAction(): String = "GetSavedClipsHistory"

    init {
        // Every field is set once, here in init, before the request is sent. Dates, filter option
        // lists and search text are added only when present, so the post data leaves them out
        // instead of sending empty values.
        setPostData("MaxNumberOfClips", filters.maxNumberOfClips.toString())

        if (filters.startDate != null) {
            // The date is sent as a GMT-formatted string from BaseDateUtils, not in device-local
            // time.
            setPostData("StartDate", BaseDateUtils.getGmtDateFormatted(filters.startDate!!))
        }

        if (filters.endDate != null) {
            setPostData("EndDate", BaseDateUtils.getGmtDateFormatted(filters.endDate!!))
        }

        setPostData("ClipDescriptionFilter", filters.clipDescription)
        setPostData("MacAddress", filters.cameraMacAddress)
        // Deleted clips are always excluded, because this value is fixed and not read from the
        // filter.
        setPostData("IncludedDeletedClips", "false")
        setPostData("IncludeOnlyProtectedClips", filters.includeOnlyProtectedClips.toString())
        setPostData("ClipTypeFilter", filters.clipTypeFilter.value.toString())

        // An empty option list adds no FilterOptions field at all.
        if (!filters.filterOptionsAsList.isEmpty()) {
            setPostData("FilterOptions", StringUtils.buildLongList(filters.filterOptionsAsList))
        }

        if (!filters.thirdPartyFilterOptionsAsList.isEmpty()) {
            setPostData("ThirdPartyFilterOptions", StringUtils.buildIntegerList(filters.thirdPartyFilterOptionsAsList))
        }

        // Null, empty or whitespace-only text sends no search field.
        if (!searchText.isNullOrBlank()) {
            setPostData("BroadSightSearchText", searchText)
        }
    }

    override fun useJson(): Boolean {
        return true
    }

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetSavedClipsHistoryResponse {
        // The flag only picks which class the body is parsed into; the response is closed after
        // parsing in both branches (parseJSONResponse closes it).
        return if (shouldCacheResponse) {
            JSONParser.parseJSONResponse(response.body?.byteStream(), GetSavedClipsHistoryResponse::class.java, getBuildConfigHelper().isDebug(), response)
        } else {
            JSONParser.parseJSONResponse(response.body?.byteStream(), GetSavedClipsHistoryResponseNotCached::class.java, getBuildConfigHelper().isDebug(), response)
        }
    }
}
