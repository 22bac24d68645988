/*
 * Builds the first enterprise activity history request and parses its JSON reply into
 * GetEnterpriseActivityHistoryResponse. The base class receives only the shared parameters taken
 * from the initial params, and the device time zone is then added as post data. The reply body is
 * gathered into one string and its streams are closed. The string is parsed with the shared Moshi
 * instance, and the response is closed afterwards.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.Response

class GetEnterpriseActivityHistoryRequest(params: EnterpriseActivityHistoryInitialRequestParams)
    : BaseGetEnterpriseActivityHistoryRequest<GetEnterpriseActivityHistoryResponse>(params.baseRequestParams) {

    /**
     * Runs after the base constructor has taken the shared parameters, so DeviceTimeZone is added
     * on top of whatever the base class sets up.
     */
    init {
        setPostData("DeviceTimeZone", params.deviceTimeZone)
    }

    /**
     * The body is read line by line to its end and joined without breaks. It is logged only in
     * debug builds.
     */
    override fun doExtractResponse(response: Response): GetEnterpriseActivityHistoryResponse? {
        val `inputStream` = response.body?.byteStream()
        val jsonParser = JSONParser
        val isDeveloperModeEnabled = getBuildConfigHelper().isDebug
        val reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val buffer = BufferedReader(reader)
        val out = StringBuilder()

        // Reading stops at the end of the stream
        while (true) {
            val line = buffer.readLine()
            if (line == null) {
                break
            }

            out.append(line)
        }

        // The raw stream and both readers are closed once the text is fully buffered; parsing
        // works only on the in-memory string.
        `inputStream`?.close()
        reader.close()
        buffer.close()

        val jsonString = out.toString()

        if (isDeveloperModeEnabled) {
            BaseLogger.pi(jsonString)
        }

        // The adapter is looked up by class on each call, and its nullable result is returned as
        // is.
        val responseContainer = jsonParser.moshi.adapter(GetEnterpriseActivityHistoryResponse::class.java).fromJson(jsonString)

        response.close()

        return responseContainer
    }
}
