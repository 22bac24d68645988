/*
 * Holds one camera found by a scan: its name, MAC address and signal strength (RSSI). Ordering
 * sorts the strongest signal first. Equality and hash use only name and MAC, so two results for
 * the same camera with different RSSI are equal yet compare unequal. The parcel form writes and
 * reads the fields in the same order.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video

import android.os.Parcel
import android.os.Parcelable

class CameraScanResult(val cameraName: String, val cameraMac: String, val rssi: Int) :
    Parcelable, Comparable<CameraScanResult> {
    override fun compareTo(other: CameraScanResult): Int {
        // Reversed on purpose: comparing -40 with -70 yields a negative value, so a sorted list
        // puts -40, the stronger signal, first.
        return other.rssi compareTo rssi
    }

    class Creator : Parcelable.Creator<CameraScanResult> {
        override fun createFromParcel(parcel: Parcel): CameraScanResult {
            // Reads in exactly the order writeToParcel writes; a null string in the parcel throws
            // here.
            return CameraScanResult(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CameraScanResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }

        val that = other as CameraScanResult
        if (cameraName != that.cameraName) {
            return false
        }
        return cameraMac == that.cameraMac
    }

    override fun hashCode(): Int {
        var result = cameraName.hashCode()
        result = 31 * result + cameraMac.hashCode()
        return result
    }

    override fun toString(): String {
        return "CameraScanEntry(cameraName=$cameraName, cameraMac=$cameraMac), rssi=$rssi"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CameraScanResult> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cameraName)
        dest.writeString(cameraMac)
        dest.writeInt(rssi)
    }
}
