/*
 * Holds the fixed UUID of a BLE service and three UUIDs under it, named for a connect payload, its
 * status and its result.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.model

import java.util.UUID

object BleCameraWifiConnectServiceModel {
    val SERVICE_UUID: UUID = UUID.fromString("49ed65c8-0650-440c-9305-f1928add75cc")
    val CONNECT_PAYLOAD_UUID: UUID = UUID.fromString("af0b0ce4-c523-4388-84ec-a78c84c4d60d")
    val CONNECT_STATUS_UUID: UUID = UUID.fromString("a4626073-5598-42d8-969e-383a3f88246c")
    val CONNECT_RESULT_UUID: UUID = UUID.fromString("168a4a58-2116-4aed-83f3-72414a68fd8b")
}
