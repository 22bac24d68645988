/*
 * Builds the request that sets a car's arming override for a device and token, and turns the HTTP
 * reply into a SetCarArmingOverrideResponse. The constructor stores the override as post data.
 * doExtractResponse reads the whole body as UTF-8 text, logs it in debug builds, parses it with
 * the shared Moshi instance and then closes the response.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.request

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.SetCarArmingOverrideResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.Response

class SetCarArmingOverrideRequest(deviceId: Int, tokenId: Int, override: Int) :
        BaseDeviceIdTokenRequest<SetCarArmingOverrideResponse>(deviceId, tokenId) {

    init {
        // The override goes out as decimal text under the "OverrideState" key, so 2 is sent as
        // "2".
        setPostData("OverrideState", override.toString())
    }

    override fun getAction(): String {
        return "SetCarArmingOverride"
    }

    override fun useJson(): Boolean {
        return true
    }

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): SetCarArmingOverrideResponse? {
        val `is`: InputStream?
        if (response.body != null) {
            `is` = response.body!!.byteStream()
        } else {
            `is` = null
        }

        val debug = getBuildConfigHelper().isDebug()

        val sb = StringBuilder()
        var line: String?

        val isr = InputStreamReader(`is`, Charset.forName("UTF-8"))
        val br = BufferedReader(isr)

        // Reading stops at the end of the stream
        while (true) {
            // readLine drops line endings, so lines are joined with no separator: a body of
            // "{\n\"a\":1}" becomes "{\"a\":1}", which is still valid JSON.
            line = br.readLine()
            if (line != null) {
                sb.append(line)
                continue
            }
            break
        }

        `is`?.close()
        isr.close()
        br.close()

        val responseString = sb.toString()
        if (debug) {
            BaseLogger.pi(responseString)
        }

        // The result is nullable because Moshi's fromJson returns null when the body is the JSON
        // literal null.
        val result = JSONParser.moshi.adapter(SetCarArmingOverrideResponse::class.java).fromJson(responseString)
        response.close()
        return result
    }

    companion object
}
