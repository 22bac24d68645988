/*
 * Queues the migration wizard's web requests and records which migration choice was submitted.
 * sendMigrationSettingsRequest picks a queueing path from the opt-out flag and then logs an
 * analytics event with the migration type. sendSetDeviceNameRequest queues a device-name update.
 * isUpdateRelevant treats only migration-settings requests as relevant updates for this client.
 * The nested listener only writes log lines and is used only on the opt-out path.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.client

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.UpdatePhoneDeviceNameRequest
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.MigrateAppSettings
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.request.MigrateAppSettingsRequest
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.response.MigrateAppSettingsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

import java.util.HashMap

class AppSettingsMigrationClientImpl(application: AlarmApplication, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener) :
    AlarmClientImpl(application, requestProcessor, listener), AppSettingsMigrationClient {

    override fun sendMigrationSettingsRequest(customerId: Int, migrateAppSettings: MigrateAppSettings) {
        // When opting out, the request is queued with a listener that only logs, so this class
        // does not pass the outcome on. Otherwise the request goes through queueBaseModelRequest
        // with no listener of its own.
        if (migrateAppSettings.optOutFromMigration) {
            queueBaseRequest(MigrateAppSettingsRequest(customerId, migrateAppSettings), DummyMigrateAppSettingsRequestListener())
        } else {
            queueBaseModelRequest(MigrateAppSettingsRequest(customerId, migrateAppSettings))
        }
        // The analytics event fires as soon as the request is queued, before any reply arrives, so
        // a request that later fails is still recorded as "Migration Completed".
        val logData = HashMap<String, String>()
        // Opt-out is checked first. With optOutFromMigration and removeOldSettings both true, the
        // type is "Set Up as New", not "Replace". Only when both flags are false is it "Copy".
        val migrationType = when {
            migrateAppSettings.optOutFromMigration -> "Set Up as New"
            migrateAppSettings.removeOldSettings -> "Replace"
            else -> "Copy"
        }
        logData["Type"] = migrationType
        ADCAnalyticsUtils.feature("App Setting Migration", "App Setting Migration Wizard", "Migration Completed", logData)
    }

    override fun sendSetDeviceNameRequest(customerId: Int, deviceName: String) {
        queueBaseModelRequest(UpdatePhoneDeviceNameRequest(customerId, deviceName))
    }

    /**
     * A null class name compares unequal and yields false. The device-name request is not counted
     * as relevant either.
     */
    override fun isUpdateRelevant(requestClassName: String?): Boolean = requestClassName == MigrateAppSettingsRequest::class.java.canonicalName

    class DummyMigrateAppSettingsRequestListener : RequestListener<MigrateAppSettingsResponse> {
        override fun notifyHttpRequestComplete(response: MigrateAppSettingsResponse?) = BaseLogger.v("MigrateAppSettingsRequest complete.")
        override fun notifyHttpRequestFailed(throwable: Throwable) = BaseLogger.w("MigrateAppSettingsRequest failed.")
        override fun notifyOutageReported(outageMessage: String) = BaseLogger.v("MigrateAppSettingsRequest failed - off-site reported an outage: $outageMessage")
    }
}
