/*
 * Builds a token request that reports how long a device's analytics rules were paused, then turns
 * the reply into a LogPauseAnalyticsRulesDurationResponse. The init block sets both post values
 * once, and doExtractResponse reads the whole body as UTF-8 text, logs it in debug builds and
 * parses it with Moshi.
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

class LogPauseAnalyticsRulesDurationRequest(tokenId: Int, deviceId: Long, pauseExecutionDuration: Long): BaseTokenRequest<LogPauseAnalyticsRulesDurationResponse>(tokenId) {

	init {
		// Both Long values go in as decimal strings, so a duration of 3600 is sent as "3600".
		setPostData("DeviceId",deviceId.toString())
		setPostData("PauseExecutionDuration", pauseExecutionDuration.toString())

	}

	override fun getAction(): String {
		return "LogPauseAnalyticsRulesDuration"
	}

	override fun useJson(): Boolean {
		return true
	}

	override fun doExtractResponse(response: Response): LogPauseAnalyticsRulesDurationResponse? {
		val stream: InputStream? = response.body?.byteStream()
		val debug = getBuildConfigHelper().isDebug
		val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
		val bufferedReader = BufferedReader(reader)
		val builder = StringBuilder()
		// Body is read line by line until the end
		while (true) {
			// readLine drops line terminators, so a two-line body is joined into one string
			// without separators.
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

		// fromJson yields null for a literal JSON null, matching the nullable return type.
		val responseObject = JSONParser.moshi.adapter(LogPauseAnalyticsRulesDurationResponse::class.java).fromJson(responseJsonString)
		response.close()

		return responseObject
	}


}
