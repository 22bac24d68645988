/*
 * Builds the request that updates a document's reminder. It posts the device, the document, an
 * optional document type and the postpone preset, and reads the reply as the shared device
 * settings list response.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.request

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser.UpdateDocumentReminderResponseParser
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class UpdateDocumentReminderRequest(
    accountId: Int,
    deviceId: Int,
    documentId: Long,
    documentType: Int,
    postponeReminderPresetId: Int
)
    : BaseTokenRequest<GetBaseDeviceSettingsListResponse>(accountId) {

    init {
        setIntPostData("DeviceId", deviceId)
        setPostData("DocumentId", documentId.toString())
        // A value of -1 leaves the DocumentType field out of the post data, while any other value,
        // such as 3, is posted as "3".
        if (documentType != -1)
            setIntPostData("DocumentType", documentType)
        setIntPostData("PostponeReminderPresetId", postponeReminderPresetId)
    }

    override fun doParseXml(parser: XmlPullParser) =
        UpdateDocumentReminderResponseParser().parse(parser) as GetBaseDeviceSettingsListResponse

    override fun getAction(): String = "UpdateDocumentReminder"
}
