/*
 * Sends a BaseTokenRequest asking the server to reorder the quick filters and parses the reply
 * into a QuickFilterListResponse. The constructor stores the ordered ids as post data under the
 * ReorderQuickFilterList action; doExtractResponse later reads the whole raw body, logs it in
 * debug builds and hands it to Moshi.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

/** A request that sends the new order of the QuickFilters and returns the resulting list */
class ReorderQuickFilterListRequest(sessionID: Int, quickFilterIds: List<String>) :
    BaseTokenRequest<QuickFilterListResponse>(sessionID) {

    /**
     * The list order is the order sent, so callers pass ids already in their new positions.
     */
    init {
        val quickFilterIdsString =
            StringUtils.buildStringList(ArrayList(quickFilterIds))

        setBaseTokenRequestPostData("QuickFilterIds", quickFilterIdsString)
    }

    override fun getAction(): String = "ReorderQuickFilterList"

    override fun useJson(): Boolean = true

    override fun doExtractResponse(response: Response): QuickFilterListResponse? {
        val `is`: InputStream? = response.body?.byteStream()
        val debug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(`is`, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads until the end of the stream
        while (true) {
            // readLine drops line terminators, so the joined text has no newlines; JSON outside
            // string values parses the same without them.
            val line = bufferedReader.readLine()
            // Lines are joined without separators.
            if (line == null) {
                break
            }
            builder.append(line)
        }
        `is`?.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        if (debug) {
            BaseLogger.pi(json)
        }
        // fromJson returns null for a body that is the JSON literal null, which the nullable
        // return type passes on.
        val quickFilterListResponse = JSONParser.moshi.adapter(QuickFilterListResponse::class.java).fromJson(json)
        response.close()
        return quickFilterListResponse
    }
}
