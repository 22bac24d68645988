/*
 * Turns the two bypass calls into web requests. Each method builds a request from the panel id and
 * the sensor strings, and pairs it with a listener that keeps the sensor id lists. Both are queued
 * through the inherited queueBaseModelRequest, and every listener receives the inherited
 * mAppNetworkInterface. isUpdateRelevant names the request classes whose updates this client
 * treats as relevant.
 */
package com.lorvirio.alarmmobile.android.feature.security.bypasssensors

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils
import com.lorvirio.alarmmobile.android.feature.security.webservice.listener.BypassSensorsRequestListener
import com.lorvirio.alarmmobile.android.feature.security.webservice.listener.SendArmingCommandForPartitionsRequestListener
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.BypassSensorsRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SendArmingCommandForPartitionsRequest
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.request.GetSensorStatusItemListRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class BypassSensorsClientImpl(application: AlarmApplication?, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener?) :
        AlarmClientImpl(application, requestProcessor, listener), BypassSensorsClient {

    override fun isUpdateRelevant(className: String?): Boolean {
        // Matches on the exact canonical name only, so a null className, a subclass or any other
        // request returns false.
        return className == SecuritySystemListRequest::class.java.getCanonicalName() ||
                className == BypassSensorsRequest::class.java.getCanonicalName() ||
                className == GetSensorStatusItemListRequest::class.java.getCanonicalName()
    }

    override fun doSendArmingCommand(
        panelId: Int,
        desiredState: ArmingStateEnum,
        selectedArmingOptions: Set<ArmingOptionEnum>,
        partitionIds: java.util.ArrayList<Int>,
        sensorsToBypass: String,
        sensorsToUnbypass: String,
        sensorsIdsToBypass: java.util.ArrayList<Int>,
        sensorsIdsToUnbypass: java.util.ArrayList<Int>
    ) {
        // The request carries the raw desiredState and options. The partition ids go to both the
        // request and the listener.
        val request = SendArmingCommandForPartitionsRequest(panelId, partitionIds, desiredState, selectedArmingOptions, sensorsToBypass, sensorsToUnbypass)
        // The listener gets the state that ArmingUtils derives from desiredState and the selected
        // options. It also gets the sensor id lists, which the request itself never sees.
        queueBaseModelRequest(request, SendArmingCommandForPartitionsRequestListener(
            request, mAppNetworkInterface, partitionIds,
            ArmingUtils.getDesiredStateForStateAndOptions(
            desiredState,
            selectedArmingOptions
        ), sensorsIdsToBypass, sensorsIdsToUnbypass, "Feature Screen"))
    }

    override fun doSendBypassSensorsRequest(
        panelId: Int,
        sensorsToBypass: String,
        sensorsToUnbypass: String,
        sensorsIdsToBypass: java.util.ArrayList<Int>,
        sensorsIdsToUnbypass: java.util.ArrayList<Int>
    ) {
        // This request has no partitions or arming state, so it only changes which sensors are
        // bypassed on the panel.
        val request = BypassSensorsRequest(panelId, sensorsToBypass, sensorsToUnbypass)
        // As in the arming command, the id lists travel only with the listener, while the request
        // gets just the strings.
        queueBaseModelRequest(request, BypassSensorsRequestListener(request, mAppNetworkInterface, sensorsIdsToBypass, sensorsIdsToUnbypass))
    }
}
