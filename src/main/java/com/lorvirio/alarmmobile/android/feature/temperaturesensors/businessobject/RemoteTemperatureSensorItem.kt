/*
 * Models one remote temperature sensor that a Moshi-generated adapter reads from JSON and that can
 * move between Android components as a Parcelable. The id and customerId are also passed to the
 * UberPollItem base. writeToParcel and CREATOR.createFromParcel must keep the same order of
 * fourteen values, with booleans carried as 1 or 0 ints and the two temperature-related values as
 * doubles. The equals and hashCode methods cover the same fourteen fields.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTemperatureSensorItem(
        @Json(name = "DeviceId")
        override val id: Int = 0,
        @Json(name = "CustomerId")
        override val customerId: Int = 0,
        @Json(name = "Description")
        override val name: String = "",
        @Json(name = "IsPaired")
        val isPaired: Boolean = false,
        @Json(name = "PairedDeviceId")
        val pairedDeviceId: Int = 0,
        @Json(name = "IsInMalfunction")
        val isInMalfunction: Boolean = false,
        @Json(name = "CurrentTempConverted")
        var currentTempConverted: Double = 0.0,
        /**
         * The step value of the temperature sensor.
         */
        @Json(name = "StepValue")
        val stepValue: Double = 0.0,
        /**
         * The value of the boolean determining whether or not the temperature sensor is out of the
         * value for its thresholds or not.
         */
        @Json(name = "IsOutsideTempThresholds")
        var isTemperatureOutsideOfThreshold: Boolean = false,
        /**
         * Boolean dictating if the update command has been sent.
         */
        @Json(name = "UpdateCommandWasSent")
        val updateCommandWasSent: Boolean = false,
        /**
         * True if the current temperature value is actually a legitimate value.
         */
        @Json(name = "HasRealValue")
        val hasRealValue: Boolean = false,
        @Json(name = "SupportsHumidityDisplay")
        val supportsHumidityDisplay: Boolean = false,
        /**
         * The current humidity percent of the temperature sensor.
         */
        @Json(name = "Humidity")
        val humidity: Int = 0,
        /**
         * The current temperature unit of measurement of the sensor.
         */
        @Json(name = "TempUnits")
        val tempUnits: Int = 1
                         ) : UberPollItem(id, customerId), Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RemoteTemperatureSensorItem> {
            override fun createFromParcel(parcel: Parcel): RemoteTemperatureSensorItem {
                // Reads values in exactly the order writeToParcel writes them; any nonzero int
                // reads back as true, and the !! throws if the name string reads back null.
                // Reordering either side shifts every later field without any error.
                return RemoteTemperatureSensorItem(parcel.readInt(), parcel.readInt(), parcel.readString()!!,
                        parcel.readInt() != 0, parcel.readInt(), parcel.readInt() != 0,
                        parcel.readDouble(), parcel.readDouble(), parcel.readInt() != 0,
                        parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0,
                        parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<RemoteTemperatureSensorItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns just the name, so a sensor described as Kitchen prints as Kitchen rather than as the
     * full field list.
     */
    override fun toString(): String {
        return name
    }


    /**
     * Zero means these contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes in constructor order; any field added, removed or moved here must change
     * createFromParcel the same way.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(customerId)
        dest.writeString(name)
        dest.writeInt(if (isPaired) 1 else 0)
        dest.writeInt(pairedDeviceId)
        dest.writeInt(if (isInMalfunction) 1 else 0)
        dest.writeDouble(currentTempConverted)
        dest.writeDouble(stepValue)
        dest.writeInt(if (isTemperatureOutsideOfThreshold) 1 else 0)
        dest.writeInt(if (updateCommandWasSent) 1 else 0)
        dest.writeInt(if (hasRealValue) 1 else 0)
        dest.writeInt(if (supportsHumidityDisplay) 1 else 0)
        dest.writeInt(humidity)
        dest.writeInt(tempUnits)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoteTemperatureSensorItem) return false

        if (id != other.id) return false
        if (customerId != other.customerId) return false
        if (name != other.name) return false
        if (isPaired != other.isPaired) return false
        if (pairedDeviceId != other.pairedDeviceId) return false
        if (isInMalfunction != other.isInMalfunction) return false
        // The doubles are compared with compareTo, so NaN equals NaN and 0.0 differs from -0.0,
        // which agrees with the Double.hashCode calls below.
        if (currentTempConverted.compareTo(other.currentTempConverted) != 0) return false
        if (stepValue.compareTo(other.stepValue) != 0) return false
        if (isTemperatureOutsideOfThreshold != other.isTemperatureOutsideOfThreshold) return false
        if (updateCommandWasSent != other.updateCommandWasSent) return false
        if (hasRealValue != other.hasRealValue) return false
        if (supportsHumidityDisplay != other.supportsHumidityDisplay) return false
        if (humidity != other.humidity) return false
        if (tempUnits != other.tempUnits) return false

        return true
    }

    /**
     * Both var fields feed this hash, so changing one alters the hash of an item already stored in
     * a HashSet or used as a HashMap key.
     */
    override fun hashCode(): Int {
        // Starts from id and folds each field in with factor 31; for example, id 5 and customerId
        // 2 give 31*5+2 = 157 before the name hash is added.
        var result = id
        result = 31 * result + customerId
        result = 31 * result + name.hashCode()
        result = 31 * result + isPaired.hashCode()
        result = 31 * result + pairedDeviceId.hashCode()
        result = 31 * result + isInMalfunction.hashCode()
        result = 31 * result + currentTempConverted.hashCode()
        result = 31 * result + stepValue.hashCode()
        result = 31 * result + isTemperatureOutsideOfThreshold.hashCode()
        result = 31 * result + updateCommandWasSent.hashCode()
        result = 31 * result + hasRealValue.hashCode()
        result = 31 * result + supportsHumidityDisplay.hashCode()
        result = 31 * result + humidity.hashCode()
        result = 31 * result + tempUnits.hashCode()
        return result
    }
}
