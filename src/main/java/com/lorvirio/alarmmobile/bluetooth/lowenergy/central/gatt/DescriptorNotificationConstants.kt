package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt

import android.bluetooth.BluetoothGattDescriptor

/**
 * Values written to a characteristic's client configuration descriptor to switch notifications
 * and indications on or off.
 */
interface DescriptorNotificationConstants {
    val enableNotificationValue: ByteArray
    val enableIndicationValue: ByteArray
    val disableNotificationValue: ByteArray
}

/**
 * The standard Bluetooth values.
 */
object DescriptorNotificationConstantsImpl : DescriptorNotificationConstants {
    override val enableNotificationValue: ByteArray
        get() = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
    override val enableIndicationValue: ByteArray
        get() = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
    override val disableNotificationValue: ByteArray
        get() = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
}
