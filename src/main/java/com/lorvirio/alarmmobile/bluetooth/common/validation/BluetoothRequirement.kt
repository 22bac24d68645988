package com.lorvirio.alarmmobile.bluetooth.common.validation

/**
 * Outcome of validating the Bluetooth requirements: met, or a [BluetoothRequirementError].
 */
sealed class BluetoothRequirement {
    object RequirementsMet : BluetoothRequirement()

    fun isSuccessful(): Boolean = this == RequirementsMet
}

/**
 * Runs [block] with the error when the requirements are not met; returns this result.
 */
inline fun BluetoothRequirement.onError(block: (BluetoothRequirementError) -> Unit): BluetoothRequirement {
    if (this is BluetoothRequirementError) {
        block(this)
    }
    return this
}
