/*
 * Fills the same notifications screen contract for turning on push from intercom settings. It uses
 * its own title, explanations, snackbar and button text, and reuses the enrollment strings for
 * push, device-list and notification-creation errors.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.provider

import com.lorvirio.alarmmobile.android.R

class IntercomSettingsEnablePushDependencyProviderImpl : IntercomEnrollmentNotificationsDependencyProvider {
    override val titleResId: Int = R.string.push_notifications
    override val bodyOneResId: Int = R.string.intercom_settings_enable_push_explanation
    override val bodyTwoResId: Int = R.string.intercom_settings_enable_push_button_explanation
    /**
     * The only resource here taken from the common UI module's R rather than this app module's R.
     */
    override val hintResId: Int = com.lorvirio.alarmmobile.commonui.R.string.empty_string
    override val errorSnackbarResId: Int = R.string.intercom_settings_enable_push_error_message
    override val enablePushErrorResId: Int = R.string.intercom_enrollment_enable_push_error_message
    override val getIntercomDevicesErrorResId: Int = R.string.intercom_enrollment_get_device_list_error_message
    override val createNotificationsErrorResId: Int = R.string.intercom_enrollment_create_notifications_error_message
    override val buttonResId: Int = R.string.intercom_settings_enable

    /**
     * False here, so unlike the enrollment implementation this variant does not ask for the
     * enrollment status to be updated.
     */
    override fun shouldUpdateEnrollmentStatus(): Boolean = false
}
