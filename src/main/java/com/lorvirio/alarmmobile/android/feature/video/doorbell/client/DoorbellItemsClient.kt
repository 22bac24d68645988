/*
 * Declares the requests that a doorbell view can send to its linked devices: lights, locks, garage
 * doors, access and intercom readers, security partitions and on-demand recording. It builds on
 * the AlarmClient contract. Every method returns Unit, so the caller gets no result value back
 * from these calls.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.client

import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface DoorbellItemsClient : AlarmClient {
    fun sendLightRequest(lightItems: List<LightItem>)

    fun sendGetDoorbellItemsRequest()

    fun doRecordNowRequest(mac: String)

    fun sendGarageDoorRequest(garageDoorIds: ArrayList<Int>, action: Int)

    fun sendBuzzOpenButterflyMXReaderRequest(readerId: Int)

    fun sendGetIntercomReadersListRequest()

    /**
     * The buzztoOpen flag and the mobile device uid are passed along together with the call id.
     */
    fun sendIntercomBuzzCallRequest(callId: Long, buzztoOpen: Boolean, mobileDeviceUid: String)

    fun sendBuzzOpenIntercomDevicesRequest(intercomDeviceIds: List<Int>, comingFrom: String)

    fun sendLockRequest(lockIds: ArrayList<Int>, action: Int)

    fun sendReaderRequest(readerIds: ArrayList<Int>, action: Int)

    fun sendReaderBuzzOpenRequest(readerId: Int)

    fun sendArmingRequest(selectedPartitionIds: List<Int>, desiredState: ArmingStateEnum)
}
