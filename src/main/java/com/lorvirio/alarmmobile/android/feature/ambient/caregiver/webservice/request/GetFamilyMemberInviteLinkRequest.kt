/*
 * Requests a welcome link for one care receiver and returns it as a
 * GetFamilyMemberInviteLinkResponse. The constructor keeps the care receiver id and also posts it
 * as CareReceiverId. doExtractResponse reads the JSON body as text, logs it in debug builds and
 * deserializes it with the shared Moshi instance. It then stamps the kept id onto the result, so
 * callers can tell which care receiver the link belongs to.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyMemberInviteLinkResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

/**
 * Get Family Member Invite Link Request.
 *
 * Generates the welcome link for a care receiver.
 */
class GetFamilyMemberInviteLinkRequest(
    userId: Int,
    private val careReceiverId: Int
) : BaseTokenRequest<GetFamilyMemberInviteLinkResponse>(userId) {

    init {
        // The id is sent as decimal text; for example, 42 is posted as "42".
        setPostData("CareReceiverId", careReceiverId.toString())
    }

    override fun getAction(): String = "GenerateCareReceiverWelcomeLink"

    override fun doExtractResponse(response: Response): GetFamilyMemberInviteLinkResponse? {
        val body = response.body
        val stream: InputStream? = body?.byteStream()
        val parser = JSONParser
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
        val responseObj = parser.moshi.adapter(GetFamilyMemberInviteLinkResponse::class.java).fromJson(json)
        response.close()
        // The id is copied from this request, not read from the reply. When Moshi yields null,
        // nothing is set and null is returned.
        responseObj?.let {
            it.careReceiverId = careReceiverId
        }
        return responseObj
    }

    override fun useJson(): Boolean {
        return true
    }
}
