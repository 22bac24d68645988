/*
 * Asks for the document settings available on one device. The device id is posted at construction,
 * and the XML reply is parsed into the available-settings response.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.request

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser.GetAvailableDocumentsListResponseParser
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.GetAvailableDocumentSettingsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

internal class GetAvailableDocumentSettingsRequest(accountId: Int, deviceId: Int)
    : BaseTokenRequest<GetAvailableDocumentSettingsResponse>(accountId) {

    init {
        setPostData("DeviceId", deviceId.toString())
    }

    override fun doParseXml(parser: XmlPullParser) =
        (GetAvailableDocumentsListResponseParser().parse(parser) as GetAvailableDocumentSettingsResponse)

    override fun getAction(): String = "GetAvailableDocumentSettings"
}
