/*
 * An immutable camera volume range with a default level and a flag for whether the speaker can be
 * adjusted. It is passed between Android components as a Parcelable. writeToParcel and the nested
 * Creator must keep one field order: default, max, min, then the flag as an int. Equality compares
 * the floats with compareTo, and hashCode combines the same four fields.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import android.os.Parcel
import android.os.Parcelable

class CameraVolumeInformation(
    /**
     * Camera's default volume value.
     */
    val defaultValue: Float,
    /**
     * Camera's max volume value.
     */
    val maxValue: Float,
    /**
     * Camera's min volume value
     */
    val minValue: Float,
    /**
     * Bool indicating if speaker can be
     * turned ON or OFF.
     */
    val supportsVolumeAdjustment: Boolean
) : Parcelable {
    override fun describeContents() : Int {
        return 0
    }

    override fun equals( other: Any?) : Boolean {
        if (this === other) return true
        if (other !is CameraVolumeInformation) return false

        // compareTo treats NaN as equal to NaN and 0.0f as different from -0.0f, matching
        // Float.hashCode so that equal objects hash alike.
        if (defaultValue.compareTo(other.defaultValue) != 0) return false
        if (maxValue.compareTo(other.maxValue) != 0) return false
        if (minValue.compareTo(other.minValue) != 0) return false
        if (supportsVolumeAdjustment != other.supportsVolumeAdjustment) return false

        return true
    }

    override fun hashCode() : Int {
        var result = defaultValue.hashCode()
        result = 31 * result + maxValue.hashCode()
        result = 31 * result + minValue.hashCode()
        result = 31 * result + supportsVolumeAdjustment.hashCode()
        return result
    }

    override fun toString() : String {
        return "CameraVolumeInformation(defaultValue=$defaultValue, maxValue=$maxValue, minValue=$minValue, supportsVolumeAdjustment=$supportsVolumeAdjustment)"
    }

    override fun writeToParcel( parcel: Parcel, flags: Int) {
        parcel.writeFloat( defaultValue)
        parcel.writeFloat( maxValue)
        parcel.writeFloat( minValue)
        // The Boolean is stored as 1 or 0, and the Creator maps any nonzero int back to true.
        parcel.writeInt( if (supportsVolumeAdjustment) 1 else 0)
    }

    class Creator() : Parcelable.Creator<CameraVolumeInformation> {
        override fun createFromParcel( source: Parcel) : CameraVolumeInformation {
            // Kotlin evaluates the arguments from left to right, so the three reads fill default,
            // max and min in the order they were written.
            return CameraVolumeInformation(source.readFloat(), source.readFloat(), source.readFloat(), source.readInt() != 0)
        }

        override fun newArray( size: Int) : Array<CameraVolumeInformation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR : Parcelable.Creator<CameraVolumeInformation> = Creator()
    }
}
