/*
 * Carries the settings and observed state of one Wi-Fi network, from name and password to
 * addresses and DNS, as a Parcelable so it can be passed between Android components. writeToParcel
 * writes the fourteen fields in a fixed order, and the private Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so both lists must change together. equals and
 * hashCode cover the same fourteen fields, so two instances with identical values count as equal.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property defaults to an empty string, zero or false, except isSsidBroadcastEnabled, which
 * defaults to true. Because equals and hashCode also read the var properties, changing one alters
 * the hash of an instance already stored as a key in a hash-based collection.
 */
class WiFiNetworkProperties(
        var ssid: String = "",
        var password: String = "",
        var isOpen: Boolean = false,
        val signalLevel: Int = 0,
        val isDeviceConnected: Boolean = false,
        var isSsidBroadcastEnabled: Boolean = true,
        val linkSpeed: String = "",
        var capabilities: String = "",
        var deviceIPv4Address: String = "",
        var deviceIPv6Address: String = "",
        var isManuallyConfigured: Boolean = false,
        val macAddress: String = "",
        val gateway: String = "",
        val dns: String = "") : Parcelable {

    /**
     * Named CREATOR so the Parcelable machinery finds it as the class's static CREATOR field when
     * it rebuilds instances.
     */
    companion object CREATOR : Parcelable.Creator<WiFiNetworkProperties> {
        override fun createFromParcel(parcel: Parcel): WiFiNetworkProperties {
            return WiFiNetworkProperties(parcel)
        }

        override fun newArray(size: Int): Array<WiFiNetworkProperties?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each read takes the next slot, so this order must match writeToParcel exactly. A boolean
     * comes back true for any nonzero int. The !! throws if a string slot holds null, which
     * writeToParcel never writes because every String property is non-null.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!) {
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WiFiNetworkProperties) return false

        if (ssid != other.ssid) return false
        if (password != other.password) return false
        if (isOpen != other.isOpen) return false
        if (signalLevel != other.signalLevel) return false
        if (isDeviceConnected != other.isDeviceConnected) return false
        if (isSsidBroadcastEnabled != other.isSsidBroadcastEnabled) return false
        if (linkSpeed != other.linkSpeed) return false
        if (capabilities != other.capabilities) return false
        if (deviceIPv4Address != other.deviceIPv4Address) return false
        if (deviceIPv6Address != other.deviceIPv6Address) return false
        if (isManuallyConfigured != other.isManuallyConfigured) return false
        if (macAddress != other.macAddress) return false
        if (gateway != other.gateway) return false
        if (dns != other.dns) return false

        return true
    }

    /**
     * Folds in each field in the same order as equals, using the multiply-by-31 step; any overflow
     * wraps around in Int arithmetic.
     */
    override fun hashCode(): Int {
        var result = ssid.hashCode()
        result = 31 * result + password.hashCode()
        result = 31 * result + isOpen.hashCode()
        result = 31 * result + signalLevel.hashCode()
        result = 31 * result + isDeviceConnected.hashCode()
        result = 31 * result + isSsidBroadcastEnabled.hashCode()
        result = 31 * result + linkSpeed.hashCode()
        result = 31 * result + capabilities.hashCode()
        result = 31 * result + deviceIPv4Address.hashCode()
        result = 31 * result + deviceIPv6Address.hashCode()
        result = 31 * result + isManuallyConfigured.hashCode()
        result = 31 * result + macAddress.hashCode()
        result = 31 * result + gateway.hashCode()
        result = 31 * result + dns.hashCode()
        return result
    }

    override fun toString(): String {
        return "WiFiNetworkProperties(ssid=$ssid, password=$password, isOpen=$isOpen, signalLevel=$signalLevel, isDeviceConnected=$isDeviceConnected, isSsidBroadcastEnabled=$isSsidBroadcastEnabled, linkSpeed=$linkSpeed, capabilities=$capabilities, deviceIPv4Address=$deviceIPv4Address, deviceIPv6Address=$deviceIPv6Address, isManuallyConfigured=$isManuallyConfigured, macAddress=$macAddress, gateway=$gateway, dns=$dns)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans go out as 1 or 0. For example, isOpen = true writes 1, and the constructor reads it
     * back as 1 != 0, which is true; flags is not used.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(ssid)
            writeString(password)
            writeInt(if (isOpen) 1 else 0)
            writeInt(signalLevel)
            writeInt(if (isDeviceConnected) 1 else 0)
            writeInt(if (isSsidBroadcastEnabled) 1 else 0)
            writeString(linkSpeed)
            writeString(capabilities)
            writeString(deviceIPv4Address)
            writeString(deviceIPv6Address)
            writeInt(if (isManuallyConfigured) 1 else 0)
            writeString(macAddress)
            writeString(gateway)
            writeString(dns)
        }
    }
}
