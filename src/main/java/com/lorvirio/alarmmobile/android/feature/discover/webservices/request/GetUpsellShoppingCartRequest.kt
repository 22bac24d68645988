/*
 * Requests the upsell campaign shopping cart from the Discover micro API with a GET call and
 * parses the reply into a GetUpsellShoppingCartResponse. Only the shared build number and device
 * type parameters are sent. doExtractResponse collects the okhttp body as UTF-8 text, logs it when
 * the build is a debug build, and converts it with the shared Moshi instance. The response is
 * closed only after parsing finishes.
 */
package com.lorvirio.alarmmobile.android.feature.discover.webservices.request

import com.lorvirio.alarmmobile.android.feature.discover.webservices.response.GetUpsellShoppingCartResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import okhttp3.Response
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset

class GetUpsellShoppingCartRequest: BaseDiscoverRequest<GetUpsellShoppingCartResponse>() {

    private val microApiTypeValue = MicroApiEnum.Discover
    private val requestMethodValue = RequestMethodEnum.GET
    private val requestPathValue = "api/v1/UpsellCampaignShoppingCart/GetShoppingCart"

    override val microApiType: MicroApiEnum get() {

        return microApiTypeValue
    }

    override val requestMethod: RequestMethodEnum get() {

        return requestMethodValue
    }

    override val requestPath: String get() {

        return requestPathValue
    }

    /**
     * Each read returns a newly built map, so edits by a caller do not carry into later requests.
     */
    override val requestParams: HashMap<String, String> get() {

        return buildRequestParams()
    }

    /**
     * An IOException while reading the body reaches the caller, and the annotation exposes it to
     * Java code.
     */
    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetUpsellShoppingCartResponse? {

        val inStream = response.body?.byteStream()
        val debugBuild = getBuildConfigHelper().isDebug

        val inputStreamReader = InputStreamReader(inStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(inputStreamReader)
        var inputString: String?
        val responseStringBuilder = StringBuilder()
        // readLine strips line terminators, so the collected JSON has no newlines, which does not
        // change its meaning.
        while (true) {
            inputString = bufferedReader.readLine()
            if (inputString == null) {
                break
            }
            responseStringBuilder.append(inputString)
        }

        // All data already sits in the builder, so the stream and readers are closed before the
        // text is parsed.
        inStream?.close()
        inputStreamReader.close()
        bufferedReader.close()

        val jsonString = responseStringBuilder.toString()

        if (debugBuild) {
            BaseLogger.pi(jsonString)
        }

        // A literal null body gives a null result, and JSON that does not fit the response type
        // throws here.
        val result = JSONParser.moshi.adapter(GetUpsellShoppingCartResponse::class.java).fromJson(jsonString)
        response.close()
        return result
    }
}
