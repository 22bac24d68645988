/*
 * Client contract for requesting one customer's monitor list along with extra request data.
 */
package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.client

import android.os.Bundle

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface SBTMClient : AlarmClient {
    fun getSBTMList(customerId: Int, extraData: Bundle)
}
