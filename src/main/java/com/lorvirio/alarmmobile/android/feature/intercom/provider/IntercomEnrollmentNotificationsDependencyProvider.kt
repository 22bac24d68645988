/*
 * Lists the string resource IDs and the enrollment-status flag that let one notifications screen
 * serve both the enrollment flow and the settings enable-push flow.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.provider

interface IntercomEnrollmentNotificationsDependencyProvider {
    val titleResId: Int
    val bodyOneResId: Int
    val bodyTwoResId: Int
    val hintResId: Int
    val errorSnackbarResId: Int
    val enablePushErrorResId: Int
    val getIntercomDevicesErrorResId: Int
    val createNotificationsErrorResId: Int
    val buttonResId: Int

    fun shouldUpdateEnrollmentStatus(): Boolean
}
