/*
 * Asks an off-site HTTP endpoint whether the system is in an outage and turns the JSON reply into
 * an OffSiteOutageStatus. getOffSiteOutageStatus builds a request holding the locale and an app
 * type string, sends it through HttpUtils, then reads systemInOutage and errorMessage from the
 * reply. Each outcome also sets the shared OffSiteRequestProcessor.outageFlag: the parsed value on
 * success, and false on any caught failure.
 */
package com.lorvirio.alarmmobile.android.webservice

import android.content.Context
import android.util.Base64

import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.HttpUtils
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.webservice.client.OffSiteOutageStatus
import com.lorvirio.alarmmobile.core.webservice.client.OffSiteRequestProcessor

import java.io.IOException
import java.util.Random

import org.json.JSONException
import org.json.JSONObject

class OffSiteRequestProcessorImpl(private val context: Context) : OffSiteRequestProcessor {

    override fun getOffSiteOutageStatus(): OffSiteOutageStatus {
        val offSiteRequest = getOffSiteRequest()
        // Starts as an empty object so the parse-failure log has something to print when the
        // request itself fails.
        var jsonResponse = JSONObject()
        try {
            BaseLogger.i("Sending request to off-site to check for outage: $offSiteRequest")

            jsonResponse = HttpUtils.executeOffSiteHttpRequest(
                offSiteRequest,
                "https://outage-redirect.example/api/MWSOutageRedirect",
                AlarmBuildConfig()
            )
        } catch (exception: IOException) {
            BaseLogger.e("Unable to reach off-site: " + exception.message)
            return getDefaultOutageStatus()
        } catch (exception: JSONException) {
            BaseLogger.e("Unable to parse response from off-site: $jsonResponse and exception message is ${exception.message}")
            return getDefaultOutageStatus()
        }

        try {
            // Only a value equal to the string "true" counts as an outage; any other value gives
            // false.
            val isOutage = jsonResponse.get("systemInOutage") == "true"
            OffSiteRequestProcessor.outageFlag.set(isOutage)
            return OffSiteOutageStatus(isOutage, jsonResponse.get("errorMessage").toString())
        } catch (exception: IOException) {
            BaseLogger.e("Unable to reach off-site: " + exception.message)
            return getDefaultOutageStatus()
        } catch (exception: JSONException) {
            BaseLogger.e("Unable to parse response from off-site: $jsonResponse and exception message is ${exception.message}")
            return getDefaultOutageStatus()
        }
    }

    /**
     * Fallback for when the endpoint can't be reached or its reply can't be read: no outage and an
     * empty message, with the shared flag cleared to match.
     */
    private fun getDefaultOutageStatus(): OffSiteOutageStatus {
        OffSiteRequestProcessor.outageFlag.set(false)
        return OffSiteOutageStatus(false, "")
    }

    private fun getOffSiteRequest(): JSONObject {
        val locale = StringUtils.buildCultureString(context)
        // The random number lies in 0..999999 and is zero-padded to six digits, so 4217 becomes
        // "004217".
        val informationZoneId = String.format("%06d", Random(System.currentTimeMillis()).nextInt(1000000))
        val encodedString = Base64.encodeToString(informationZoneId.toByteArray(), Base64.NO_WRAP)

        val appId = "YOUR_APP_ID"
        val encodedAppId = Base64.encodeToString(appId.toByteArray(), Base64.NO_WRAP)
        // The result is adc_, then the Base64 of the six digits, an underscore, then the Base64 of
        // the app id; NO_WRAP keeps each encoding free of line breaks.
        val mobileAppType = "adc_${encodedString}_${encodedAppId}"

        return JSONObject()
            .put("locale", locale)
            .put("mobileAppType", mobileAppType)
    }

    companion object
}
