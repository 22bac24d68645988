/*
 * Looks up devices by MAC address under the action GetDevicesByMacAddress, posting the address in
 * upper case as MacAddress. doExtractResponse reads the UTF-8 body into one string and logs it
 * only when the build config reports debug. It then parses the string into a
 * GetDeviceByMacAddressResponse through the shared Moshi instance before closing the response.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetDeviceByMacAddressResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import java.util.Locale
import okhttp3.Response

/**
 * Gets DeviceByMacAddress.
 *
 */
class GetDeviceByMacAddressRequest(requestId: Int, macAddress: String) :
        BaseTokenRequest<GetDeviceByMacAddressResponse>(requestId) {

    init {
        // Upper-casing normalizes the address: for example, aa:bb:cc:dd:ee:ff is sent as
        // AA:BB:CC:DD:EE:FF. The conversion uses the device's default locale.
        setPostData("MacAddress", macAddress.uppercase(Locale.getDefault()))
    }

    override fun getAction(): String = "GetDevicesByMacAddress"

    override fun useJson(): Boolean = true

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetDeviceByMacAddressResponse? {
        val inputStream: InputStream? = response.body?.byteStream()
        // The debug flag is read once, up front, and decides whether the raw body is written to
        // the log.
        val isDebug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            // Lines are joined without separators.
            builder.append(line)
        }
        inputStream?.close()
        reader.close()
        bufferedReader.close()
        val inputString = builder.toString()
        if (isDebug) {
            BaseLogger.pi(inputString)
        }

        // A body holding the JSON literal null makes fromJson, and so this method, return null.
        val result = JSONParser.moshi.adapter(GetDeviceByMacAddressResponse::class.java).fromJson(inputString)
        response.close()
        return result
    }
}
