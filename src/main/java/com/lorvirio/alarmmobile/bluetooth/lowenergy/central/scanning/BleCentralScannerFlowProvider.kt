/*
 * Exposes BLE central scan events to collectors as a single Flow.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning

import kotlinx.coroutines.flow.Flow

/**
 * Events of BLE scanning.
 */
interface BleCentralScannerFlowProvider {
    val scanEventFlow: Flow<BleScanEvent>
}
