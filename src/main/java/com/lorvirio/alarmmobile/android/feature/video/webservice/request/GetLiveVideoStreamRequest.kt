/*
 * Requests a live video stream for one device. The init block adds to the post data which device
 * the stream is for and, when one is given, a BmxCallGUID. The XML reply is parsed into a
 * GetLiveVideoStreamResponse by GetLiveVideoStreamResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum
import com.lorvirio.alarmmobile.android.feature.video.webservice.parser.GetLiveVideoStreamResponseParser
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class GetLiveVideoStreamRequest(skyTokenId: Int, deviceId: Int, forDevice: LiveVideoDeviceEnum, bmxCallGuid: String?) : BaseDeviceIdTokenRequest<GetLiveVideoStreamResponse>(skyTokenId, deviceId) {

    init {
        // The enum's stringValue, not its name, is what gets sent as "ForDevice".
        setPostData("ForDevice", forDevice.stringValue)

        // A null or empty GUID leaves the field out of the post data instead of sending a blank
        // value.
        if (bmxCallGuid != null && !bmxCallGuid.isEmpty()) {
            setPostData("BmxCallGUID", bmxCallGuid)
        }
    }

    override fun getAction(): String {
        return "GetLiveVideoStream"
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseXml(parser: XmlPullParser): GetLiveVideoStreamResponse {
        return GetLiveVideoStreamResponseParser().parse(parser)
    }
}
