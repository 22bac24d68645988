/*
 * Holds fixed UUIDs for a BLE scanning service and four UUIDs under it, plus a one-byte value
 * named as the payload that starts a scan.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.model

import java.util.UUID

object BleCameraWifiScanningServiceModel {
    val SERVICE_UUID: UUID = UUID.fromString("e9e2ece3-f02a-4deb-ba95-5f0b0f91c244")
    val SCAN_UUID: UUID = UUID.fromString("761c22f1-5957-49ea-905b-229a664333f4")
    val SCAN_RESULT_UUID: UUID = UUID.fromString("9e0498e5-e9c3-45d4-a6d9-c11d257eea3e")
    /**
     * This UUID and the next one differ only in their second group.
     */
    val SCAN_STATUS_UUID: UUID = UUID.fromString("effea5ca-736f-11ee-b962-0242ac120002")
    val SCAN_CHUNK_COUNT: UUID = UUID.fromString("effea5ca-abcd-11ee-b962-0242ac120002")
    val START_SCAN_VALUE: ByteArray = byteArrayOf(0x01)
}
