/*
 * Holds one garage door's state as a polled item and exposes it through the list-item interfaces,
 * mostly by forwarding its own fields. itemStatus folds the malfunction and unknown-position flags
 * into one status code before falling back to the reported door status. writeToParcel and CREATOR
 * move the same nine fields in the same fixed order, with each Boolean stored as an Int. equals
 * and hashCode both cover all nine fields.
 */
package com.lorvirio.alarmmobile.android.feature.garage.businessobject

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.commonui.presentable.item.HideableStatusItem
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem
import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem

/**
 * All fields except id and customerId are vars, so a caller can change the item after it is built.
 */
class GarageDoorItem constructor(
    override val id: Int = 0,
    override val customerId: Int = 0,
    var garageDoorName: String = "",
    var garageDoorStatus: Int = 0,
    var isInMalfunction: Boolean = false,
    var isPositionUnknown: Boolean = false,
    var supportsRemoteControl: Boolean = false,
    var supportsAndroidAuto: Boolean = false,
    var shouldHideDeviceStatus: Boolean = false,
) : UberPollItem(id, customerId), Parcelable, MultiStateItem, HideableStatusItem {

    /**
     * Builds an item from its ids alone, giving every other field the same value as the primary
     * constructor's defaults.
     */
    constructor(id: Int, customerId: Int) : this(id, customerId, "", 0, false, false, false, false, false)

    override val itemName: String get() {
        return garageDoorName
    }

    override val itemId: Int get() {
        return id
    }

    /**
     * Malfunction is checked first, so with both flags set the result is 13. A door with neither
     * flag set and garageDoorStatus 2 returns 2 unchanged.
     */
    override val itemStatus: Int get() {
        // A malfunction or unknown position takes precedence over the reported door status
        if (isInMalfunction) {
            return 13
        }
        return if (isPositionUnknown) {
            39
        } else {
            garageDoorStatus
        }
    }

    override val name: String get() {
        return garageDoorName
    }

    override val isStatusHidden: Boolean get() {
        return shouldHideDeviceStatus
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel exactly; adding, removing or
     * reordering a field on only one side shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(customerId)
        // garageDoorName is a non-null String, which the reader's !! depends on when it reads this
        // value back.
        dest.writeString(garageDoorName)
        dest.writeInt(garageDoorStatus)
        // Each Boolean is written as 1 for true and 0 for false.
        dest.writeInt(if (isInMalfunction) 1 else 0)
        dest.writeInt(if (isPositionUnknown) 1 else 0)
        dest.writeInt(if (supportsRemoteControl) 1 else 0)
        dest.writeInt(if (supportsAndroidAuto) 1 else 0)
        dest.writeInt(if (shouldHideDeviceStatus) 1 else 0)
    }

    /**
     * Every field is compared, including ones that itemStatus does not use once a flag overrides
     * the door status.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GarageDoorItem) return false
        if (id != other.id) return false
        if (customerId != other.customerId) return false
        if (garageDoorName != other.garageDoorName) return false
        if (garageDoorStatus != other.garageDoorStatus) return false
        if (isInMalfunction != other.isInMalfunction) return false
        if (isPositionUnknown != other.isPositionUnknown) return false
        if (supportsRemoteControl != other.supportsRemoteControl) return false
        if (supportsAndroidAuto != other.supportsAndroidAuto) return false
        return shouldHideDeviceStatus == other.shouldHideDeviceStatus
    }

    /**
     * Uses the same nine fields as equals, so equal items always give equal hashes, and each step
     * multiplies the running result by 31 before adding the next field's hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + customerId.hashCode()
        result = 31 * result + garageDoorName.hashCode()
        result = 31 * result + garageDoorStatus.hashCode()
        result = 31 * result + isInMalfunction.hashCode()
        result = 31 * result + isPositionUnknown.hashCode()
        result = 31 * result + supportsRemoteControl.hashCode()
        result = 31 * result + supportsAndroidAuto.hashCode()
        result = 31 * result + shouldHideDeviceStatus.hashCode()
        return result
    }

    override fun toString(): String {
        return "GarageDoorItem(id=$id, customerId=$customerId, garageDoorName=$garageDoorName, " +
            "garageDoorStatus=$garageDoorStatus, isInMalfunction=$isInMalfunction, " +
            "isPositionUnknown=$isPositionUnknown, supportsRemoteControl=$supportsRemoteControl, " +
            "supportsAndroidAuto=$supportsAndroidAuto, shouldHideDeviceStatus=$shouldHideDeviceStatus)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GarageDoorItem> = object : Parcelable.Creator<GarageDoorItem> {
            override fun createFromParcel(parcel: Parcel): GarageDoorItem {
                return GarageDoorItem(
                    id = parcel.readInt(),
                    customerId = parcel.readInt(),
                    garageDoorName = parcel.readString()!!,
                    garageDoorStatus = parcel.readInt(),
                    isInMalfunction = parcel.readInt() != 0,
                    isPositionUnknown = parcel.readInt() != 0,
                    supportsRemoteControl = parcel.readInt() != 0,
                    supportsAndroidAuto = parcel.readInt() != 0,
                    shouldHideDeviceStatus = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<GarageDoorItem?> {
                // Returns an array of the requested size in which every slot is null.
                return arrayOfNulls(size)
            }
        }
    }
}
