/*
 * Declares four calls for Intercom enrollment: enrollment status, filtered notification creation,
 * tenant enrollment completion and device list retrieval.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.enrollment.client

import com.lorvirio.alarmmobile.android.businessobject.CustomerNotificationTypeEnum
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface IntercomEnrollmentNotificationsClient : AlarmClient {

    fun doUpdateIntercomContactEnrollmentStatusRequestSync(enabled: Boolean)

    /**
     * The implementation names the second parameter count.
     */
    fun doCreateMultipleFilteredNotificationsRequestSync(notificationTypes: List<CustomerNotificationTypeEnum>, minutesToAlertBefore: Int)

    fun doCompleteIntercomTenantEnrollmentRequestSync()

    fun doGetIntercomDeviceListRequestSync()

}
