/*
 * Token-based request for the UpdateGroupSettingReminder action: the constructor copies the data
 * fields into post values, and the reply XML is parsed as a device settings list response.
 */
package com.lorvirio.alarmmobile.android.feature.maintenancealert.client

import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser.GetBaseDeviceSettingsListResponseParser
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class UpdateGroupSettingReminderRequest(data: UpdateGroupSettingReminderRequestData)
    : BaseTokenRequest<GetBaseDeviceSettingsListResponse>(data.customerId) {

    init {
        // The enum is sent as its toInt() number, not its name.
        setPostData("SettingsListType", data.settingsListType.toInt().toString())
        setPostData("DeviceId", data.deviceId.toString())
        setPostData("GroupId", data.groupId)
        setPostData("PostponeReminderPresetId", data.postponeReminderPresetId.value.toString())
        // The ID list goes out as one semicolon-joined value, e.g. [12, 34] becomes "12;34"; an
        // empty list gives an empty string.
        setPostData("BackendReferenceIds", data.backendReferenceId.joinToString(";"))
    }

    override fun getAction(): String = "UpdateGroupSettingReminder"

    override fun doParseXml(parser: XmlPullParser): GetBaseDeviceSettingsListResponse =
            GetBaseDeviceSettingsListResponseParser().parse(parser) as GetBaseDeviceSettingsListResponse
}
