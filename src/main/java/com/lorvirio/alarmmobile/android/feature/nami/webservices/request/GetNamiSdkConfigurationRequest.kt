/*
 * Defines the GET call that fetches Nami SDK configuration from the Nami micro API, always asking
 * for the non-prerelease client. Its overrides describe the endpoint for MicroApiRequest.
 * doExtractResponse reads the full body as UTF-8 text, logs it in debug builds, and maps it to a
 * GetNamiSdkConfigurationResponse with Moshi.
 */
package com.lorvirio.alarmmobile.android.feature.nami.webservices.request

import com.lorvirio.alarmmobile.android.feature.nami.webservices.response.GetNamiSdkConfigurationResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.HashMap

import okhttp3.Response

class GetNamiSdkConfigurationRequest(
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) : MicroApiRequest<GetNamiSdkConfigurationResponse>(msaManager) {
    override val microApiType: MicroApiEnum = MicroApiEnum.Nami
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.GET
    override val requestPath: String = "api/v1/Configuration/Sdk"

    /**
     * The single parameter pins isPrereleaseClient to the string "false" rather than a boolean
     * value.
     */
    override val requestParams: HashMap<String, String> = hashMapOf("isPrereleaseClient" to "false")

    override fun doExtractResponse(response: Response): GetNamiSdkConfigurationResponse? {
        val inputStream: InputStream? = response.body?.byteStream()
        // The debug flag is read up front so the raw JSON is logged only in debug builds.
        val isDebug = getBuildConfigHelper().isDebug()
        val reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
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
        inputStream?.close()
        reader.close()
        bufferedReader.close()
        // The accumulated text is the whole body with line terminators removed; for example, the
        // two lines "{" and "}" become "{}".
        val json = builder.toString()
        if (isDebug) {
            BaseLogger.pi(json)
        }
        val webserviceResponse =
            JSONParser.moshi.adapter(GetNamiSdkConfigurationResponse::class.java)
                .fromJson(json)
        // Closing the response last releases its underlying resources once parsing is done.
        response.close()
        return webserviceResponse
    }

    companion object
}
