/*
 * Requests the current drone state with the "GetDroneState" action. doExtractResponse buffers the
 * full body as UTF-8 text and logs it only in debug builds. It then parses the text with the
 * shared Moshi instance into a GetDroneStateResponse, whose fields may each be null.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.webservice

import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.Response

class GetDroneStateRequest(deviceId : Int, tokenId : Int)
	: BaseDeviceIdTokenRequest<GetDroneStateResponse>(deviceId, tokenId) {

	override fun getAction(): String {
		return "GetDroneState"
	}

	override fun doExtractResponse(response : Response) : GetDroneStateResponse? {

		val stream = response.body?.byteStream()
		val parser = JSONParser
		val isDebug = getBuildConfigHelper().isDebug

		val reader = InputStreamReader(stream, Charset.forName("UTF-8"))
		val bufferedReader = BufferedReader(reader)

		// Reads until end of stream
		val responseStrBuilder = StringBuilder()
		// Each readLine result is appended without its line break, so when the loop ends at end of
		// stream the body has been flattened into one line.
		var inputStr = bufferedReader.readLine()
		while (inputStr != null) {
			responseStrBuilder.append(inputStr)
			inputStr = bufferedReader.readLine()
		}
		stream?.close()
		reader.close()
		bufferedReader.close()

		val responseBodyString = responseStrBuilder.toString()
		if (isDebug) {
			BaseLogger.pi(responseBodyString)
		}
		val result = parser.moshi.adapter<GetDroneStateResponse>(GetDroneStateResponse::class.java).fromJson(responseBodyString)
		response.close()
		return result
	}

	override fun useJson(): Boolean {
		return true
	}
}
