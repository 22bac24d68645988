/*
 * Sends a token-authenticated JSON request that sets a care receiver's onboarding status and turns
 * the reply into a SetFamilyCircleOnboardingStatusResponse. The constructor fixes the post fields.
 * doExtractResponse reads the whole body into one string, logs it only in debug builds, then
 * parses it with the shared Moshi instance from JSONParser. The first constructor argument is
 * handed to the base class as customerId.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.webservice

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.SetFamilyCircleOnboardingStatusResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.Response

class SetFamilyCircleOnboardingStatusRequest(
    requestId: Int,
    careReceiverId: Int,
    onboardingStatus: Int,
) : BaseTokenRequest<SetFamilyCircleOnboardingStatusResponse>(customerId = requestId) {
    companion object {
        private const val ACTION = "SetFamilyCircleOnboardingStatus"
    }

    override fun getAction() = ACTION
    override fun useJson() = true

    init {
        // Both ids are sent as decimal strings, for example a care receiver id of 42 is posted as
        // "42".
        setPostData("CareReceiverId", careReceiverId.toString())
        setPostData("OnboardingStatus", onboardingStatus.toString())
    }


    /**
     * Reading the full body before parsing lets the raw text be logged exactly as it was parsed.
     */
    override fun doExtractResponse(response: Response): SetFamilyCircleOnboardingStatusResponse? {
        val inputStream = response.body?.byteStream()

        //extract the string and log it
        val parser = JSONParser
        val logResponse = getBuildConfigHelper().isDebug()
        val reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)

        val sb = StringBuilder()
        // readLine strips line endings, so a body spread over several lines is joined with no
        // separators, which leaves JSON content unchanged.
        do {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            } else {
                sb.append(line)
            }
        } while (true)

        inputStream?.close()
        reader.close()
        bufferedReader.close()
        // The streams are closed before parsing, because Moshi works on this in-memory string.
        val fullResponse = sb.toString()

        if (logResponse) {
            BaseLogger.pi(fullResponse)
        }

        // fromJson returns null when the body is the JSON literal null, and that null is passed
        // back to the caller.
        val result =
            parser.moshi.adapter(SetFamilyCircleOnboardingStatusResponse::class.java)
                .fromJson(fullResponse)
        response.close()
        return result
    }
}
