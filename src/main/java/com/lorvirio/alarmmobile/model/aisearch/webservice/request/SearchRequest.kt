/*
 * Describes the POST call to the activity search micro API: the JSON body is built once from the
 * SearchModel when the request is constructed, and the reply body stream is parsed into a
 * SearchResponse.
 */
package com.lorvirio.alarmmobile.model.aisearch.webservice.request

import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.activityhistory.businessobject.ActivityFilterCategory
import com.lorvirio.alarmmobile.model.aisearch.businessobject.ActivitySearchCatalog
import com.lorvirio.alarmmobile.model.aisearch.businessobject.SearchModel
import com.lorvirio.alarmmobile.model.aisearch.webservice.response.SearchResponse
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.io.IOException

import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

class SearchRequest(model: SearchModel) :
    MicroApiRequest<SearchResponse>() {
    override val microApiType: MicroApiEnum
        get() = MicroApiEnum.AiSearch
    override val requestMethod: RequestMethodEnum
        get() = RequestMethodEnum.POST
    override val requestPath: String
        get() = "api/v1/activity/search"

    /**
     * The body is computed in the initializer, so it holds the model's values as they were when
     * this request was created.
     */
    override val requestBody: JSONObject = JSONObject().apply {
        put("context", model.context.value)
        put("userQuery", model.userQuery)
        put("timestampWithOffsets", model.timestampWithOffsets)

        // Each catalog list is sent only when it is non-empty, so an empty list leaves its key out
        // instead of sending []. Moshi writes the list as a JSON string, which JSONArray parses
        // again so the value is nested as an array rather than a quoted string.
        if (model.catalogMws.isNotEmpty()) {
            val moshi = Moshi.Builder().build()
            val type = Types.newParameterizedType(List::class.java, ActivityFilterCategory::class.java)
            val adapter = moshi.adapter<List<ActivityFilterCategory>>(type)
            val jsonString = adapter.toJson(model.catalogMws)
            put("catalogMws", JSONArray(jsonString))
        }
        if (model.catalog.isNotEmpty()) {
            val moshi = Moshi.Builder().build()
            val type = Types.newParameterizedType(List::class.java, ActivitySearchCatalog::class.java)
            val adapter = moshi.adapter<List<ActivitySearchCatalog>>(type)
            val jsonString = adapter.toJson(model.catalog)
            put("catalog", JSONArray(jsonString))
        }
    }

    /**
     * Reads the body as a stream, which is null when the response has no body, and parses it with
     * JSONParser using the build config's debug flag. The response is then closed.
     */
    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): SearchResponse? {
        val responseBody = response.body
        val inputStream = responseBody?.byteStream()
        return JSONParser.parse(inputStream, SearchResponse::class.java, getBuildConfigHelper().isDebug).also {
            response.close()
        }
    }
}
