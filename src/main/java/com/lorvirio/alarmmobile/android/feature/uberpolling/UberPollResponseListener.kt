/*
 * Receives the three outcomes of an uber poll: a valid token, an unexpected error or a server
 * error.
 */
package com.lorvirio.alarmmobile.android.feature.uberpolling

import com.lorvirio.alarmmobile.android.webservice.response.UberPollResponse

interface UberPollResponseListener {

    fun notifyTokenValid(response: UberPollResponse?)

    fun notifyUnexpectedError()

    fun notifyServerError()
}
