/*
 * Holds the client for the escalated events web service and decides whether a real fetch should
 * happen. The client is built lazily, and shouldCheckForEscalatedEvents combines the feature flag,
 * the mock-data flag and the write permission.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent

import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.client.CancelVerifyVideoClientImpl
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.permission.CancelVerifyVideoWritePermissionChecker
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

class EscalatedEventsHelper(private val application: AlarmApplication) {

    /**
     * Built only on first access and then reused for the life of this helper.
     */
    internal val client: CancelVerifyVideoClientImpl by lazy { CancelVerifyVideoClientImpl(application, RequestProcessor(), null) }

    /**
     * All three must hold; with mock data on, this returns false, so no real request is made.
     */
    fun shouldCheckForEscalatedEvents(msaManager: MultiSystemAccessManager): Boolean =
        Utils.shouldShowEscalatedEvents() && !Utils.shouldUseMockDataEscalatedEvents() &&
        msaManager.hasSufficientPermissions(CancelVerifyVideoWritePermissionChecker())
}
