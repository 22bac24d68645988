/*
 * Declares two suspending fetches for Intercom enrollment, one for the contact list and one for
 * the readers list.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.enrollment.client

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetIntercomContactListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetIntercomReadersListResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * The contract required to enroll in Intercom Get Started.
 */
interface IntercomEnrollmentGetStartedClient : AlarmClient {

    /**
     * Nullable in the contract; the shown implementation narrows both returns to non-null types.
     */
    suspend fun doGetIntercomContactListRequest(): GetIntercomContactListResponse?

    suspend fun doGetIntercomReadersListRequest(): GetIntercomReadersListResponse?
}
