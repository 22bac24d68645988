/*
 * Requests the camera list with the GetCameraList action and parses the XML reply with
 * CameraListResponseParser. The primary constructor passes the credential and session flags
 * straight to BaseTokenRequest. The secondary one delegates first, then adds the MaxHeight and
 * MaxWidth post fields.
 */
package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.android.webservice.parser.CameraListResponseParser
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Retrieves the list of cameras.
 */
class GetCameraListRequest @JvmOverloads constructor(
    id: Int,
    includeCredentials: Boolean = false,
    refreshSession: Boolean = false
) : BaseTokenRequest<GetCameraListResponse>(id, includeCredentials, refreshSession) {

    @JvmOverloads
    constructor(
        id: Int,
        maxHeight: Int,
        maxWidth: Int,
        includeCredentials: Boolean = false,
        refreshSession: Boolean = false
    ) : this(id, includeCredentials, refreshSession) {
        setPostData("MaxHeight", maxHeight.toString())
        setPostData("MaxWidth", maxWidth.toString())
    }

    override fun getAction(): String {
        return "GetCameraList"
    }

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseXml(parser: XmlPullParser): GetCameraListResponse {
        return CameraListResponseParser().parse(parser) as GetCameraListResponse
    }
}
