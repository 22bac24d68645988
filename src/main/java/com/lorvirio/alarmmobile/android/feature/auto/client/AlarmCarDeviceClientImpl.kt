/*
 * Carries out car commands by handing scene runs to an internal scenes client and garage door
 * commands to an internal garage client. Both helpers are tagged with the "Android Auto" source
 * string and share this client's network interface, request processor and listener.
 * isUpdateRelevant returns true when either helper claims the request class. It also returns true
 * when the class matches one of four listed request classes by canonical name.
 */
package com.lorvirio.alarmmobile.android.feature.auto.client

import com.lorvirio.alarmmobile.android.feature.dashboard.client.ScenesClientImpl
import com.lorvirio.alarmmobile.android.feature.garage.client.GarageClientImpl
import com.lorvirio.alarmmobile.android.webservice.request.ActionSetsRequest
import com.lorvirio.alarmmobile.android.webservice.request.DeleteActionSetRequest
import com.lorvirio.alarmmobile.android.webservice.request.SaveActionSetRequest
import com.lorvirio.alarmmobile.android.webservice.request.UberPollRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

class AlarmCarDeviceClientImpl(alarmApplication: AlarmApplication,
                               requestProcessor: IRequestProcessor,
                               listener: AlarmClient.AlarmClientListener,
                               uberPollingManager: UberPollingManager)
    : AlarmClientImpl(alarmApplication, requestProcessor, listener), AlarmCarDeviceClient {

    /**
     * Uses the base class's network interface, request processor and listener, so scene requests
     * go through the same processor as this client.
     */
    private val scenesClient = ScenesClientImpl(mAppNetworkInterface, mRequestProcessor,
            mAlarmClientListener, "Android Auto")
    private val garageClient = GarageClientImpl(mAppNetworkInterface, mRequestProcessor, mAlarmClientListener,
            uberPollingManager, "Android Auto")

    override fun isUpdateRelevant(requestClass: String) : Boolean {

        // Request classes are compared as canonical-name strings; the fixed list is rebuilt on
        // every call.
        return scenesClient.isUpdateRelevant(requestClass)
                || garageClient.isUpdateRelevant(requestClass)
                || listOf(
                UberPollRequest::class.java.canonicalName,
                DeleteActionSetRequest::class.java.canonicalName,
                ActionSetsRequest::class.java.canonicalName,
                SaveActionSetRequest::class.java.canonicalName
        ).contains(requestClass)
    }

    override fun sendSceneRequest(actionSetId: Int, senderId: Long, newPinned: Int) {
        // Passes the action set id, sender id and pinned value through in the same order.
        scenesClient.executeActionSet(actionSetId, senderId, newPinned)
    }

    override fun sendGarageDoorRequest(doorIndex: Int, control: Int, commandId: Int) {
        // The argument order changes here: commandId goes first, then door index and control, and
        // the final flag is true on every car request.
        garageClient.openCloseSingleGarageDoor(commandId, doorIndex, control, true)
    }
}
