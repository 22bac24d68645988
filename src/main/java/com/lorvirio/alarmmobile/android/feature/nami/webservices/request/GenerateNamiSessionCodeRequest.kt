/*
 * Defines the POST call that asks the Nami micro API for a commissioning session code, identifying
 * the caller as an installer. Its overridden fields describe the endpoint for MicroApiRequest.
 * doExtractResponse turns the raw HTTP body into a GenerateNamiSessionCodeResponse using Moshi.
 */
package com.lorvirio.alarmmobile.android.feature.nami.webservices.request

import com.lorvirio.alarmmobile.android.feature.nami.webservices.response.GenerateNamiSessionCodeResponse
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

import okhttp3.Response

import org.json.JSONObject

class GenerateNamiSessionCodeRequest(msaManager: IMultiSystemAccessManager = MultiSystemAccessManager())
    : MicroApiRequest<GenerateNamiSessionCodeResponse>(msaManager = msaManager) {
    override val microApiType: MicroApiEnum = MicroApiEnum.Nami

    override val requestMethod: RequestMethodEnum = RequestMethodEnum.POST

    override val requestPath: String = "api/v1/Commissioning/SessionCode"

    /**
     * The JSON body always carries isInstaller set to true, giving {"isInstaller":true}.
     */
    override val requestBody: JSONObject = JSONObject().apply {
        put("isInstaller", true)
    }

    override fun doExtractResponse(response: Response): GenerateNamiSessionCodeResponse? {
        val inputStream: InputStream? = response.body?.byteStream()
        val isDebug = getBuildConfigHelper().isDebug()
        val reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads until the end of the stream
        while (true) {
            // readLine drops line breaks, so a multi-line JSON body is joined into a single
            // string, which JSON parsing tolerates.
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }
        inputStream?.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        if (isDebug) {
            BaseLogger.pi(json)
        }
        // Moshi yields null when the body is the JSON literal null, so callers must accept a null
        // result.
        val webserviceResponse =
            JSONParser.moshi.adapter(GenerateNamiSessionCodeResponse::class.java)
                .fromJson(json)
        // The OkHttp response is closed only after the body has been fully read and parsed.
        response.close()
        return webserviceResponse
    }
}
