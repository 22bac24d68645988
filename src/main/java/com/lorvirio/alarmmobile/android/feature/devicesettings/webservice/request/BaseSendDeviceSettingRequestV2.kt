/*
 * Builds the token request that saves a list of device settings. The constructor fills the post
 * fields from the save parameters and serialises the settings and any photo data into XML strings.
 * getAction supplies the action name to the base request, and the response XML is handed to
 * SendDeviceSettingParser.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.request

import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.SettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.UploadDocumentSettingsPhotosRequestData
import com.lorvirio.alarmmobile.android.feature.devicesettings.client.SettingsFrameworkSaveParams
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser.SendDeviceSettingParser
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.SendDeviceSettingResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class BaseSendDeviceSettingRequestV2(saveParams: SettingsFrameworkSaveParams) : BaseTokenRequest<SendDeviceSettingResponse>(saveParams.customerId) {
    init {
        // BackendReferenceId, DeviceSettingXML, DocumentType and SettingsListType are always
        // posted; GroupId, PhotoItemsXML and DeviceId are only added when their values are
        // non-null.
        setPostData("BackendReferenceId", saveParams.backendReferenceId.toString())
        saveParams.groupId?.let { setPostData("GroupId", it.toString()) }
        saveParams.photosRequestData?.let { setPostData("PhotoItemsXML", serializeImages(it)) }
        setPostData("DeviceSettingXML", serializeRequest(saveParams.settings))
        setPostData("DocumentType", saveParams.documentType.toString())
        setPostData("SettingsListType", saveParams.requestTypeEnum.toInt().toString())
        saveParams.deviceId?.let { setPostData("DeviceId", it.toString()) }
    }

    override fun getAction(): String {
        return "SetBaseDeviceSettingsListV2"
    }

    private fun serializeImages(data: UploadDocumentSettingsPhotosRequestData): String {
        val sb = StringBuilder()

        sb.append("<?xml version=\"1.0\" encoding=\"utf-16\"?>")
        sb.append("<udsprd xmlns:xsd=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">")

        val items = data.documentPhotoFiles

        // With no photo files the dpfl wrapper is left out, giving just the declaration and an
        // empty udsprd element.
        if (items.size > 0) {
            sb.append("<dpfl>")
            for (item in items) {
                // Each item's serialize() output is appended verbatim, so it must already be
                // well-formed XML with any text escaped.
                sb.append(item.serialize())
            }
            sb.append("</dpfl>")
        }

        sb.append("</udsprd>")

        return sb.toString()
    }

    private fun serializeRequest(list: List<SettingPresentable>?): String {
        val sb = StringBuilder()

        sb.append("<?xml version=\"1.0\" encoding=\"utf-16\"?>")
        sb.append("<spdsrv2 xmlns:xsd=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">")

        // A null or empty settings list still yields a bsl element, written self-closing as <bsl
        // />.
        if (list != null && list.size > 0) {
            sb.append("<bsl>")
            for (item in list) {
                sb.append(item.serialize())
            }
            sb.append("</bsl>")
        } else {
            sb.append("<bsl />")
        }

        sb.append("</spdsrv2>")

        return sb.toString()
    }

    override fun doParseXml(parser: XmlPullParser): SendDeviceSettingResponse {
        return SendDeviceSettingParser().parse(parser)
    }

    companion object
}
