/*
 * Describes the GetLatestDeviceStatusV2 call for several devices of one type. It posts the type
 * and the joined id list. The reply is read as JSON instead of XML, which useJson confirms.
 * deviceTypeEnum stays public so the listeners can start polling for the same type.
 */
package com.lorvirio.alarmmobile.model.devicestatus.webservice.request

import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.devicestatus.webservice.response.GetLatestDeviceStatusV2Response
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import okhttp3.Response

class GetLatestDeviceStatusV2Request(
    token: Int,
    val deviceTypeEnum: Int,
    deviceIdList: ArrayList<Int>)
    : BaseTokenRequest<GetLatestDeviceStatusV2Response>(token) {

    init {
        setPostData(KEY_DEVICE_TYPE, deviceTypeEnum.toString())
        // The ids are joined with semicolons, so [5, 9, 12] is sent as "5;9;12".
        setPostData(KEY_DEVICE_ID_LIST, deviceIdList.joinToString(";"))
    }

    override fun getAction(): String = "GetLatestDeviceStatusV2"

    override fun doExtractResponse(response: Response) : GetLatestDeviceStatusV2Response {
        // The body stream is decoded into GetLatestDeviceStatusV2Response by JSONParser. The debug
        // flag from the build config helper is passed along with it.
        return JSONParser.parseJSONResponse(response.body?.byteStream(), GetLatestDeviceStatusV2Response::class.java, getBuildConfigHelper().isDebug, response)
    }

    override fun useJson(): Boolean = true

    companion object {

        private const val KEY_DEVICE_TYPE = "deviceType"
        private const val KEY_DEVICE_ID_LIST = "deviceIdList"
    }

}
