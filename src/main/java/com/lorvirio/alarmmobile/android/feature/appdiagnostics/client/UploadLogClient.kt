/*
 * Client contract with one call that requests the pending log transfer ID.
 */
package com.lorvirio.alarmmobile.android.feature.appdiagnostics.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface UploadLogClient : AlarmClient {
    fun doSendGetPendingLogTransferIdRequest()
}
