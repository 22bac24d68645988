/*
 * Posts the "LoginSetup" action as JSON and decodes the reply into a LoginSetupResponse. The post
 * carries the Haiku value, the given customerId under the key EmailAddress and the culture. The
 * post data is fixed at construction. doExtractResponse buffers the full body as UTF-8 and prints
 * it only when AlarmBuildConfig reports a debug build. It then parses the text with the Moshi
 * instance held by JSONParser. No response triggers an off-site check.
 */
package com.lorvirio.alarmmobile.android.feature.login.helper.webservice.request

import com.lorvirio.alarmmobile.android.feature.login.helper.webservice.response.LoginSetupResponse
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.core.webservice.request.BaseActionRequest

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response
import okhttp3.ResponseBody

class LoginSetupRequest(customerId: String, culture: String) : BaseActionRequest<LoginSetupResponse>() {

    override fun getBuildConfigHelper(): AlarmBuildConfig = AlarmBuildConfig()

    init {
        setPostData("Haiku", VersionUtils.getHaiku())
        // The constructor parameter named customerId is posted under the key EmailAddress.
        setPostData("EmailAddress", customerId)
        setPostData("Culture", culture)
    }

    override fun useJson(): Boolean {
        return true
    }

    override fun shouldCheckOffSite(response: LoginSetupResponse): Boolean {
        return false
    }

    override fun getAction(): String {
        return "LoginSetup"
    }

    @Throws(Exception::class)
    override fun doExtractResponse(response: Response): LoginSetupResponse? {
        val body: ResponseBody? = response.body
        // A null body makes the stream!! below throw NullPointerException.
        val stream: InputStream? = body?.byteStream()
        val parser = JSONParser
        val printOutput = getBuildConfigHelper().isDebug

        // Reading stops at the end of the stream
        val reader: Reader = InputStreamReader(stream!!, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        while (true) {
            val line = bufferedReader.readLine()
            // Stops at the end of the stream. An empty body gives an empty string that Moshi
            // rejects.
            if (line == null) {
                break
            }
            // Lines are appended without their terminators, so a body spread over several lines
            // becomes one continuous JSON string.
            builder.append(line)
        }
        stream.close()
        reader.close()
        bufferedReader.close()
        // The text is complete before logging, so the debug print shows exactly what Moshi parses.
        val json = builder.toString()
        if (printOutput) {
            BaseLogger.pi(json)
        }

        val result = parser.moshi.adapter(LoginSetupResponse::class.java).fromJson(json)
        response.close()
        return result
    }

    companion object
}
