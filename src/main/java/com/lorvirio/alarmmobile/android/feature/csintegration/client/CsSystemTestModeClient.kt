package com.lorvirio.alarmmobile.android.feature.csintegration.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Omitting defaultedTestModeTimerValue passes 0; overrides inherit this default and cannot declare
 * their own.
 */
interface CsSystemTestModeClient : AlarmClient {

    /**
     * Fetches the Test Mode options from the CS account
     *
     * @param accountId (int)
     */
    fun doGetCSAccountTestModeOptionsRequest(accountId: Int)

    /**
     * Send a request to set the system on test mode.
     */
    fun doSetSystemOnTestRequest(systemId: Int, onTestMode: Boolean, defaultedTestModeTimerValue: Int = 0)
}
