/*
 * Carries one schedule trigger's description texts, a redirect flag, an integer trigger type and a
 * preset mode, and can be passed through an Android Parcel. writeToParcel and CREATOR's
 * createFromParcel must handle the same five fields in the same order: an int flag, two strings,
 * an int type, then the preset name. Changing one side without the other misreads every later
 * field. Equality, hashing and toString cover all five fields.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject

import android.os.Parcel
import android.os.Parcelable

/**
 * With no arguments this builds an Away trigger with empty texts, type 0 and no redirect.
 */
class SmartScheduleTrigger(
    var shouldRedirect: Boolean = false,
    var extraDescriptionData: String = "",
    var description: String = "",
    var triggerType: Int = 0,
    var presetType: SchedulePresetModeEnum = SchedulePresetModeEnum.Away,
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SmartScheduleTrigger) return false

        if (shouldRedirect != other.shouldRedirect) return false
        if (extraDescriptionData != other.extraDescriptionData) return false
        if (description != other.description) return false
        if (triggerType != other.triggerType) return false
        return presetType == other.presetType
    }

    override fun hashCode(): Int {
        var result = shouldRedirect.hashCode()
        result = 31 * result + extraDescriptionData.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + triggerType.hashCode()
        result = 31 * result + presetType.hashCode()
        return result
    }

    override fun toString(): String {
        return "SmartScheduleTrigger(" +
            "shouldRedirect=$shouldRedirect, " +
            "extraDescriptionData=$extraDescriptionData, " +
            "description=$description, " +
            "triggerType=$triggerType, " +
            "presetType=$presetType" +
            ")"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is stored as 1 or 0. The reader treats any non-zero int as true.
        dest.writeInt(if (shouldRedirect) 1 else 0)
        dest.writeString(extraDescriptionData)
        dest.writeString(description)
        dest.writeInt(triggerType)
        // The preset is stored by constant name, not by its int value.
        // SchedulePresetModeEnum.valueOf then throws IllegalArgumentException if the name matches
        // no constant.
        dest.writeString(presetType.name)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<SmartScheduleTrigger> = object : Parcelable.Creator<SmartScheduleTrigger> {
            override fun createFromParcel(parcel: Parcel): SmartScheduleTrigger {
                return SmartScheduleTrigger(
                    shouldRedirect = parcel.readInt() != 0,
                    extraDescriptionData = parcel.readString()!!,
                    description = parcel.readString()!!,
                    triggerType = parcel.readInt(),
                    presetType = SchedulePresetModeEnum.valueOf(parcel.readString()!!)
                )
            }

            // Returns a null-filled array of the requested size, as Parcelable.Creator requires
            // for unparcelling arrays.
            override fun newArray(size: Int): Array<SmartScheduleTrigger?> {
                return arrayOfNulls(size)
            }
        }
    }

}
