/*
 * Supplies default factory methods that build the two switch requests, passing each argument
 * straight to the constructor; implementers can override either method to return a different
 * instance.
 */
package com.lorvirio.alarmmobile.android.feature.switches.webservices.request

interface SwitchesRequestProvider {

    fun getGetSwitchesListRequest(networkResponseCode: Int, resendIfFailed: Boolean, isForeground: Boolean): GetSwitchesListRequest {
        return GetSwitchesListRequest(networkResponseCode, resendIfFailed, isForeground)
    }

    fun getOnOffSwitchesRequest(responseContext: Int, deviceIds: List<Int>, desiredStatus: Int): OnOffSwitchesRequest {
        return OnOffSwitchesRequest(responseContext, deviceIds, desiredStatus)
    }

}
