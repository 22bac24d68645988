/*
 * Collects optional filter fields through a builder block and hands them to ScanFilterWrapper,
 * which drops unset ones.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning

import android.bluetooth.le.ScanFilter
import android.os.ParcelUuid

class ScanFilterBuilder {

    private var serviceUuid: ParcelUuid? = null
    var manufacturerId: Int? = null
    var manufacturerData: ByteArray? = null
    private var manufacturerDataMask: ByteArray? = null
    var deviceName: String? = null

    /**
     * All 0xFF bytes require every data byte to match; the mask is used only if bitMaskSize equals
     * the manufacturerData length, otherwise ignored.
     */
    fun fillBitMaskForLength(bitMaskSize: Int) {
        manufacturerDataMask = ByteArray(bitMaskSize) { 0xFF.toByte() }
    }

    fun build(): ScanFilter = ScanFilterWrapper(
        manufacturerId,
        manufacturerData,
        manufacturerDataMask,
        serviceUuid,
        deviceName
    ).scanFilter
}

/**
 * Builds a ScanFilter by applying the given block to a ScanFilterBuilder
 */
fun scanFilter(block: ScanFilterBuilder.() -> Unit): ScanFilter {
    val builder = ScanFilterBuilder()
    builder.block()
    return builder.build()
}
