/*
 * Declares the client contract for the panic message card. It extends the shared AlarmClient with
 * one call that dismisses a list of message items.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.client

import com.lorvirio.alarmmobile.android.feature.standalonepanic.webservices.StandalonePanicMessageItem
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

import java.util.ArrayList

interface PanicMessageClient : AlarmClient {
    /**
     * The list may be null.
     */
    fun dismissPanicMessages(itemsToDismiss: ArrayList<StandalonePanicMessageItem>?)
}
