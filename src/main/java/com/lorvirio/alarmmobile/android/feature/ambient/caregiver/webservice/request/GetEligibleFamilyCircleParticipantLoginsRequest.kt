/*
 * Calls the GetEligibleFamilyCircleParticipantLogins action and maps the JSON reply with the
 * shared Moshi instance, after reading the body as UTF-8 text and logging it in debug builds.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetEligibleFamilyCircleParticipantLoginsResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Has no init block, so it sends no form field beyond whatever BaseTokenRequest sets up from
 * userId.
 */
class GetEligibleFamilyCircleParticipantLoginsRequest(userId: Int) :
    BaseTokenRequest<GetEligibleFamilyCircleParticipantLoginsResponse>(userId) {

    override fun getAction(): String = "GetEligibleFamilyCircleParticipantLogins"

    /**
     * Lines are joined without their breaks, which valid JSON tolerates. The stream and readers
     * close before parsing and the response after it, and empty text makes Moshi throw while a
     * literal null returns null.
     */
    override fun doExtractResponse(response: Response): GetEligibleFamilyCircleParticipantLoginsResponse? {
        val body: ResponseBody? = response.body
        val stream: InputStream? = body?.byteStream()
        val debug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads until the end of the stream
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }
        stream?.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        if (debug) {
            BaseLogger.pi(json)
        }
        val result = JSONParser.moshi.adapter(GetEligibleFamilyCircleParticipantLoginsResponse::class.java).fromJson(json)
        response.close()
        return result
    }

    /**
     * True pairs with the Moshi-based doExtractResponse above rather than an XML doParseXml
     * override.
     */
    override fun useJson(): Boolean = true
}
