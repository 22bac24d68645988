/*
 * Implements the camera arming client by turning each call into a request built by the provider
 * and handed to the base class's coroutine response handler. Every request is scoped to the
 * customer currently selected in the app network interface, read at call time, so switching
 * customer between calls changes which account the next request targets. The provider can be
 * swapped through the constructor, and isUpdateRelevant limits the updates this client reacts to
 * to the seven request classes it issues.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.client

import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.request.ArmAllRulesRequest
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.request.ArmRulesRequest
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.request.CameraArmingRequestProvider
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.request.DisarmAllRulesRequest
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.request.DisarmRulesRequest
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.request.GetCustomerArmingStateRequest
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.request.GetPossibleDisarmTimesRequest
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.request.GetRulesArmingStateRequest
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.ArmAllRulesResponse
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.ArmRulesResponse
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.DisarmAllRulesResponse
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.DisarmRulesResponse
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.GetCustomerArmingStateResponse
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.GetPossibleDisarmTimesResponse
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.GetRulesArmingStateResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

/**
 * The default provider is an empty anonymous implementation, which compiles only because every
 * CameraArmingRequestProvider member has a default body; pass another provider to build different
 * requests.
 */
class CameraArmingClientImpl internal constructor(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    private val requestProvider: CameraArmingRequestProvider = object : CameraArmingRequestProvider {}
) : AlarmClientImpl(application, requestProcessor, listener), CameraArmingClient {
    // Matches on canonical class names, so a request type added to this client must also be listed
    // here; a null or unknown name yields false. The set is rebuilt on each call.
    override fun isUpdateRelevant(className: String?): Boolean = className in
        setOf(
            ArmAllRulesRequest::class.java.canonicalName,
            ArmRulesRequest::class.java.canonicalName,
            DisarmAllRulesRequest::class.java.canonicalName,
            DisarmRulesRequest::class.java.canonicalName,
            GetPossibleDisarmTimesRequest::class.java.canonicalName,
            GetCustomerArmingStateRequest::class.java.canonicalName,
            GetRulesArmingStateRequest::class.java.canonicalName
        )

    // Reads the selected customer id, builds the request, then suspends in getResponse until its
    // typed response comes back; the other six calls follow the same shape.
    override suspend fun doArmAllRulesRequest(): ArmAllRulesResponse =
        requestProvider.getArmAllRulesRequest(mAppNetworkInterface.selectedCustomerId).let {
            coroutinesSyncResponseHandler.getResponse(it)
        }

    override suspend fun doArmRulesRequest(ruleIds: List<String>): ArmRulesResponse = requestProvider.getArmRulesRequest(
        mAppNetworkInterface.selectedCustomerId,
        ruleIds
    ).let {
        coroutinesSyncResponseHandler.getResponse(it)
    }

    override suspend fun doDisarmAllRulesRequest(durationInMin: Int): DisarmAllRulesResponse =
        requestProvider.getDisarmAllRulesRequest(
            mAppNetworkInterface.selectedCustomerId,
            durationInMin
        ).let {
            coroutinesSyncResponseHandler.getResponse(it)
        }

    // The duration and the rule id list go into the request as given, with no checks made here on
    // an empty list or the duration's range.
    override suspend fun doDisarmRulesRequest(durationInMin: Int, ruleIds: List<String>): DisarmRulesResponse =
        requestProvider.getDisarmRulesRequest(
            mAppNetworkInterface.selectedCustomerId,
            durationInMin,
            ruleIds
        ).let {
            coroutinesSyncResponseHandler.getResponse(it)
        }

    override suspend fun doGetPossibleDisarmTimesRequest(): GetPossibleDisarmTimesResponse =
        requestProvider.getPossibleDisarmTimesRequest(
            mAppNetworkInterface.selectedCustomerId
        ).let {
            coroutinesSyncResponseHandler.getResponse(it)
        }

    // Customer-wide state and per-rule state are separate requests, so a caller needing both
    // issues two calls.
    override suspend fun doGetCustomerArmingStateRequest(): GetCustomerArmingStateResponse =
        requestProvider.getCustomerArmingStateRequest(
            mAppNetworkInterface.selectedCustomerId
        ).let {
            coroutinesSyncResponseHandler.getResponse(it)
        }

    override suspend fun doGetRulesArmingStateRequest(): GetRulesArmingStateResponse =
        requestProvider.getRulesArmingStateRequest(
            mAppNetworkInterface.selectedCustomerId
        ).let {
            coroutinesSyncResponseHandler.getResponse(it)
        }
}
