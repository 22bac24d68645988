/*
 * Holds an optional heat and cool preset temperature and lets callers check a step up or down
 * against a ThermostatSetpointRangeCollection before applying it. Each can* method returns false
 * when the preset or the matching limit is null. The increase and decrease methods never check the
 * range, so callers should ask the matching can* method first. The presets change only through
 * these step methods, and the stringified getters round them to the step for display.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject

import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Holds the mapped heat and cool setpoints for the associated setpoint type
 */
class HeatAndCoolPresetCollection(
    coolPreset: Double?,
    heatPreset: Double?
) {
    var coolPreset: Double? = coolPreset
        private set

    var heatPreset: Double? = heatPreset
        private set

    fun getStringifiedHeatPresetValue(step: Double): String? {
        val heatPreset = heatPreset ?: return null
        return roundTemperature(step, heatPreset).toString()
    }

    fun getStringifiedCoolPresetValue(step: Double): String? {
        val coolPreset = coolPreset ?: return null
        return roundTemperature(step, coolPreset).toString()
    }

    // Rounds to the nearest half degree for a 0.5 step, otherwise to the nearest whole degree
    private fun roundTemperature(step: Double, temperature: Double): Double {
        // Example: step 0.5 and 71.3 gives 142.6, which rounds to 143, then 71.5. Any other step,
        // such as 1.0, rounds 71.3 to 71.0.
        if (step == 0.5) return (temperature * 2).roundToInt() / 2.0

        return temperature.roundToInt().toDouble()
    }

    /**
     * Determines if the preset inner and outer bounds fall within a specified diff
     */
    @Suppress("RedundantIf")
    fun setpointBufferWithinRange(buffer: Double): Boolean {
        val heatPreset = heatPreset ?: return false
        val coolPreset = coolPreset ?: return false
        // Order does not matter because of abs. The comparison is strict: heat 68, cool 72 and
        // buffer 4 give false, because the gap equals the buffer.
        if (abs(heatPreset - coolPreset) < buffer) {
            return true
        }
        return false
    }

    fun canIncreaseHeatPresetValue(
        thermostatRange: ThermostatSetpointRangeCollection,
        step: Double
    ): Boolean {
        val heatPreset = heatPreset ?: return false
        val maxTemp = thermostatRange.maxHeatTemp ?: return false
        // Strict comparison, so a step that lands exactly on the limit is refused. Example: heat
        // 79 with step 1 against max 80 gives 80 < 80, which is false.
        if (heatPreset + step < maxTemp) {
            return true
        }
        return false
    }

    fun increaseHeatPresetValue(step: Double) {
        // A null preset stays null, and no upper bound is enforced here.
        heatPreset = heatPreset?.plus(step)
    }

    fun canDecreaseHeatPresetValue(
        thermostatRange: ThermostatSetpointRangeCollection,
        step: Double
    ): Boolean {
        val heatPreset = heatPreset ?: return false
        val minTemp = thermostatRange.minHeatTemp ?: return false
        // Mirrors the increase check. Heat 51 with step 1 against min 50 gives 50 > 50, which is
        // false, so the step is refused.
        if (heatPreset - step > minTemp) {
            return true
        }
        return false
    }

    fun decreaseHeatPresetValue(step: Double) {
        heatPreset = heatPreset?.minus(step)
    }

    fun canIncreaseCoolPresetValue(
        thermostatRange: ThermostatSetpointRangeCollection,
        step: Double
    ): Boolean {
        val coolPreset = coolPreset ?: return false
        val maxTemp = thermostatRange.maxCoolTemp ?: return false
        if (coolPreset + step < maxTemp) {
            return true
        }
        return false
    }

    fun increaseCoolPresetValue(step: Double) {
        // Applies the step unchecked, like the heat variant. A null preset stays null.
        coolPreset = coolPreset?.plus(step)
    }

    fun canDecreaseCoolPresetValue(
        thermostatRange: ThermostatSetpointRangeCollection,
        step: Double
    ): Boolean {
        val coolPreset = coolPreset ?: return false
        val minTemp = thermostatRange.minCoolTemp ?: return false
        // A cool preset cannot be stepped down onto or past minCoolTemp, and returns false when
        // either value is null.
        if (coolPreset - step > minTemp) {
            return true
        }
        return false
    }

    fun decreaseCoolPresetValue(step: Double) {
        coolPreset = coolPreset?.minus(step)
    }
}
