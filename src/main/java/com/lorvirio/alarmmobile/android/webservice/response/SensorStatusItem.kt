/*
 * Carries one sensor's polled status for a customer and lets it pass between Android components as
 * a Parcelable. writeToParcel flattens every constructor field into a Parcel in a fixed sequence.
 * The nested Creator, published through the static CREATOR field, reads the fields back in that
 * same sequence to rebuild an item. Lists travel as a count followed by their elements, and
 * booleans travel as 1 or 0 ints. equals, hashCode and toString cover the same sixteen constructor
 * values, so two items rebuilt from the same parcel compare equal.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.sensor.DeviceRoleEnum
import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem

/**
 * id and customerId override UberPollItem members and are also passed to its constructor. Every
 * other field is mutable and defaults to zero, false, null or an empty list when omitted.
 */
class SensorStatusItem
(
        override val id: Int,
        override val customerId: Int,
        
        var partitionDeviceId: Int = 0, 
        var partitionList: List<Int> = listOf(),
        var deviceName: String? = null,
        var primaryDeviceStatusText: String? = null,
        var secondaryDeviceStatusText: String? = null,
        var deviceType: Int = 0,
        var deviceStatus: Int = 0,
        var supportsBypass: Boolean = false,
        var isSensorBypassed: Boolean = false,
        var sensorSupportsImmediateBypassing: Boolean = false,
        var isOpenClosedAndSAMEnabledSensor: Boolean = false,
        var isSecuritySensor: Boolean = false,
        var isFlexSensor: Boolean = false,
        var deviceRoles: List<DeviceRoleEnum> = listOf()
) : UberPollItem(id, customerId), Parcelable {
    
    // Never null: falls back to an empty string when deviceName is null.
    override val name: String
        get() = deviceName ?: ""

    // Rebuilds an item from a Parcel filled by writeToParcel. Reading any field out of sequence
    // shifts every later value onto the wrong property.
    class Creator : android.os.Parcelable.Creator<SensorStatusItem> {
        override fun createFromParcel(parcel : Parcel): SensorStatusItem {
            // order must match write method exactly
            val id = parcel.readInt()
            val customerId = parcel.readInt()
            val partitionDeviceId = parcel.readInt()

            // This is the count prefix written by writeToParcel. For partitions [3, 7] the parcel
            // holds 2, 3, 7, and the count also sizes the ArrayList up front.
            val partitionListCount = parcel.readInt()
            val partitionList = ArrayList<Int>(partitionListCount)
            for (i in 0 until partitionListCount) {
                partitionList.add(parcel.readInt())
            }

            val deviceName = parcel.readString()
            val primaryDeviceStatusText = parcel.readString()
            val secondaryDeviceStatusText = parcel.readString()
            val deviceType = parcel.readInt()
            val deviceStatus = parcel.readInt()
            
            // Any non-zero int means true, matching the 1 or 0 written for each flag.
            val supportsBypass = if (parcel.readInt() != 0) true else { false }
            val isSensorBypassed = if (parcel.readInt() != 0) true else { false }
            val sensorSupportsImmediateBypassing = if (parcel.readInt() != 0) true else { false }
            val isOpenClosedAndSAMEnabledSensor = if (parcel.readInt() != 0) true else { false }
            val isSecuritySensor = if (parcel.readInt() != 0) true else { false }
            val isFlexSensor = if (parcel.readInt() != 0) true else { false }

            // Roles are stored by constant name, so valueOf throws IllegalArgumentException if a
            // parcel carries a name that DeviceRoleEnum no longer has.
            val deviceRolesCount = parcel.readInt()
            val deviceRoles = ArrayList<DeviceRoleEnum>(deviceRolesCount)
            for (i in 0 until deviceRolesCount) {
                deviceRoles.add(DeviceRoleEnum.valueOf(parcel.readString()))
            }
            
            return SensorStatusItem(id, customerId, partitionDeviceId, partitionList, deviceName, 
                    primaryDeviceStatusText, secondaryDeviceStatusText, deviceType, deviceStatus, 
                    supportsBypass, isSensorBypassed, sensorSupportsImmediateBypassing, 
                    isOpenClosedAndSAMEnabledSensor, isSecuritySensor, isFlexSensor, deviceRoles)
        }

        /**
         * Parcelable.Creator requires this for typed arrays. The slots start null and are filled
         * by the caller.
         */
        override fun newArray(size: Int): Array<SensorStatusItem?> {
            return Array(size, { null })
        }
    }

    // Zero reports that the parcel holds no special contents such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The write sequence here is the contract that createFromParcel mirrors. Adding, removing or
    // reordering a field means changing both methods together.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(customerId)
        dest.writeInt(partitionDeviceId)
        dest.writeInt(partitionList.size)
        for (partitionId in partitionList) {
            dest.writeInt(partitionId)
        }
        dest.writeString(deviceName)
        dest.writeString(primaryDeviceStatusText)
        dest.writeString(secondaryDeviceStatusText)
        dest.writeInt(deviceType)
        dest.writeInt(deviceStatus)
        dest.writeInt( if (supportsBypass) 1 else { 0 } )
        dest.writeInt( if (isSensorBypassed) 1 else { 0 } )
        dest.writeInt( if (sensorSupportsImmediateBypassing) 1 else { 0 } )
        dest.writeInt( if (isOpenClosedAndSAMEnabledSensor) 1 else { 0 } )
        dest.writeInt( if (isSecuritySensor) 1 else { 0 } )
        dest.writeInt( if (isFlexSensor) 1 else { 0 } )

        // Enum names are written rather than ordinals, so reordering DeviceRoleEnum constants does
        // not change decoding, but renaming one does.
        dest.writeInt(deviceRoles.size)
        for (role in deviceRoles) {
            dest.writeString(role.name)
        }
    }

    // Compares all sixteen constructor fields, including both lists by element order and content.
    // Returns false for any object that is not a SensorStatusItem.
    override fun equals(item: Any?): Boolean {
        if (this === item) {
            return true
        }
        if (item !is SensorStatusItem) {
            return false
        }
        val other = item

        if (this.id != other.id) {
            return false
        }
        if (this.customerId != other.customerId) {
            return false
        }
        if (this.partitionDeviceId != other.partitionDeviceId) {
            return false
        }
        if (this.partitionList != other.partitionList) {
            return false
        }
        if (this.deviceName != other.deviceName) {
            return false
        }
        if (this.primaryDeviceStatusText != other.primaryDeviceStatusText) {
            return false
        }
        if (this.secondaryDeviceStatusText != other.secondaryDeviceStatusText) {
            return false
        }
        if (this.deviceType != other.deviceType) {
            return false
        }
        if (this.deviceStatus != other.deviceStatus) {
            return false
        }
        if (this.supportsBypass != other.supportsBypass) {
            return false
        }
        if (this.isSensorBypassed != other.isSensorBypassed) {
            return false
        }
        if (this.sensorSupportsImmediateBypassing != other.sensorSupportsImmediateBypassing) {
            return false
        }
        if (this.isOpenClosedAndSAMEnabledSensor != other.isOpenClosedAndSAMEnabledSensor) {
            return false
        }
        if (this.isSecuritySensor != other.isSecuritySensor) {
            return false
        }
        if (this.isFlexSensor != other.isFlexSensor) {
            return false
        }
        if (this.deviceRoles != other.deviceRoles) {
            return false
        }
        return true
    }

    // Folds in the same fields that equals checks, using the multiply-by-31 scheme, with null
    // strings contributing 0, so equal items hash alike. Because the fields are vars, reassigning
    // any of them changes the hash.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + customerId.hashCode()
        result = 31 * result + partitionDeviceId.hashCode()
        result = 31 * result + partitionList.hashCode()
        result = 31 * result + (deviceName?.hashCode() ?: 0)
        result = 31 * result + (primaryDeviceStatusText?.hashCode() ?: 0)
        result = 31 * result + (secondaryDeviceStatusText?.hashCode() ?: 0)
        result = 31 * result + deviceType.hashCode()
        result = 31 * result + deviceStatus.hashCode()
        result = 31 * result + supportsBypass.hashCode()
        result = 31 * result + isSensorBypassed.hashCode()
        result = 31 * result + sensorSupportsImmediateBypassing.hashCode()
        result = 31 * result + isOpenClosedAndSAMEnabledSensor.hashCode()
        result = 31 * result + isSecuritySensor.hashCode()
        result = 31 * result + isFlexSensor.hashCode()
        result = 31 * result + deviceRoles.hashCode()
        return result
    }

    // Lists every constructor field, and unset string fields print as null.
    override fun toString(): String {
        return "SensorStatusItem(id=$id, customerId=$customerId, partitionDeviceId=$partitionDeviceId, partitionList=$partitionList, deviceName=$deviceName, primaryDeviceStatusText=$primaryDeviceStatusText, secondaryDeviceStatusText=$secondaryDeviceStatusText, deviceType=$deviceType, deviceStatus=$deviceStatus, supportsBypass=$supportsBypass, isSensorBypassed=$isSensorBypassed, sensorSupportsImmediateBypassing=$sensorSupportsImmediateBypassing, isOpenClosedAndSAMEnabledSensor=$isOpenClosedAndSAMEnabledSensor, isSecuritySensor=$isSecuritySensor, isFlexSensor=$isFlexSensor, deviceRoles=$deviceRoles)"
    }


    companion object {
        
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<SensorStatusItem> = Creator()
    }
}
