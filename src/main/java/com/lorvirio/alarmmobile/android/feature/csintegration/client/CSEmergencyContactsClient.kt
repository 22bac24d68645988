package com.lorvirio.alarmmobile.android.feature.csintegration.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface CSEmergencyContactsClient : AlarmClient {

    /**
     * Requests the list of CS emergency contacts.
     *
     * @param accountId ID of account.
     */
    fun doGetCSContactListRequest(accountId: Int)
    /**
     * Sends the contact order as two separate ID lists, ECV contacts and non-ECV contacts.
     */
    fun doSetCSContactsOrderRequest(accountId: Int, ecvContactIds: MutableList<String>, nonEcvContactIds: MutableList<String>)
}
