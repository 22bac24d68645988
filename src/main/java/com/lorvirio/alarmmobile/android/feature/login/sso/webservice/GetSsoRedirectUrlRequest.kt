/*
 * Posts the username and a haiku value as the GetSsoRedirectUrl action and turns the JSON reply
 * into a GetSsoRedirectUrlResponse. The overridden hooks configure the base request, and
 * doExtractResponse reads the whole body as UTF-8 text, logs it in debug builds, then parses it
 * with Moshi.
 */
package com.lorvirio.alarmmobile.android.feature.login.sso.webservice

import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.core.webservice.request.BaseActionRequest

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

class GetSsoRedirectUrlRequest(
    username: String,
    haiku: String
) : BaseActionRequest<GetSsoRedirectUrlResponse>() {

    /**
     * Both form fields are set at construction, so the request can be queued as soon as it is
     * built.
     */
    init {
        setPostData("Username", username)
        setPostData("Haiku", haiku)
    }

    override fun getAction(): String {
        return "GetSsoRedirectUrl"
    }

    override fun getBuildConfigHelper(): BuildConfigHelper {
        return AlarmBuildConfig()
    }

    override fun shouldCheckOffSite(response: GetSsoRedirectUrlResponse): Boolean {
        return false
    }

    override fun useJson(): Boolean {
        return true
    }

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetSsoRedirectUrlResponse? {
        val inputStream = response.body?.byteStream()
        val jsonParser = JSONParser
        val isDebug = getBuildConfigHelper().isDebug()

        val inputStreamReader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufReader = BufferedReader(inputStreamReader)
        val builder = StringBuilder()
        var line: String? = null
        // Reading stops at the end of the stream
        while (bufReader.readLine().also { line = it } != null) {
            // readLine strips line terminators, so a multi-line body is joined into one string
            // without newlines.
            builder.append(line)
        }
        inputStream?.close()
        inputStreamReader.close()
        bufReader.close()
        val json = builder.toString()
        // The raw body is logged only in debug builds.
        if (isDebug) {
            BaseLogger.pi(json)
        }
        // fromJson may yield null, and that null is returned to the caller unchanged.
        val responseJson = jsonParser.moshi.adapter(GetSsoRedirectUrlResponse::class.java).fromJson(json)

        response.close()
        return responseJson
    }
}
