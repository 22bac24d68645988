/*
 * Requests Bluetooth info for a device under the action GetDeviceBluetoothInfo, sending the given
 * JSON web token as the Token post field. doExtractResponse reads the UTF-8 body line by line into
 * one string. It then parses that string into a GetBleDevicePasswordResponse with the shared Moshi
 * instance and closes the response.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetBleDevicePasswordResponse
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

/**
 * Gets BleDevicePassword.
 *
 */
class GetBleDevicePasswordRequest(requestId: Int, jsonWebToken: String) :
        BaseTokenRequest<GetBleDevicePasswordResponse>(requestId) {

    init {
        // This runs at construction, so the token is already in the post data by the time the
        // object can be used.
        setPostData("Token", jsonWebToken)
    }

    override fun getAction(): String = "GetDeviceBluetoothInfo"

    override fun useJson(): Boolean = true

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetBleDevicePasswordResponse? {
        val inputStream: InputStream? = response.body?.byteStream()
        val reader: Reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            // Lines are joined without newlines, which JSON tolerates because raw line breaks
            // cannot appear inside its strings.
            builder.append(line)
        }
        inputStream?.close()
        reader.close()
        bufferedReader.close()
        // The response carries the device password, so it is not logged
        val inputString = builder.toString()

        val result = JSONParser.moshi.adapter(GetBleDevicePasswordResponse::class.java).fromJson(inputString)
        response.close()
        return result
    }
}
