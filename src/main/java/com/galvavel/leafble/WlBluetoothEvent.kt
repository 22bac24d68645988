/*
 * Models each Bluetooth LE occurrence as one closed set of event types, so a `when` over them can
 * cover every case. Each subclass carries the payload of one kind of event: connection or
 * connecting state, scanning, scan results, service discovery, descriptor writes, notifications,
 * reads, RSSI, adapter power and MTU changes. The data-class events get generated equality.
 * `BtScanResultEvent` defines equality, hashing and printing by hand so that its byte array is
 * compared and shown by content.
 */
package com.galvavel.leafble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.le.ScanResult

sealed class WlBluetoothEvent {
    data class BtConnectionEvent   (val gatt: BluetoothGatt?, val isConnected: Boolean, val error: Boolean): WlBluetoothEvent()
    data class BtConnectingEvent   (val connecting: Boolean = true): WlBluetoothEvent()
    data class BtScanningEvent     (val isScanning: Boolean): WlBluetoothEvent()
    /**
     * Generated equality here compares each Triple's ByteArray by reference, so lists holding
     * equal bytes in distinct arrays are unequal.
     */
    data class BtBatchScanResultsEvent(val allResults: ArrayList<Triple<ScanResult, Int, ByteArray?>>): WlBluetoothEvent()
    data class BtServiceDiscoveryEvent(val gatt: BluetoothGatt?, val error: Boolean): WlBluetoothEvent()
    data class BtDescriptorWriteEvent(val gatt: BluetoothGatt?, val error: Boolean): WlBluetoothEvent()
    data class BtNotificationEvent (val characteristic: BluetoothGattCharacteristic?): WlBluetoothEvent()
    data class BtReadEvent         (val characteristic: BluetoothGattCharacteristic?): WlBluetoothEvent()
    data class BtRssiReadEvent     (val rssi: Int): WlBluetoothEvent()
    data class BtAdapterEvent      (val isOn: Boolean): WlBluetoothEvent()
    data class BtMtuChangeEvent    (val gatt: BluetoothGatt?, val mtu: Int, val error: Boolean): WlBluetoothEvent()
    /**
     * Kept as a plain class so that `rUid` is compared by content rather than by array identity.
     */
    class BtScanResultEvent(val result: Pair<ScanResult?, Int?>?, val rUid: ByteArray?) : WlBluetoothEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing `javaClass` rejects null, other types and any subclass.
            if (other?.javaClass != javaClass) return false

            other as BtScanResultEvent

            if (result != other.result) return false
            // Two null `rUid` values count as equal, one null does not, and otherwise the bytes
            // must match.
            if (rUid != null) {
                if (other.rUid == null) return false
                if (!rUid.contentEquals(other.rUid)) return false
            } else if (other.rUid != null) return false

            return true
        }

        override fun hashCode(): Int {
            // Mirrors equals: null `result` and null `rUid` hash to 0, so equal events always hash
            // alike.
            var result1 = result?.hashCode() ?: 0
            result1 = 31 * result1 + (rUid?.contentHashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            // `contentToString` prints the bytes, such as [1, 2], instead of an array reference.
            return "BtScanResultEvent(result=$result, rUid=${rUid?.contentToString()})"
        }
    }
}
