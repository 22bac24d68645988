/*
 * Downloads a saved video clip as raw bytes. createHttpRequest ignores the URL it receives and
 * builds a GET for the clip URL given to the constructor, with no extra headers and a forced
 * network fetch. doExtractResponse reads the body only on HTTP 200 and hands the stream to the
 * stream overload. That overload copies the stream into memory and reports success, or reports
 * failure when there is no stream.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DownloadSavedClipResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.HttpUtils
import com.lorvirio.alarmmobile.logging.AlarmLogger
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response
import org.xmlpull.v1.XmlPullParser

open class DownloadSavedClipRequest(private val clipUrl: String,
                                    asplTokenId: Int) : BaseTokenRequest<DownloadSavedClipResponse>(asplTokenId) {

    /**
     * The reply is binary, so this XML path only logs and returns a failed result.
     */
    override fun doParseXml(parser: XmlPullParser): DownloadSavedClipResponse {
        AlarmLogger.r("Calling doParseXml in DownloadSavedClipRequest when we should not be calling this method")
        return DownloadSavedClipResponse(false)
    }

    override fun getAction(): String {
        // No API action - the clip is downloaded directly from its URL
        return ""
    }

    override fun createHttpRequest(url: String?): Request {
        return HttpUtils.createHttpGet(clipUrl, Headers.Builder().build(), CacheControl.FORCE_NETWORK)
    }

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): DownloadSavedClipResponse {
        // Any status other than 200, including other 2xx codes, is logged and treated as having no
        // stream, which yields a failed response.
        val inputStream = if (response.code == 200) {
            response.body?.byteStream()
        } else {
            BaseLogger.i("Download saved clip response code: " + response.code)
            null
        }

        return doExtractResponse(inputStream)
    }

    @Throws(IOException::class)
    override fun doExtractResponse(stream: InputStream?): DownloadSavedClipResponse {
        // A null stream skips this block and falls through to a failed response with no data.
        stream?.also { nullableInputStream ->
            val buffer = ByteArray(1024)

            val outputStream = ByteArrayOutputStream()
            do {
                // Reads up to 1024 bytes at a time until read returns -1. For example, a 2500-byte
                // clip arrives in chunks of 1024, 1024 and 452 bytes.
                val bytesRead = nullableInputStream.read(buffer, 0, buffer.size)
                if (bytesRead == -1) {
                    break
                }
                outputStream.write(buffer, 0, bytesRead)
            } while (true)

            outputStream.flush()

            return DownloadSavedClipResponse(true, outputStream.toByteArray())
        }

        return DownloadSavedClipResponse(false)
    }

    companion object
}
