/*
 * Holds whether a camera can be calibrated and its last calibration date, lets the date be set
 * from a string parsed by BaseDateUtils.parseGmtXmlDate, and carries both through a Parcel as an
 * int flag followed by a serialized Date. Equality and hashing use both fields.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.core.util.BaseDateUtils

import java.util.Date

class CameraCalibrationInfo(canCalibrateCamera: Boolean = false, lastCalibrationDate: Date? = null) :
    Parcelable {

    var canCalibrateCamera = canCalibrateCamera
    /**
     * Reads are public and writes are private, so after construction outside code changes the date
     * only through setLastCalibrationDate(String).
     */
    var lastCalibrationDate = lastCalibrationDate
        private set

    /**
     * Reads in the order writeToParcel writes, and a value that is not a Date, including null,
     * becomes a null date.
     */
    constructor(source: Parcel) : this(
        1 == source.readInt(),
        source.readSerializable() as? Date
    )

    fun setLastCalibrationDate(lastCalibrationDateStr: String) {
        // An empty string clears the date instead of being passed to the parser.
        if (lastCalibrationDateStr.isEmpty()) {
            lastCalibrationDate = null
        } else {
            this.lastCalibrationDate = BaseDateUtils.parseGmtXmlDate(lastCalibrationDateStr)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (canCalibrateCamera) 1 else 0)
        dest.writeSerializable(lastCalibrationDate)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraCalibrationInfo) return false

        if (canCalibrateCamera != other.canCalibrateCamera) return false
        if (lastCalibrationDate != other.lastCalibrationDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = canCalibrateCamera.hashCode()
        // A null date contributes 0, consistent with equals, where two null dates compare equal.
        result = 31 * result + (lastCalibrationDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CameraCalibrationInfo(canCalibrateCamera=$canCalibrateCamera, lastCalibrationDate=$lastCalibrationDate)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CameraCalibrationInfo> =
            object : Parcelable.Creator<CameraCalibrationInfo> {
                override fun createFromParcel(source: Parcel): CameraCalibrationInfo {
                    return CameraCalibrationInfo(source)
                }

                override fun newArray(size: Int): Array<CameraCalibrationInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
