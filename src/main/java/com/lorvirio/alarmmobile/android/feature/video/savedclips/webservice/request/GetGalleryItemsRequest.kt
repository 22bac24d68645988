/*
 * Builds the GetGalleryItems call that fetches saved clips matching a SavedClipsFilter. All post
 * fields are set once in init from the filter, and optional fields are skipped when they carry no
 * value. doExtractResponse then turns the HTTP response body into a GetGalleryItemsResponse by
 * reading it fully as UTF-8 text and parsing it with the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.GetGalleryItemsResponse
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response

/**
 * Request class to obtain a collection of Saved Clips
 *
 * @param requestId Unique integer identifying the request within a collection of related requests
 */
class GetGalleryItemsRequest(requestId: Int, filters: SavedClipsFilter)
    : BaseTokenRequest<GetGalleryItemsResponse>(requestId) {

    init {
        setPostData("MaxNumberOfClips", "${filters.maxNumberOfClips}")
        // Each date bound is posted only when set, formatted by BaseDateUtils as a GMT date
        // string. A null start or end date leaves that key out entirely.
        filters.startDate?.let { startDate ->
            setPostData("StartDate", BaseDateUtils.getGmtDateFormatted(startDate))
        }
        filters.endDate?.let { endDate ->
            setPostData("EndDate", BaseDateUtils.getGmtDateFormatted(endDate))
        }
        setPostData("ClipDescriptionFilter", filters.clipDescription)
        setPostData("MacAddress", filters.cameraMacAddress)
        // Deleted clips are always excluded, and this value does not come from the filter.
        setPostData("IncludedDeletedClips", "false")
        setPostData(
            "IncludeOnlyProtectedClips",
            filters.includeOnlyProtectedClips.toString()
        )
        // The clip type is sent as its numeric value, not as the enum name.
        setPostData("ClipTypeFilter", filters.clipTypeFilter.value.toString())

        val filterOptionsAsList = filters.filterOptionsAsList
        // Both option lists are posted only when non-empty, so an empty selection sends no
        // FilterOptions key at all rather than an empty list.
        if (filterOptionsAsList.isNotEmpty()) {
            setPostData(
                "FilterOptions",
                StringUtils.buildLongList(filterOptionsAsList)
            )
        }

        val thirdPartyFilterOptionsAsList = filters.thirdPartyFilterOptionsAsList
        if (thirdPartyFilterOptionsAsList.isNotEmpty()) {
            // Third-party options are joined with buildIntegerList, unlike the Long-based filter
            // options above.
            setPostData(
                "ThirdPartyFilterOptions",
                StringUtils.buildIntegerList(thirdPartyFilterOptionsAsList)
            )
        }

    }

    override fun useJson(): Boolean = true

    override fun getAction(): String = "GetGalleryItems"

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetGalleryItemsResponse? {

        val inputStream: InputStream? = response.body?.byteStream()
        val debug = getBuildConfigHelper().isDebug

        val reader: Reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads lines until the end of the stream
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }
        inputStream?.close()
        reader.close()
        bufferedReader.close()

        val jsonString = builder.toString()
        if (debug) {
            BaseLogger.pi(jsonString)
        }

        // Moshi returns null when the body is the JSON literal null, so callers must handle a null
        // response. Malformed JSON makes fromJson throw instead.
        val parsedResponse =
            JSONParser.moshi.adapter(GetGalleryItemsResponse::class.java)
                .fromJson(jsonString)
        response.close()

        return parsedResponse
    }

}
