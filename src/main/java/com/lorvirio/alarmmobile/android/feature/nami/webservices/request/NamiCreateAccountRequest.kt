/*
 * Defines the POST call that creates a Nami account and decodes its reply into a
 * NamiCreateAccountResponse. Unlike the session-code request, it overrides no request body. The
 * caller must pass the multi-system access manager explicitly, because the constructor has no
 * default.
 */
package com.lorvirio.alarmmobile.android.feature.nami.webservices.request

import com.lorvirio.alarmmobile.android.feature.nami.webservices.response.NamiCreateAccountResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

class NamiCreateAccountRequest(msaManager: IMultiSystemAccessManager): MicroApiRequest<NamiCreateAccountResponse>(msaManager = msaManager) {
    override val microApiType: MicroApiEnum = MicroApiEnum.Nami

    override val requestMethod: RequestMethodEnum = RequestMethodEnum.POST

    override val requestPath: String = "api/v1/Account/Create"

    override fun doExtractResponse(response: Response): NamiCreateAccountResponse? {
        // An OkHttp body stream can be consumed only once, so everything needed is read here
        // before closing.
        val inputStream: InputStream? = response.body?.byteStream()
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
        val json = builder.toString()
        if (isDebug) {
            BaseLogger.pi(json)
        }
        // A null result comes back when the body is the JSON literal null.
        val webserviceResponse = JSONParser.moshi.adapter(NamiCreateAccountResponse::class.java).fromJson(json)
        response.close()
        return webserviceResponse
    }
}
