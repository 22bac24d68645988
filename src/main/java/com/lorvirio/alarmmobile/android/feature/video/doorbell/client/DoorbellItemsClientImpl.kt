/*
 * Implements DoorbellItemsClient by building one request per operation, stamping it with
 * mAppNetworkInterface.selectedCustomerId, and queueing it through the base client. Command
 * methods pair the request with a listener that receives the request, the network interface, the
 * target ids or action, and an origin label. The fetch requests are queued without any listener.
 * Intercom buzz calls are handed to an inner IntercomMicroApiClientImpl that is built from the
 * same application, processor and listener. Because of this, the registerAsDelegate and
 * unregisterFromDelegates overrides forward to the inner client as well. isUpdateRelevant picks
 * which request names this client treats as its own.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.client

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.listener.BuzzOpenRequestListener
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.listener.OpenCloseReaderRequestListener
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.BuzzOpenReaderRequest
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.ReadersListRequest
import com.lorvirio.alarmmobile.android.feature.garage.webservice.listener.OpenCloseGarageDoorsRequestListener
import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.GarageDoorsListRequest
import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.OpenCloseGarageDoorsRequest
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomMicroApiClientImpl
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.ButterflyMXBuzzOpenRequestListener
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.listener.BuzzOpenIntercomDevicesRequestListener
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.BuzzOpenButterflyMXReaderRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.BuzzOpenIntercomDevicesRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetButterflyMXReadersListRequest
import com.lorvirio.alarmmobile.android.feature.lights.util.LightsUtils
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightsListRequest
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.SingleLightCommandWithDimming
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.TurnLightsOnOffWithDimmingRequest
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.android.feature.locks.webservice.listener.LockUnlockLocksRequestListener
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.LockUnlockLocksRequest
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.LocksListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.listener.SendArmingCommandForPartitionsRequestListener
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SendArmingCommandForPartitionsRequest
import com.lorvirio.alarmmobile.android.feature.video.doorbell.webservice.request.GetDoorbellAssociatedItemsRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetIntercomReadersListRequest
import com.lorvirio.alarmmobile.android.webservice.request.OpenCloseReaderRequest
import com.lorvirio.alarmmobile.android.webservice.request.RecordNowRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

class DoorbellItemsClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    clientListener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, clientListener), DoorbellItemsClient {

    /**
     * Shares this client's constructor arguments, so both clients report to the same
     * clientListener.
     */
    private val microApiClient = IntercomMicroApiClientImpl(application, requestProcessor, clientListener)

    /**
     * The base client registers first, and then the inner client. Leaving out the second call
     * would keep the micro API client unregistered while this client is active.
     */
    public override fun registerAsDelegate() {
        super.registerAsDelegate()
        microApiClient.registerAsDelegate()
    }

    /**
     * Mirrors registerAsDelegate so that the inner client does not stay registered after this one
     * stops.
     */
    override fun unregisterFromDelegates() {
        super.unregisterFromDelegates()
        microApiClient.unregisterFromDelegates()

    }

    /**
     * Compares the name against the canonical class names of the requests listed below. A null
     * name, or any name not in the list, gives false. A new request type must therefore be added
     * here before its updates count as relevant.
     */
    override fun isUpdateRelevant(requestName: String?): Boolean {
        return LightsListRequest::class.java.canonicalName == requestName
                || ReadersListRequest::class.java.canonicalName == requestName
                || BuzzOpenReaderRequest::class.java.canonicalName == requestName
                || GarageDoorsListRequest::class.java.canonicalName == requestName
                || LocksListRequest::class.java.canonicalName == requestName
                || SecuritySystemListRequest::class.java.canonicalName == requestName
                || SendArmingCommandForPartitionsRequest::class.java.canonicalName == requestName
                || GetDoorbellAssociatedItemsRequest::class.java.canonicalName == requestName
                || GetButterflyMXReadersListRequest::class.java.canonicalName == requestName
                || RecordNowRequest::class.java.canonicalName == requestName
                || GetIntercomReadersListRequest::class.java.canonicalName == requestName
    }

    override fun sendLightRequest(lightItems: List<LightItem>) {
        // Map all of the incoming light items into their corresponding light commands
        val lightCommandItems = lightItems.mapTo(ArrayList<SingleLightCommandWithDimming>()) {
            // The dimming value of each item is read from that same item, and the third argument
            // is false for every command.
            LightsUtils.buildLightCommand(
                it,
                LightsUtils.getDimmingValueFromLightItem(it),
                false
            )
        }
        // All commands go out in one request. For example, three light items produce one request
        // holding three commands. The last argument is a new empty list.
        val lightRequest = TurnLightsOnOffWithDimmingRequest(mAppNetworkInterface.selectedCustomerId, lightCommandItems, ArrayList())
        // This listener gets only the request and the network interface, with no ids or origin
        // label.
        queueBaseModelRequest(lightRequest, BaseModelRequestListener(lightRequest, mAppNetworkInterface))
    }

    override fun sendReaderRequest(readerIds: ArrayList<Int>, action: Int) {
        // The ids, the action and a trailing true are passed as given. The garage door and lock
        // methods below follow the same shape.
        val request = OpenCloseReaderRequest(mAppNetworkInterface.selectedCustomerId, readerIds, action, true)
        queueBaseModelRequest(
            request,
            OpenCloseReaderRequestListener(request, mAppNetworkInterface, action, "Doorbell")
        )
    }

    override fun sendReaderBuzzOpenRequest(readerId: Int) {
        // Targets a single reader id, unlike the list taken by sendReaderRequest. The listener
        // receives that same id.
        val request = BuzzOpenReaderRequest(mAppNetworkInterface.selectedCustomerId, readerId)
        queueBaseModelRequest(
            request,
            BuzzOpenRequestListener(request, mAppNetworkInterface, readerId, "Doorbell")
        )
    }

    override fun sendGarageDoorRequest(garageDoorIds: ArrayList<Int>, action: Int) {
        val request = OpenCloseGarageDoorsRequest(mAppNetworkInterface.selectedCustomerId, garageDoorIds, action, true)
        queueBaseModelRequest(
            request,
            OpenCloseGarageDoorsRequestListener(request, mAppNetworkInterface, garageDoorIds, action, "Doorbell")
        )
    }

    override fun sendLockRequest(lockIds: ArrayList<Int>, action: Int) {
        // Built the same way as the garage door request: customer id, ids, action and a trailing
        // true.
        val request = LockUnlockLocksRequest(mAppNetworkInterface.selectedCustomerId, lockIds, action, true)
        queueBaseModelRequest(
            request,
            LockUnlockLocksRequestListener(
                request,
                mAppNetworkInterface,
                lockIds,
                action,
                "Doorbell"
            )
        )
    }

    override fun sendArmingRequest(selectedPartitionIds: List<Int>, desiredState: ArmingStateEnum) {
        // Unlike the reader, garage door and lock requests, this constructor takes no trailing
        // boolean.
        val armingRequest = SendArmingCommandForPartitionsRequest(
            mAppNetworkInterface.selectedCustomerId,
            selectedPartitionIds,
            desiredState
        )
        // The listener receives the same partitions and the same target state as the request.
        queueBaseModelRequest(
            armingRequest,
            SendArmingCommandForPartitionsRequestListener(
                armingRequest,
                mAppNetworkInterface,
                selectedPartitionIds,
                desiredState,
                "Doorbell"
            )
        )
    }

    override fun sendGetDoorbellItemsRequest() {
        val request = GetDoorbellAssociatedItemsRequest(mAppNetworkInterface.selectedCustomerId)
        // Queued with no listener. GetDoorbellAssociatedItemsRequest is in the isUpdateRelevant
        // list.
        queueBaseModelRequest(request)
    }

    override fun doRecordNowRequest(mac: String) {
        val request = RecordNowRequest(mAppNetworkInterface.selectedCustomerId, mac)
        // Also queued with no listener. RecordNowRequest is likewise accepted by isUpdateRelevant.
        queueBaseModelRequest(request)
    }

    override fun sendBuzzOpenButterflyMXReaderRequest(readerId: Int) {
        // The origin label here is "Call_Screen" rather than "Doorbell".
        val request = BuzzOpenButterflyMXReaderRequest(mAppNetworkInterface.selectedCustomerId, readerId)
        queueBaseModelRequest(
            request,
            ButterflyMXBuzzOpenRequestListener(
                request,
                mAppNetworkInterface,
                readerId,
                "Call_Screen"
            )
        )
    }

    override fun sendIntercomBuzzCallRequest(callId: Long, buzztoOpen: Boolean, mobileDeviceUid: String) {
        // No request is built in this class. The call id, the buzz flag and the device uid go
        // straight to the micro API client.
        microApiClient.doBuzzCallRequest(callId, buzztoOpen, mobileDeviceUid)
    }

    override fun sendBuzzOpenIntercomDevicesRequest(intercomDeviceIds: List<Int>, comingFrom: String) {
        val request = BuzzOpenIntercomDevicesRequest(mAppNetworkInterface.selectedCustomerId, intercomDeviceIds)
        // This is the only method here that uses queueBaseRequest instead of
        // queueBaseModelRequest. The origin label comes from the caller's comingFrom value rather
        // than a fixed string.
        queueBaseRequest(
            request,
            BuzzOpenIntercomDevicesRequestListener(
                request,
                mAppNetworkInterface,
                intercomDeviceIds,
                comingFrom
            )
        )
    }

    override fun sendGetIntercomReadersListRequest() {
        val request = GetIntercomReadersListRequest(mAppNetworkInterface.selectedCustomerId)
        // Queued with no listener. GetIntercomReadersListRequest is among the names accepted by
        // isUpdateRelevant.
        queueBaseModelRequest(request)
    }
}
