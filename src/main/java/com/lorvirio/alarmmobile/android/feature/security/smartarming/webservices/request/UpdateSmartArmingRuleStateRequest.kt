/*
 * Token-authenticated "UpdateSmartArmingRuleState" request. Its constructor stores the two flags
 * as post data. doExtractResponse reads the JSON reply exactly as the rules request does, logs it
 * in debug builds and parses it into an UpdateSmartArmingRuleStateResponse.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.request

import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.UpdateSmartArmingRuleStateResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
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
 * isDisarm and enabled are plain constructor parameters, not properties, so they are used only by
 * the init block below.
 */
class UpdateSmartArmingRuleStateRequest(timeOut: Int, isDisarm: Boolean, enabled: Boolean) : BaseTokenRequest<UpdateSmartArmingRuleStateResponse>(timeOut) {
    override fun getAction(): String = "UpdateSmartArmingRuleState"

    override fun useJson(): Boolean {
        return true
    }

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): UpdateSmartArmingRuleStateResponse? {
        val inputStream: InputStream? = response.body?.byteStream()
        val isDebug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads until the end of the stream
        while (true) {
            // Line terminators are dropped while joining, which leaves the JSON tokens intact.
            val line: String? = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }
        inputStream?.close()
        reader.close()
        bufferedReader.close()
        val responseBody = builder.toString()
        if (isDebug) {
            BaseLogger.pi(responseBody)
        }
        // A body that is the literal null yields a null result; malformed JSON throws instead of
        // returning.
        val parseResult = JSONParser.moshi.adapter(UpdateSmartArmingRuleStateResponse::class.java).fromJson(responseBody)
        response.close()
        return parseResult
    }

    /**
     * init runs after the BaseTokenRequest constructor, so setPostData is available here;
     * Boolean.toString gives "true" or "false", e.g. isDisarm=true, enabled=false sends
     * IsDisarm="true" and IsEnabled="false".
     */
    init {
        setPostData(KEY_IS_DISARM, isDisarm.toString())
        setPostData(KEY_IS_ENABLED, enabled.toString())
    }

    companion object {
        /**
         * These are the post field names under which the two flags are sent.
         */
        private const val KEY_IS_DISARM = "IsDisarm"
        private const val KEY_IS_ENABLED = "IsEnabled"
    }
}
