/*
 * Posts a nickname and a fence id to the CreateMyFamilyCircleProfile action, with no care receiver
 * or login field, and maps the JSON reply with the shared Moshi instance. doExtractResponse reads
 * the body as UTF-8 text, logs it in debug builds and parses it once the streams are closed.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.CreateMyFamilyCircleProfileResponse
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

class CreateMyFamilyCircleProfileRequest(
    userId: Int,
    nickname: String,
    fenceId: String
) : BaseTokenRequest<CreateMyFamilyCircleProfileResponse>(userId) {

    override fun getAction(): String = "CreateMyFamilyCircleProfile"

    /**
     * The joined lines lose their line breaks, which JSON does not need. Empty text makes Moshi
     * throw, while the literal null yields null.
     */
    override fun doExtractResponse(response: Response): CreateMyFamilyCircleProfileResponse? {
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
        val result = JSONParser.moshi.adapter(CreateMyFamilyCircleProfileResponse::class.java).fromJson(json)
        response.close()
        return result
    }

    /**
     * True pairs with the Moshi parsing above, unlike the XML requests that override doParseXml.
     */
    override fun useJson(): Boolean = true

    /**
     * Both values are posted as given, with no empty check.
     */
    init {
        setPostData("Nickname", nickname)
        setPostData("FenceId", fenceId)
    }
}
