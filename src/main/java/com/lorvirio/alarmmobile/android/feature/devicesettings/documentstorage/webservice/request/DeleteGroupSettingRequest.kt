/*
 * Builds the token-based web request that asks the server to delete a group setting, then reads
 * the XML reply as a delete response. The constructor sets every post field up front, getAction
 * names the server action, and doParseXml hands the XML stream to the matching parser and casts
 * its result.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.request

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser.DeleteGroupSettingResponseParser
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.DeleteGroupSettingResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Start the delete group request process
 */
internal class DeleteGroupSettingRequest(accountId: Int,
                                         backendReferenceId: Long,
                                         groupId: Int,
                                         settingsListType: SettingsListRequestTypeEnum)
    : BaseTokenRequest<DeleteGroupSettingResponse>(accountId) {
    init {
        // The enum's ordinal is sent rather than its name, so reordering the
        // SettingsListRequestTypeEnum constants changes the number the server gets; the first
        // constant sends "0".
        setPostData("SettingsListType", settingsListType.ordinal.toString())
        setPostData("BackendReferenceId", backendReferenceId.toString())
        setPostData("GroupId", groupId.toString())
    }

    override fun getAction(): String = "DeleteGroupSetting"

    override fun doParseXml(parser: XmlPullParser): DeleteGroupSettingResponse =
        DeleteGroupSettingResponseParser().parse(parser) as DeleteGroupSettingResponse

}
