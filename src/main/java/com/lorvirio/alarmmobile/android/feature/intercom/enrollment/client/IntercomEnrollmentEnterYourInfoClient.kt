package com.lorvirio.alarmmobile.android.feature.intercom.enrollment.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Defines the contract required to enroll in Intercom
 */
interface IntercomEnrollmentEnterYourInfoClient : AlarmClient {
    fun doUpdateIntercomContactFirstAndLastNameRequest(firstName: String, lastName:String)
    /**
     * The company name uses the same contact-name request as the first and last names.
     */
    fun doUpdateIntercomContactCompanyNameRequest(companyName: String)
}
