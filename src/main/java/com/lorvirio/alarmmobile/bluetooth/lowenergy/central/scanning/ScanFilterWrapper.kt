/*
 * Turns nullable filter fields into an Android ScanFilter by chaining three conditional setters on
 * one builder, once, at construction. Each setter returns the builder whether or not it changed
 * it.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning

import android.bluetooth.le.ScanFilter
import android.os.ParcelUuid

/** Builds a ScanFilter, only setting the manufacturer data, service UUID and device name when they are valid,
 *  so that a ScanFilter is never created with null manufacturer data.
 *  */
internal class ScanFilterWrapper(
    private val manufacturerId: Int?,
    private val manufacturerData: ByteArray?,
    private val manufacturerDataMask: ByteArray?,
    private val serviceUuid: ParcelUuid?,
    private val deviceName: String?
) {

    val scanFilter: ScanFilter = ScanFilter.Builder()
        .setManufacturerDataIfValid()
        .setServiceUuidIfValid()
        .setDeviceNameIfValid()
        .build()

    private fun ScanFilter.Builder.setManufacturerDataIfValid(): ScanFilter.Builder {

        var scanFilterBuilder = this

        // Both the ID and the bytes are required; either missing leaves the builder untouched.
        if (manufacturerId != null && manufacturerData != null) {

            // The mask applies only if present and the same length as the data; e.g. 3 data bytes
            // with a 3-byte mask use the masked overload, while a null or 2-byte mask falls back
            // to the unmasked one.
            scanFilterBuilder = if (manufacturerDataMask?.size == manufacturerData.size) {
                scanFilterBuilder.setManufacturerData(
                    manufacturerId,
                    manufacturerData,
                    manufacturerDataMask
                )
            } else {
                scanFilterBuilder.setManufacturerData(
                    manufacturerId,
                    manufacturerData
                )
            }
        }

        return scanFilterBuilder
    }

    private fun ScanFilter.Builder.setServiceUuidIfValid(): ScanFilter.Builder {
        return this.apply {
            serviceUuid?.let { uuid ->
                this.setServiceUuid(uuid)
            }
        }
    }

    private fun ScanFilter.Builder.setDeviceNameIfValid(): ScanFilter.Builder {
        var scanFilterBuilder = this
        // Null and empty names are both skipped, so an empty name never becomes a filter.
        if (!deviceName.isNullOrEmpty()) {
            scanFilterBuilder = setDeviceName(deviceName)
        }
        return scanFilterBuilder
    }
}
