/*
 * Wraps one optional ThermostatItem and, at construction, derives from it the heat/cool presets
 * and paired sensor id lists for each setpoint type, plus valid ranges, buffer and step. All
 * derived values are computed once in property initializers. Only the item is parcelled, and
 * CREATOR rebuilds everything else by constructing a new instance. Lookups by setpoint type send
 * every value other than 2 and 3 to the away entry. Equality and hashing depend only on the item.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject

import android.os.Parcel
import android.os.Parcelable

// Setpoint types: 1 = away, 2 = home, 3 = sleep
class SmartSchedulesPresetCollection(
    val thermostatItem: ThermostatItem?,
) : Parcelable {

    private val homePresets = createHeatAndCoolPresetForSetpointType(
        thermostatItem = thermostatItem,
        setpointType = 2
    )

    private val sleepPresets = createHeatAndCoolPresetForSetpointType(
        thermostatItem = thermostatItem,
        setpointType = 3
    )

    private val awayPresets = createHeatAndCoolPresetForSetpointType(
        thermostatItem = thermostatItem,
        setpointType = 1
    )

    private fun createHeatAndCoolPresetForSetpointType(
        thermostatItem: ThermostatItem?,
        setpointType: Int
    ): HeatAndCoolPresetCollection? {
        // With no item, every preset field is null, and getHeatAndCoolPresetForSetpointType then
        // falls back to a collection with both presets null.
        thermostatItem ?: return null
        return HeatAndCoolPresetCollection(
            coolPreset = thermostatItem.coolPresetSetpointMap?.get(setpointType),
            heatPreset = thermostatItem.heatPresetSetpointMap?.get(setpointType),
        )
    }

    /**
     * Returns the same stored instance on each call for a given type, so step changes made through
     * it persist within this collection. Only the null-item fallback is a new object each time.
     * Example: type 7 returns the away presets.
     */
    fun getHeatAndCoolPresetForSetpointType(setpointType: Int): HeatAndCoolPresetCollection {
        return when (setpointType) {
            2 -> homePresets
            3 -> sleepPresets
            else -> awayPresets
        }
            ?: HeatAndCoolPresetCollection(null, null)
    }

    /**
     * Chooses heat or cool sensor lists by the item's temperature mode. Heat, aux heat and auto
     * use the heat map, and cool uses the cool map. Any other mode, or a type missing from the
     * map, gives an empty list.
     */
    private fun getRtsMapForTempMode(setpointType: Int): ArrayList<Int> {
        val item = thermostatItem ?: return arrayListOf()
        val mode = item.temperatureMode

        val heatModes = listOf(
            ThermostatTemperatureModeEnum.HEAT_MODE.value,
            ThermostatTemperatureModeEnum.AUX_HEAT_MODE.value,
            ThermostatTemperatureModeEnum.AUTO_MODE.value,
        )

        return when {
            heatModes.contains(mode) -> {
                item.heatPresetRtsMap[setpointType] ?: arrayListOf()
            }

            mode == ThermostatTemperatureModeEnum.COOL_MODE.value -> {
                item.coolPresetRtsMap[setpointType] ?: arrayListOf()
            }

            else -> arrayListOf()
        }
    }

    /**
     * Computed once at construction, so these lists reflect the temperature mode at that moment.
     */
    val pairedTempSensorsHome = getRtsMapForTempMode(2)
    val pairedTempSensorsAway = getRtsMapForTempMode(1)
    val pairedTempSensorsSleep = getRtsMapForTempMode(3)

    fun getRtsMapForSetpointType(setpointType: Int): ArrayList<Int> {
        return when (setpointType) {
            2 -> pairedTempSensorsHome
            3 -> pairedTempSensorsSleep
            else -> pairedTempSensorsAway
        }
    }

    /**
     * Limits may be null, in which case the matching can* checks on HeatAndCoolPresetCollection
     * return false.
     */
    val thermostatSetpointRangeCollection = ThermostatSetpointRangeCollection(
        maxCoolTemp = thermostatItem?.maxValidCoolTemp,
        minCoolTemp = thermostatItem?.minValidCoolTemp,
        maxHeatTemp = thermostatItem?.maxValidHeatTemp,
        minHeatTemp = thermostatItem?.minValidHeatTemp,
    )

    /**
     * Without an item the buffer is 0.0. setpointBufferWithinRange can then never return true,
     * since an absolute difference is never below zero.
     */
    val autoSetpointBuffer = thermostatItem?.autoSetpointBuffer ?: 0.0

    /**
     * Defaults to a whole-degree step, which makes the stringified presets round to whole degrees.
     */
    val setpointStepValue = thermostatItem?.setpointStepValue ?: 1.0

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SmartSchedulesPresetCollection) return false

        // Two collections are equal when their items are equal, even if presets were stepped
        // differently through the derived objects.
        if (thermostatItem != other.thermostatItem) return false

        return true
    }

    override fun hashCode(): Int {
        return thermostatItem?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SmartSchedulesPresetCollection(thermostatItem=$thermostatItem)"
    }

    /**
     * Sends [SmartSchedulesPresetCollection] fields to the [Parcel].
     *
     * @param dest  The [Parcel] to store the [SmartSchedulesPresetCollection].
     * @param flags Flags that specify any additional settings (ie. PARCELABLE_WRITE_RETURN_VALUE)
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the item is written, so preset edits made through the step methods are lost when
        // this object is parcelled and rebuilt.
        dest.writeParcelable(thermostatItem, flags)
    }

    companion object {
        /** Creates a [SmartSchedulesPresetCollection] from the [Parcel] */
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<SmartSchedulesPresetCollection> =
            object : Parcelable.Creator<SmartSchedulesPresetCollection> {
                override fun createFromParcel(parcel: Parcel): SmartSchedulesPresetCollection {
                    // Uses this class's class loader to resolve ThermostatItem. A null result
                    // yields a collection with null presets, empty sensor lists and default buffer
                    // and step.
                    val thermostatItem = parcel.readParcelable<ThermostatItem>(
                        SmartSchedulesPresetCollection::class.java.classLoader
                    )
                    return SmartSchedulesPresetCollection(
                        thermostatItem = thermostatItem
                    )
                }

                // Returns a null-filled array of the requested size, as Parcelable.Creator
                // requires for unparcelling arrays.
                override fun newArray(size: Int): Array<SmartSchedulesPresetCollection?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
