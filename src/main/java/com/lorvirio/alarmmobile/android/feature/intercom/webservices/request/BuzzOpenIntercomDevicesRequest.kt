/*
 * Builds a token request that asks the server to buzz open a set of intercom readers. The
 * constructor encodes the reader ids into the "DeviceIds" post field. Because useJson returns
 * true, the reply is read by doExtractResponse through JSONParser rather than by an XML parser.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.request

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.BuzzOpenIntercomDevicesResponse
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import okhttp3.Response

/**
 * Sends request to buzz open the given intercom devices.
 *
 */
class BuzzOpenIntercomDevicesRequest(tenantId: Int, intercomReaderIds: List<Int>) : BaseTokenRequest<BuzzOpenIntercomDevicesResponse>(tenantId) {

    init {
        // StringUtils.buildIntegerList turns the id list into the single string value that
        // setPostData needs.
        val numberList = StringUtils.buildIntegerList(intercomReaderIds)

        setPostData("DeviceIds", numberList)
    }

    override fun useJson(): Boolean = true

    override fun getAction(): String {
        return "BuzzOpenIntercomDevices"
    }

    companion object {}

    override fun doExtractResponse(response: Response): BuzzOpenIntercomDevicesResponse {
        // body may be null, so the stream is nullable. It is passed to JSONParser unchanged,
        // together with the raw response and the debug flag.
        val inputStream =response.body?.byteStream()
        return JSONParser.parseJSONResponse<BuzzOpenIntercomDevicesResponse>(inputStream, BuzzOpenIntercomDevicesResponse::class.java, getBuildConfigHelper().isDebug, response)
    }
}
