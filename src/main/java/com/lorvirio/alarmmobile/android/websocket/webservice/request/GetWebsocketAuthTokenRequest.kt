/*
 * Requests the websocket auth token, token version and endpoint through the JSON action
 * GetWebsocketAuthToken, then turns the HTTP body into a GetWebsocketAuthTokenResponse.
 * doExtractResponse reads the whole body into a string through readAndClose, passes it to the
 * shared Moshi adapter, and closes the okhttp Response afterwards.
 */
package com.lorvirio.alarmmobile.android.websocket.webservice.request

import com.lorvirio.alarmmobile.android.websocket.webservice.response.GetWebsocketAuthTokenResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

/**
 * Request for the websocket auth token, its version and the websocket endpoint.
 */
class GetWebsocketAuthTokenRequest internal constructor(customerId: Int) :
    BaseTokenRequest<GetWebsocketAuthTokenResponse>(customerId) {

  override fun getAction(): String {
    return "GetWebsocketAuthToken"
  }

  override fun useJson(): Boolean {
    return true
  }

  override fun doExtractResponse(response: Response): GetWebsocketAuthTokenResponse? {
    val body = response.body
    val bodyStream = body?.byteStream()

    // This web service answers in JSON, so the body is parsed with Moshi
    return JSONParser.moshi.adapter(GetWebsocketAuthTokenResponse::class.java)
        .fromJson(readAndClose(bodyStream))
        .also { response.close() }
  }

  private fun readAndClose(`is`: InputStream?): String {
    val isReader = InputStreamReader(
        `is`,
        Charset.forName("UTF-8")
    )
    val bufferedReader = BufferedReader(isReader)
    val sb = StringBuilder()

    var snr: String? = null
    // readLine strips line terminators, so a body sent over three lines is joined into one string
    // with no newlines, and the JSON still parses the same.
    while (bufferedReader.readLine().also { snr = it } != null) {
      sb.append(snr)
    }

    // Closes the raw stream first, then the reader wrappers built on it.
    `is`?.close()
    isReader.close()
    bufferedReader.close()

    // The raw body is logged only when getBuildConfigHelper reports a debug build.
    return sb.toString().also { if (getBuildConfigHelper().isDebug) BaseLogger.pi(it) }
  }
}
