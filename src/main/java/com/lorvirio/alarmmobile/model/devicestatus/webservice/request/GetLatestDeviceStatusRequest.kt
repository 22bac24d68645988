/*
 * Describes the GetLatestDeviceStatus web call for a single device. The device id and type are
 * sent as post fields, and the token goes through BaseTokenRequest. The XML reply is parsed by
 * GetLatestDeviceStatusResponseParser.
 */
package com.lorvirio.alarmmobile.model.devicestatus.webservice.request

import com.lorvirio.alarmmobile.model.devicestatus.webservice.parser.GetLatestDeviceStatusResponseParser
import com.lorvirio.alarmmobile.model.devicestatus.webservice.response.GetLatestDeviceStatusResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import org.xmlpull.v1.XmlPullParser

class GetLatestDeviceStatusRequest(
        token: Int,
        private val deviceId: Int,
        private val deviceType: Int) : BaseTokenRequest<GetLatestDeviceStatusResponse>(token) {

    /**
     * Both fields are set at construction, so they are in place before the request is sent. For
     * example, deviceId 42 and deviceType 3 post deviceId="42" and deviceType="3".
     */
    init {
        setPostData(KEY_DEVICE_ID, deviceId.toString())
        setPostData(KEY_DEVICE_TYPE, deviceType.toString())
    }

    override fun getAction(): String = "GetLatestDeviceStatus"

    /**
     * parse returns the base response type, so the result is cast to the concrete response.
     */
    override fun doParseXml(parser: XmlPullParser): GetLatestDeviceStatusResponse
            = GetLatestDeviceStatusResponseParser().parse(parser) as GetLatestDeviceStatusResponse

    companion object {

        private const val KEY_DEVICE_ID = "deviceId"
        private const val KEY_DEVICE_TYPE = "deviceType"
    }
}
