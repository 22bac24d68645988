/*
 * Fetches the next page of Discover documents for one section, continuing after a given article,
 * and parses it into a GetMoreDiscoverContentResponse. It uses the same micro API type and GET
 * method as the dashboard call. Its parameter map adds sectionId and lastArticleId to the shared
 * build number and device type entries. doExtractResponse reads the body as UTF-8, logs it on
 * debug builds and parses it with the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.discover.webservices.request

import com.lorvirio.alarmmobile.android.feature.discover.webservices.response.GetMoreDiscoverContentResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import okhttp3.Response
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset

/**
 * As a data class, two requests for the same lastArticleId and sectionId are equal; when omitted,
 * the ID defaults to empty and the section to 0.
 */
data class GetMoreDiscoverContentRequest(private val lastArticleId: String = "",
                                         private val sectionId: Int = 0)
    : BaseDiscoverRequest<GetMoreDiscoverContentResponse>() {

    private val microApiTypeValue = MicroApiEnum.Discover
    private val requestMethodValue = RequestMethodEnum.GET
    private val requestPathValue = "api/v1/DiscoverDocumentGroups/GetMoreDocuments"

    override val microApiType: MicroApiEnum get() {

        return microApiTypeValue
    }

    override val requestMethod: RequestMethodEnum get() {

        return requestMethodValue
    }

    override val requestPath: String get() {

        return requestPathValue
    }

    /**
     * Starts from a fresh base map and adds the paging keys. For example,
     * GetMoreDiscoverContentRequest("a1", 3) sends applicationBuildNumber, mobileDeviceType,
     * sectionId = "3" and lastArticleId = "a1".
     */
    override val requestParams: HashMap<String, String> get() {

        val requestParams = buildRequestParams()

        requestParams["sectionId"] = sectionId.toString()
        requestParams["lastArticleId"] = lastArticleId

        return requestParams
    }

    /**
     * Declared so Java callers see the IOException that reading the body can raise.
     */
    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetMoreDiscoverContentResponse? {

        val inStream = response.body?.byteStream()
        val debugBuild = getBuildConfigHelper().isDebug

        val inputStreamReader = InputStreamReader(inStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(inputStreamReader)
        var inputString: String?
        val responseStringBuilder = StringBuilder()
        // Line breaks are dropped while joining, which leaves valid JSON equivalent.
        while (true) {
            inputString = bufferedReader.readLine()
            if (inputString == null) {
                break
            }
            responseStringBuilder.append(inputString)
        }

        // The text is fully buffered, so the streams are released before parsing.
        inStream?.close()
        inputStreamReader.close()
        bufferedReader.close()

        val jsonString = responseStringBuilder.toString()

        if (debugBuild) {
            BaseLogger.pi(jsonString)
        }

        // Yields null for a literal null body and throws on JSON that does not match the response
        // type.
        val result = JSONParser.moshi.adapter(GetMoreDiscoverContentResponse::class.java).fromJson(jsonString)
        response.close()
        return result
    }
}
