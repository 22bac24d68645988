/*
 * Describes a GET call to the Noonlight micro API for the list of supported countries, and parses
 * the reply into a GetSupportedCountriesResponse. The type, method and path properties name the
 * endpoint for MicroApiRequest. doExtractResponse reads the OkHttp body as UTF-8 text, logs it in
 * debug builds and parses it with the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.response.GetSupportedCountriesResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response

class GetSupportedCountriesRequest : MicroApiRequest<GetSupportedCountriesResponse>() {
    override val microApiType: MicroApiEnum
        get() = MicroApiEnum.Noonlight
    override val requestMethod: RequestMethodEnum
        get() = RequestMethodEnum.GET
    override val requestPath: String
        get() = "api/v1/PhoneValidation/SupportedCountries"

    override fun doExtractResponse(response: Response): GetSupportedCountriesResponse {
        val inputStream: InputStream? = response.body?.byteStream()
        val isDebug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads until the end of the stream
        while (true) {
            // readLine drops line terminators, so a three-line body made of an opening brace, one
            // field and a closing brace becomes a single line of JSON, and Moshi ignores the lost
            // whitespace.
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }
        inputStream?.close()
        reader.close()
        bufferedReader.close()
        val responseMessage = builder.toString()
        if (isDebug) {
            BaseLogger.pi(responseMessage)
        }
        val result = JSONParser.moshi.adapter(GetSupportedCountriesResponse::class.java).fromJson(responseMessage)
        response.close()
        // A body of the literal JSON null makes fromJson return null, and this cast then throws
        // instead of handing null to the caller.
        return result as GetSupportedCountriesResponse
    }
}
