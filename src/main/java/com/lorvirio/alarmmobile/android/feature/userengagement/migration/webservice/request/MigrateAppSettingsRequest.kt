/*
 * Builds the MigrateAppSettings web request. The constructor copies each MigrateAppSettings field
 * into post data, and MigrateAppSettingsResponseParser turns the reply XML into a
 * MigrateAppSettingsResponse.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.request

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.MigrateAppSettings
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.parser.MigrateAppSettingsResponseParser
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.response.MigrateAppSettingsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class MigrateAppSettingsRequest(requestId: Int, migrateAppSettings: MigrateAppSettings) : BaseTokenRequest<MigrateAppSettingsResponse>(requestId) {

    init {
        // Boolean flags are sent as their toString text, "true" or "false". String fields are
        // passed as they stand.
        setPostData("MigratePush", migrateAppSettings.migratePush.toString())
        setPostData("MigrateGeo", migrateAppSettings.migrateGeo.toString())
        setPostData("DeviceName", migrateAppSettings.deviceName)
        setPostData("OldDeviceId", migrateAppSettings.oldDeviceId)
        setPostData("RemoveOldDevice", migrateAppSettings.removeOldSettings.toString())
        setPostData("DevicePushToken", migrateAppSettings.devicePushToken)
        setPostData("OptOutFromMigration", migrateAppSettings.optOutFromMigration.toString())
    }

    /**
     * Each call creates a new parser instance, so no parse state carries over from one response to
     * the next.
     */
    override fun doParseXml(parser: XmlPullParser): MigrateAppSettingsResponse {
        return MigrateAppSettingsResponseParser().parse(parser)
    }

    /**
     * Fixed action string that identifies this request.
     */
    override fun getAction(): String {
        return "MigrateAppSettings"
    }
}
