/*
 * Combines scanning, GATT connection, both flow providers and requirement error reporting into one
 * interface with no members of its own.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.manager

import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothRequirementErrorProvider
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.BleCentralGattConnection
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.BleCentralGattConnectionFlowProvider
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning.BleCentralScanner
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning.BleCentralScannerFlowProvider

/**
 * Implementers must satisfy every member of all five supertypes, so one reference serves both
 * scanning and connecting.
 */
interface BleCentralManager :
    BleCentralScanner,
    BleCentralGattConnection,
    BleCentralScannerFlowProvider,
    BleCentralGattConnectionFlowProvider,
    BluetoothRequirementErrorProvider
