/*
 * Describes a GET call to the global presence micro API at the presence-state path and turns the
 * HTTP reply into a GetGlobalPresenceStateResponse. The three overridden properties choose the
 * service, the HTTP method and the path. doExtractResponse buffers the whole body as text, logs it
 * in debug builds, then parses it with Moshi.
 */
package com.lorvirio.alarmmobile.android.feature.globalpresence.webservice.request

import com.lorvirio.alarmmobile.android.feature.globalpresence.webservice.response.GetGlobalPresenceStateResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.squareup.moshi.JsonAdapter

import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

class GetGlobalPresenceStateRequest : MicroApiRequest<GetGlobalPresenceStateResponse>() {

    override val microApiType: MicroApiEnum get() {
        return MicroApiEnum.GlobalPresence
    }

    override val requestMethod: RequestMethodEnum get() {
        return RequestMethodEnum.GET
    }

    override val requestPath: String get() {
        return "api/v1/presence-state"
    }

    override fun doExtractResponse(response: Response): GetGlobalPresenceStateResponse? {
        val moshi = JSONParser.moshi

        val inputStream = response.body?.byteStream()
        val isDebug = getBuildConfigHelper().isDebug

        // The body is always decoded as UTF-8, whatever charset the response headers name.
        val streamReader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val reader = BufferedReader(streamReader)
        val sb = StringBuilder()

        var inputStr: String?
        while (true) {
            inputStr = reader.readLine()
            // Stops at end of stream; lines are joined with no separator, which JSON tolerates
            // because its strings cannot hold raw line breaks.
            if (inputStr == null) {
                break
            }
            sb.append(inputStr)
        }

        inputStream?.close()
        streamReader.close()
        reader.close()

        // The body becomes one string so the debug log and the parser see exactly the same text.
        val jsonStr = sb.toString()

        if (isDebug) {
            BaseLogger.pi(jsonStr)
        }

        // Because GetGlobalPresenceStateResponse is marked @JsonClass(generateAdapter = true),
        // Moshi resolves it to GetGlobalPresenceStateResponseJsonAdapter unless a factory
        // registered on this Moshi instance claims the type first.
        val adapter: JsonAdapter<GetGlobalPresenceStateResponse> = moshi.adapter(GetGlobalPresenceStateResponse::class.java)
        val responseObject = adapter.fromJson(jsonStr)
        // The response is closed only after fromJson returns, once the body has been fully read
        // and its readers closed.
        response.close()

        return responseObject
    }
}
