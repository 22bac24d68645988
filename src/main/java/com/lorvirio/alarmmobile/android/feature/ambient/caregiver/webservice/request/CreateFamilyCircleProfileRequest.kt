/*
 * Creates a family circle profile through the CreateFamilyCircleProfile action and reads the JSON
 * reply. Construction chooses from the params which identity fields to post. doExtractResponse
 * reads the full UTF-8 body, logs it only in debug builds and maps it to
 * CreateFamilyCircleProfileResponse with the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.CreateFamilyCircleProfileParams
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.CreateFamilyCircleProfileResponse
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

class CreateFamilyCircleProfileRequest(userId: Int, addCareReceiverParams: CreateFamilyCircleProfileParams) :
    BaseTokenRequest<CreateFamilyCircleProfileResponse>(userId) {

    override fun getAction(): String = "CreateFamilyCircleProfile"

    /**
     * Line breaks are dropped while joining, which leaves valid JSON unchanged in meaning. The
     * response is closed only after Moshi returns, and a body of literal null gives a null result.
     */
    override fun doExtractResponse(response: Response): CreateFamilyCircleProfileResponse? {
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
        val result = JSONParser.moshi.adapter(CreateFamilyCircleProfileResponse::class.java).fromJson(json)
        response.close()
        return result
    }

    /**
     * True pairs with the Moshi parsing above, unlike the XML requests that override doParseXml.
     */
    override fun useJson(): Boolean = true

    init {
        // An empty loginId sends LoginName and EmailAddress in its place, and otherwise only
        // LoginId is sent. For example, loginId "" posts LoginName, EmailAddress, Nickname and
        // FenceId, while loginId "17" posts LoginId, Nickname and FenceId.
        if (addCareReceiverParams.loginId.isEmpty()) {
            setPostData("LoginName", addCareReceiverParams.loginName)
            setPostData("EmailAddress", addCareReceiverParams.emailAddress)
        } else {
            setPostData("LoginId", addCareReceiverParams.loginId)
        }

        setPostData("Nickname", addCareReceiverParams.nickname)
        setPostData("FenceId", addCareReceiverParams.fenceId)
    }
}
