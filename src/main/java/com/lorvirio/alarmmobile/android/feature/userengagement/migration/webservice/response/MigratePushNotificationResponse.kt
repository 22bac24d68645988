/*
 * Push-notification migration result that adds nothing to the inherited success flag.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.response

class MigratePushNotificationResponse : BaseAppSettingMigrationResponse()
