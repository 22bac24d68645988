/*
 * Fills the notifications screen contract with the enrollment-flow strings: the title, the two
 * explanations, the hint, the error messages and the agree-and-save button text.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.provider

import com.lorvirio.alarmmobile.android.R

class IntercomEnrollmentNotificationsDependencyProviderImpl: IntercomEnrollmentNotificationsDependencyProvider {
    override val titleResId: Int = R.string.intercom_enrollment_notifications_title
    override val bodyOneResId: Int = R.string.intercom_enrollment_notifications_explanation
    override val bodyTwoResId: Int = R.string.intercom_enrollment_agree_and_save_explanation
    override val hintResId: Int = R.string.intercom_enrollment_notifications_hint
    override val errorSnackbarResId: Int = R.string.intercom_enrollment_error_message
    override val enablePushErrorResId: Int = R.string.intercom_enrollment_enable_push_error_message
    override val getIntercomDevicesErrorResId: Int = R.string.intercom_enrollment_get_device_list_error_message
    override val createNotificationsErrorResId: Int = R.string.intercom_enrollment_create_notifications_error_message
    override val buttonResId: Int = R.string.intercom_enrollment_agree_and_save_button_text

    /**
     * Always true here, while the settings enable-push variant returns false; beyond the strings,
     * this flag is what separates the two flows.
     */
    override fun shouldUpdateEnrollmentStatus(): Boolean = true
}
