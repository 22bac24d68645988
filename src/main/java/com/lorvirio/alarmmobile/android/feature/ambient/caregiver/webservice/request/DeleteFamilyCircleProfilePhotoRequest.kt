/*
 * Asks the DeleteFamilyCircleProfilePhoto action to remove a care receiver's photo and maps the
 * JSON reply with the shared Moshi instance. The constructor posts the care receiver id.
 * doExtractResponse reads the whole UTF-8 body, logs it in debug builds and parses it.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.DeleteFamilyCircleProfilePhotoResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response
import okhttp3.ResponseBody

class DeleteFamilyCircleProfilePhotoRequest(userId: Int, careReceiverId: Int) :
    BaseTokenRequest<DeleteFamilyCircleProfilePhotoResponse>(userId) {

    override fun getAction(): String = "DeleteFamilyCircleProfilePhoto"

    /**
     * Closes the input stream and readers before parsing and the response after it. Empty text
     * makes Moshi throw, and a literal null body returns null.
     */
    override fun doExtractResponse(response: Response): DeleteFamilyCircleProfilePhotoResponse? {
        val body: ResponseBody? = response.body
        val stream: InputStream? = body?.byteStream()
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
        val result = JSONParser.moshi.adapter(DeleteFamilyCircleProfilePhotoResponse::class.java).fromJson(json)
        response.close()
        return result
    }

    override fun useJson(): Boolean = true

    init {
        // Unlike the other requests here, the id goes through setPostData as text, so 42 is posted
        // as "42".
        setPostData("CareReceiverId", careReceiverId.toString())
    }
}
