/*
 * Renames a care receiver in the family circle by posting its id and the new nickname. The JSON
 * reply is decoded into an UpdateFamilyCircleProfileNicknameResponse. The post data is set once at
 * construction. doExtractResponse joins the body lines, logs the text in debug builds and parses
 * it with the shared Moshi instance before closing the response.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.UpdateFamilyCircleProfileNicknameResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

/**
 * Update Family Circle Profile Nickname Request.
 *
 * Updates a care receiver's nickname.
 */
class UpdateFamilyCircleProfileNicknameRequest(
    userId: Int,
    careReceiverId: Int,
    nickname: String
) : BaseTokenRequest<UpdateFamilyCircleProfileNicknameResponse>(userId) {

    init {
        setPostData("CareReceiverId", careReceiverId.toString())
        // The nickname is posted exactly as given; this class neither trims it nor checks whether
        // it is empty.
        setPostData("Nickname", nickname)
    }

    override fun getAction(): String = "UpdateFamilyCircleProfileNickname"

    override fun doExtractResponse(response: Response): UpdateFamilyCircleProfileNicknameResponse? {
        val body = response.body
        val stream: InputStream? = body?.byteStream()
        val parser = JSONParser
        val debug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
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
        stream?.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        if (debug) {
            BaseLogger.pi(json)
        }
        // The adapter is fetched from the shared JSONParser.moshi on every call. When the reply is
        // the JSON literal null, null is returned.
        val result = parser.moshi.adapter(UpdateFamilyCircleProfileNicknameResponse::class.java).fromJson(json)
        response.close()
        return result
    }

    override fun useJson(): Boolean {
        return true
    }
}
