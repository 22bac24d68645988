package com.lorvirio.alarmmobile.android.feature.accesscontrol.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Commands for one reader, addressed by its controller ID and reader ID.
 */
interface ReaderClient : AlarmClient {

    /**
     * Sends a request for the given controller to Buzz open the reader.
     *
     * @param controllerId the controller ID of the reader
     * @param readerId the reader ID
     */
    fun buzzOpen(controllerId: Int, readerId: Int)

    /**
     * Sends a request for the given controller to set the given status on the reader.
     *
     * @param controllerId the controller ID of the reader
     * @param readerId the reader ID
     * @param status the status to set the reader as.
     */
    fun sendOpenClose(controllerId: Int, readerId: Int, status: Int)

}
