/*
 * Declares the commands a live view can send for its associated devices: open or close readers,
 * buzz a reader open, lock or unlock locks, and disarm partitions, with single-device variants
 * beside list-based ones.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * API client interface for triggering readers and locks and disarming partitions.
 */
interface LiveViewAssociatedDevicesClient : AlarmClient {
    fun sendReaderRequest(deviceId: Int, action: Int)

    fun sendReadersRequest(selectedDeviceIds: List<Int>, action: Int)

    fun sendReaderBuzzOpenRequest(deviceId: Int)

    fun sendLocksRequest(selectedDeviceIds: List<Int>, action: Int)

    fun sendLockRequest(deviceId: Int, action: Int)

    fun doDisarmSystemPartitions(selectedPartitionIds: List<Int>)
}
