/*
 * Asks the server to delete one camera. The device id is sent as the DeviceId post field under the
 * DeleteCamera action, and DeleteCameraResponseParser reads the XML reply.
 */
package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.android.webservice.parser.DeleteCameraResponseParser
import com.lorvirio.alarmmobile.android.webservice.response.DeleteCameraResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class DeleteCameraRequest(id: Int, deviceId: Int) : BaseTokenRequest<DeleteCameraResponse>(id, false, false) {

    override fun getAction(): String {
        return "DeleteCamera"
    }

    init {
        setPostData("DeviceId", deviceId.toString())
    }

    /**
     * The parser's result is cast, so any other result type throws ClassCastException here.
     */
    @Throws(XmlPullParserException::class, java.io.IOException::class)
    override fun doParseXml(parser: XmlPullParser): DeleteCameraResponse  {
        return DeleteCameraResponseParser().parse(parser) as DeleteCameraResponse
    }
}
