/*
 * Builds the DonateSavedClipsV2 call that sends quality feedback and a free-text comment for a set
 * of saved clip event ids. The constructor sets all post data once, in init, from its arguments.
 * The base request then runs the exchange and passes the HTTP response to doExtractResponse, which
 * reads the body as UTF-8 text and parses it into a DonateSavedClipsResponseV2.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClipQualityFeedbackEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.toInt
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.DonateSavedClipsResponseV2
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.StringUtils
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
 * Request to send clip quality feedback and comments for the given saved clips.
 */
class DonateSavedClipsRequestV2(requestId: Int,
                                eventIds: Iterable<Long>,
                                clipQualityFeedback: ClipQualityFeedbackEnum,
                                clipQualityComments: String
) : BaseTokenRequest<DonateSavedClipsResponseV2>(requestId) {

    init {
        // The ids are flattened into one string by StringUtils.buildLongList so they fit in a
        // single post field.
        val eventIdsString = StringUtils.buildLongList(eventIds)

        setPostData("EventIds", eventIdsString)
        // The feedback enum is sent as its toInt() code in decimal, not as its name.
        setPostData("ClipQuality", clipQualityFeedback.toInt().toString())
        setPostData("ClipComments", clipQualityComments)
    }

    override fun getAction(): String = "DonateSavedClipsV2"

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): DonateSavedClipsResponseV2? {
        val inputStream: InputStream? = response.body?.byteStream()
        val debug = getBuildConfigHelper().isDebug

        // The bytes are decoded as UTF-8 whatever charset the response headers declare.
        val reader: Reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads lines until the end of the stream
        while (true) {
            // readLine drops line terminators, so lines are joined without newlines. This does no
            // harm to JSON, where a newline between tokens is only whitespace.
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }
        inputStream?.close()
        reader.close()
        bufferedReader.close()

        val jsonString = builder.toString()
        if (debug) {
            BaseLogger.pi(jsonString)
        }

        val parsedResponse = JSONParser.moshi.adapter(DonateSavedClipsResponseV2::class.java).fromJson(jsonString)
        response.close()

        return parsedResponse
    }

    override fun useJson() = true
}
