/*
 * Sends the "SetAmbientCareReceiverDeviceFenceLinks" action for one care receiver and decodes the
 * JSON reply into SetAmbientCareReceiverDeviceFenceLinksResponse. Only the CareReceiverId is
 * posted; no fence or device data is added to this request. The reply goes through the same
 * line-joining read and Moshi adapter as the other JSON requests in this package.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.SetAmbientCareReceiverDeviceFenceLinksResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response

class SetAmbientCareReceiverDeviceFenceLinksRequest(
    customerId: Int,
    careReceiverId: Int
) : BaseTokenRequest<SetAmbientCareReceiverDeviceFenceLinksResponse>(customerId) {

    init {
        // Passes the id as an Int through setIntPostData, whereas
        // GetAmbientCareReceiverDataRequest converts it with toString before calling setPostData.
        setIntPostData("CareReceiverId", careReceiverId)
    }

    override fun getAction(): String {
        return "SetAmbientCareReceiverDeviceFenceLinks"
    }

    /**
     * Reads the UTF-8 body line by line until the end of the stream, then joins the lines with no
     * separator before handing the text to Moshi.
     */
    override fun doExtractResponse(response: Response): SetAmbientCareReceiverDeviceFenceLinksResponse? {
        val inputStream : InputStream? = response.body?.byteStream()
        val isDebug = getBuildConfigHelper().isDebug
        val reader : Reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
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
        // A Moshi adapter for the response class decodes the joined text; its result, possibly
        // null, is returned after the response is closed.
        val parsedResponse = JSONParser.moshi.adapter(SetAmbientCareReceiverDeviceFenceLinksResponse::class.java).fromJson(json)
        response.close()
        return parsedResponse
    }

    override fun useJson(): Boolean {
        return true
    }

}
