/*
 * Builds a token request that asks the server to pause all video analytics rules for a device
 * using a numeric pause option, then parses the reply into a PauseAllVideoAnalyticsRulesResponse.
 * Post values are set once in init, and doExtractResponse reads the body as UTF-8, logs it in
 * debug builds and hands it to Moshi.
 */
package com.lorvirio.alarmmobile.android.feature.video.pausevideoanalytics

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

class PauseAllVideoAnalyticsRulesRequest(tokenId: Int, deviceId: Long, pauseOption: Int): BaseTokenRequest<PauseAllVideoAnalyticsRulesResponse>(tokenId) {

	init {
		setPostData("DeviceId",deviceId.toString())
		// The Int option is sent as its decimal string, so 2 becomes "2".
		setPostData("PauseOption", pauseOption.toString())

	}

	override fun getAction(): String {
		return "PauseAllVideoAnalyticsRules"
	}

	override fun useJson(): Boolean {
		return true
	}

	override fun doExtractResponse(response: Response): PauseAllVideoAnalyticsRulesResponse? {
		val stream: InputStream? = response.body?.byteStream()
		val debug = getBuildConfigHelper().isDebug
		val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
		val bufferedReader = BufferedReader(reader)
		val builder = StringBuilder()
		// Body is read line by line until the end
		while (true) {
			val line = bufferedReader.readLine()
			if (line == null) {
				break
			}
			builder.append(line)
		}
		stream?.close()
		reader.close()
		bufferedReader.close()
		val responseJsonString = builder.toString()
		if (debug) {
			BaseLogger.pi(responseJsonString)
		}

		val responseObject = JSONParser.moshi.adapter(PauseAllVideoAnalyticsRulesResponse::class.java).fromJson(responseJsonString)
		// The response is closed only after parsing, once the streams above are already closed.
		response.close()

		return responseObject
	}


}
