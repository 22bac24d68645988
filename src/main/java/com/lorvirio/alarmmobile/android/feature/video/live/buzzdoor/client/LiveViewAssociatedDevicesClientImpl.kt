/*
 * Implements that client on top of AlarmClientImpl. Each command builds a request model stamped
 * with the currently selected customer id and queues it through queueBaseModelRequest together
 * with a listener built from the same model. The single-device reader and lock methods wrap the id
 * in a one-element list and delegate to the list versions, so each pair shares one request type.
 * The location passed at construction goes to the reader, buzz and lock listeners, while disarming
 * uses a fixed label instead.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.client

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.listener.BuzzOpenRequestListener
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.listener.OpenCloseReaderRequestListener
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.BuzzOpenReaderRequest
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.ReadersListRequest
import com.lorvirio.alarmmobile.android.feature.locks.webservice.listener.LockUnlockLocksRequestListener
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.LockUnlockLocksRequest
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.LocksListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.listener.SendArmingCommandForPartitionsRequestListener
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SendArmingCommandForPartitionsRequest
import com.lorvirio.alarmmobile.android.webservice.request.OpenCloseReaderRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class LiveViewAssociatedDevicesClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    clientListener: AlarmClient.AlarmClientListener,
    private val location: String
) : AlarmClientImpl(application, requestProcessor, clientListener), LiveViewAssociatedDevicesClient {

    /**
     * Matches by canonical class name, so a null or unknown name returns false; besides the reader
     * and lock command requests, updates from the reader, lock and security system list requests
     * also count as relevant.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return (className == OpenCloseReaderRequest::class.java.canonicalName
            || className == BuzzOpenReaderRequest::class.java.canonicalName
            || className == LockUnlockLocksRequest::class.java.canonicalName
            || className == ReadersListRequest::class.java.canonicalName
            || className == LocksListRequest::class.java.canonicalName
            || className == SecuritySystemListRequest::class.java.canonicalName)
    }

    /**
     * Request to send to the api to open (unlock) or close (lock) a single reader

     * @param deviceId device id.
     * @param action   The action you want the reader to perform
     */
    override fun sendReaderRequest(deviceId: Int, action: Int) {
        // For example, deviceId 7 becomes [7], so a single reader goes through the same request
        // and listener as a group of one.
        sendReadersRequest(listOf(deviceId), action)
    }

    /**
     * Request to send to the api to open (unlock) or close (lock) a group of readers

     * @param selectedDeviceIds list of device ids.
     * @param action            The action you want the readers to perform
     */
    override fun sendReadersRequest(selectedDeviceIds: List<Int>, action: Int) {
        // The customer id is read on every call, so each request targets whichever customer is
        // selected at that moment.
        val requestModel = OpenCloseReaderRequest(
            mAppNetworkInterface.selectedCustomerId,
            selectedDeviceIds, action, true
        )
        // The listener receives the very model object being queued, plus the action and location,
        // tying its handling to this specific request.
        queueBaseModelRequest(
            requestModel,
            OpenCloseReaderRequestListener(requestModel, mAppNetworkInterface, action, location)
        )
    }

    /**
     * Issues a buzz / open request to open the reader for the
     * given id.

     * @param deviceId
     */
    override fun sendReaderBuzzOpenRequest(deviceId: Int) {
        // Unlike the open/close path, buzz-open takes a single id and no action code.
        val requestModel = BuzzOpenReaderRequest(
            mAppNetworkInterface.selectedCustomerId,
            deviceId
        )
        queueBaseModelRequest(
            requestModel,
            BuzzOpenRequestListener(
                requestModel,
                mAppNetworkInterface,
                deviceId,
                location
            )
        )
    }

    /**
     * Mirrors sendReadersRequest for locks, but the lock listener also receives the id list
     * alongside the model.
     */
    override fun sendLocksRequest(selectedDeviceIds: List<Int>, action: Int) {
        val requestModel = LockUnlockLocksRequest(
            mAppNetworkInterface.selectedCustomerId, selectedDeviceIds, action, true
        )

        queueBaseModelRequest(
            requestModel,
            LockUnlockLocksRequestListener(requestModel, mAppNetworkInterface, selectedDeviceIds, action, location)
        )
    }

    override fun sendLockRequest(deviceId: Int, action: Int) {
        // Same one-element wrapping as sendReaderRequest, so a lone lock reuses the group request
        // path.
        sendLocksRequest(listOf(deviceId), action)
    }

    override fun doDisarmSystemPartitions(selectedPartitionIds: List<Int>) {
        // The arming state is fixed here, so this client can only disarm and never arm partitions.
        val armingState = ArmingStateEnum.DISARM
        val requestModel = SendArmingCommandForPartitionsRequest(
            mAppNetworkInterface.selectedCustomerId,
            selectedPartitionIds,
            armingState
        )
        // The listener is given the literal "Fullscreen" rather than the constructor's location,
        // unlike the other commands.
        queueBaseModelRequest(
            requestModel,
            SendArmingCommandForPartitionsRequestListener(
                requestModel,
                mAppNetworkInterface,
                selectedPartitionIds,
                armingState,
                "Fullscreen"
            )
        )
    }
}
