/*
 * Sends a PUT to the Noonlight micro API that sets a subscription's account status for a given
 * profile login id. Both values travel as request parameters rather than in a JSON body.
 * doExtractResponse reads the whole body as UTF-8 text, logs it in debug builds, parses it with
 * Moshi into an UpdateNoonlightSubscriptionStatusResponse, and closes the response.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.response.UpdateNoonlightSubscriptionStatusResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import java.util.HashMap

import okhttp3.Response

class UpdateNoonlightSubscriptionStatusRequest(
    private val profileLoginId: Int,
    private val accountStatus: String
) : MicroApiRequest<UpdateNoonlightSubscriptionStatusResponse>() {

    override val microApiType: MicroApiEnum = MicroApiEnum.Noonlight

    /**
     * The map is rebuilt on each access. The id is sent as its decimal string, so 7 becomes "7",
     * and accountStatus is passed through exactly as given, with no check of its value.
     */
    override val requestParams: HashMap<String, String>
        get() = hashMapOf(
        "noonlightProfileLoginId" to profileLoginId.toString(),
        "accountStatus" to accountStatus
    )

    override val requestMethod: RequestMethodEnum = RequestMethodEnum.PUT

    override val requestPath: String = "api/v1/NoonlightSubscription/Update"

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): UpdateNoonlightSubscriptionStatusResponse? {
        val stream: InputStream? = response.body?.byteStream()
        val debug = getBuildConfigHelper().isDebug()
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        while (true) {
            // Lines a, b and c become the single string abc, since readLine strips terminators and
            // nothing is inserted between them.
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
        // The returned object is null when the body is the JSON literal null. The response is
        // closed only after parsing has finished.
        val result = JSONParser.moshi.adapter(UpdateNoonlightSubscriptionStatusResponse::class.java).fromJson(json)
        response.close()
        return result
    }
}
