/*
 * Holds up to four optional listener references, one for each event family: requirement errors,
 * scanning, GATT connection and characteristic operations. Each starts null and has a private
 * setter, so only code inside this class can assign it. Equality and hashing compare the four
 * references by their own equals, so two holders are equal when every slot matches.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.manager

import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothRequirementErrorListener
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.BleCentralGattConnectionListener
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic.BleCentralGattCharacteristicListener
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning.BleCentralScannerListener

internal class BleCentralManagerListeners {
    var bluetoothRequirementErrorListener: BluetoothRequirementErrorListener? = null
        private set
    var bleCentralScannerListener: BleCentralScannerListener? = null
        private set
    var bleCentralGattConnectionListener: BleCentralGattConnectionListener? = null
        private set
    var bleCentralGattCharacteristicListener: BleCentralGattCharacteristicListener? = null
        private set

    /**
     * Comparing javaClass means an instance of any other class, a subclass included, is never
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BleCentralManagerListeners

        if (bluetoothRequirementErrorListener != other.bluetoothRequirementErrorListener) return false
        if (bleCentralScannerListener != other.bleCentralScannerListener) return false
        if (bleCentralGattConnectionListener != other.bleCentralGattConnectionListener) return false
        if (bleCentralGattCharacteristicListener != other.bleCentralGattCharacteristicListener) return false

        return true
    }

    /**
     * Folds the four slot hashes with multiplier 31, using 0 for a null slot, so equal holders
     * hash alike; e.g. only the last slot set to a listener hashing to 5 gives 0, 0, 0, then 5.
     */
    override fun hashCode(): Int {
        var result = bluetoothRequirementErrorListener?.hashCode() ?: 0
        result = 31 * result + (bleCentralScannerListener?.hashCode() ?: 0)
        result = 31 * result + (bleCentralGattConnectionListener?.hashCode() ?: 0)
        result = 31 * result + (bleCentralGattCharacteristicListener?.hashCode() ?: 0)
        return result
    }
}
