/*
 * Registers a device, given by its IMEI, as a care receiver through the
 * AddMpersDeviceAsCareReceiverV2 action and reads the reply as JSON. The constructor posts three
 * fields taken from the params. doExtractResponse reads the whole body as UTF-8 text, logs it in
 * debug builds and maps it with the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.CreateFamilyCircleProfileParams
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AddMpersDeviceAsCareReceiverResponse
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

class AddMpersDeviceAsCareReceiverRequest(userId: Int, createFamilyCircleProfileParams: CreateFamilyCircleProfileParams) :
    BaseTokenRequest<AddMpersDeviceAsCareReceiverResponse>(userId) {

    override fun getAction(): String = "AddMpersDeviceAsCareReceiverV2"

    /**
     * The body lines are joined without their line breaks, which valid JSON never needs between
     * tokens. The stream and readers close before parsing and the response after it, and a body
     * holding the literal null yields a null result.
     */
    override fun doExtractResponse(response: Response): AddMpersDeviceAsCareReceiverResponse? {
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
        // Empty text, as from an empty body, makes Moshi throw rather than return null.
        val result = JSONParser.moshi.adapter(AddMpersDeviceAsCareReceiverResponse::class.java).fromJson(json)
        response.close()
        return result
    }

    /**
     * Returns true, paired with the Moshi-based doExtractResponse, while the XML requests here
     * override doParseXml instead.
     */
    override fun useJson(): Boolean = true

    /**
     * Runs after the BaseTokenRequest constructor has taken userId. Only imeiNumber, nickname and
     * fenceId are read from the params.
     */
    init {
        setPostData("Imei", createFamilyCircleProfileParams.imeiNumber)
        setPostData("Nickname", createFamilyCircleProfileParams.nickname)
        setPostData("FenceId", createFamilyCircleProfileParams.fenceId)
    }
}
