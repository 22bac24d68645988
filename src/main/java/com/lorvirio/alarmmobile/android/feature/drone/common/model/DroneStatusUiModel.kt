/*
 * Turns a drone status string from the API into the text, accent colour and icon used to show it.
 * fromString matches the string against each entry's key and falls back to Unknown. Colours follow
 * groups: red for fault and fallback states, green for normal flight and docked states, blue for
 * calibrating, uploading and hopping, and gray for Disconnected and Loading. Only Docked and
 * LandedInHive use the docked icon; the others share the generic status icon.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.R as CommonUiR

/**
 * UI Model to display drone status from API on UI.
 * Fields:
 * [key] status returned from API
 * [textRes] string resource for status text
 */
enum class DroneStatusUiModel(
    val key: String,
    @StringRes val textRes: Int,
    @ColorRes val colorRes: Int,
    @DrawableRes val statusImageRes: Int,
) {
    /**
     * Keys must stay unique, because fromString returns the first entry whose key matches and a
     * duplicate would hide the later entry.
     */
    LandedOutside(
        key = "landed_outside",
        textRes = R.string.drone_status_landed_outside,
        colorRes = CommonUiR.color.adc_accent_red,
        statusImageRes = R.drawable.icn_drone_status
    ),
    ReturningFallback(
        key = "returning_fallback",
        textRes = R.string.drone_status_returning_fallback,
        colorRes = CommonUiR.color.adc_accent_red,
        statusImageRes = R.drawable.icn_drone_status
    ),
    LandingFallback(
        key = "landing_fallback",
        textRes = R.string.drone_status_landing_fallback,
        colorRes = CommonUiR.color.adc_accent_red,
        statusImageRes = R.drawable.icn_drone_status
    ),
    Killed(
        key = "killed",
        textRes = R.string.drone_status_killed,
        colorRes = CommonUiR.color.adc_accent_red,
        statusImageRes = R.drawable.icn_drone_status
    ),
    Error(
        key = "error",
        textRes = R.string.drone_status_error,
        colorRes = CommonUiR.color.adc_accent_red,
        statusImageRes = R.drawable.icn_drone_status
    ),
    /**
     * This key has capitals and a space, unlike the snake_case keys, so the API must send exactly
     * "Emergency Land".
     */
    EmergencyLand(
        key = "Emergency Land",
        textRes = R.string.drone_status_emergency_land,
        colorRes = CommonUiR.color.adc_accent_red,
        statusImageRes = R.drawable.icn_drone_status
    ),
    /**
     * fromString returns this entry for any unmatched string, and also for the literal key
     * "unknown".
     */
    Unknown(
        key = "unknown",
        textRes = R.string.drone_status_unknown,
        colorRes = CommonUiR.color.adc_accent_red,
        statusImageRes = R.drawable.icn_drone_status
    ),
    Landing(
        key = "landing",
        textRes = R.string.drone_status_landing,
        colorRes = CommonUiR.color.adc_accent_green,
        statusImageRes = R.drawable.icn_drone_status
    ),
    Returning(
        key = "returning",
        textRes = R.string.drone_status_returning,
        colorRes = CommonUiR.color.adc_accent_green,
        statusImageRes = R.drawable.icn_drone_status
    ),
    Paused(
        key = "paused",
        textRes = R.string.drone_status_paused,
        colorRes = CommonUiR.color.adc_accent_green,
        statusImageRes = R.drawable.icn_drone_status
    ),
    TakeOff(
        key = "take_off",
        textRes = R.string.drone_status_take_off,
        colorRes = CommonUiR.color.adc_accent_green,
        statusImageRes = R.drawable.icn_drone_status
    ),
    OnInspection(
        key = "on_inspection",
        textRes = R.string.drone_status_on_inspection,
        colorRes = CommonUiR.color.adc_accent_green,
        statusImageRes = R.drawable.icn_drone_status
    ),
    OnSweep(
        key = "on_sweep",
        textRes = R.string.drone_status_on_sweep,
        colorRes = CommonUiR.color.adc_accent_green,
        statusImageRes = R.drawable.icn_drone_status
    ),
    /**
     * This key is hyphenated and capitalised, so "in_flight" or "in-flight" would not match and
     * would show Unknown.
     */
    InFlight(
        key = "In-Flight",
        textRes = R.string.drone_status_in_flight,
        colorRes = CommonUiR.color.adc_accent_green,
        statusImageRes = R.drawable.icn_drone_status
    ),
    /**
     * The key is capitalised, so a lowercase "docked" maps to Unknown.
     */
    Docked(
        key = "Docked",
        textRes = R.string.drone_status_docked,
        colorRes = CommonUiR.color.adc_accent_green,
        statusImageRes = R.drawable.icn_drone_status_docked
    ),
    LandedInHive(
        key = "landed_in_hive",
        textRes = R.string.drone_status_landed_in_hive,
        colorRes = CommonUiR.color.adc_accent_green,
        statusImageRes = R.drawable.icn_drone_status_docked
    ),
    Calibrating(
        key = "calibrating",
        textRes = R.string.drone_status_calibrating,
        colorRes = R.color.adc_accent_blue,
        statusImageRes = R.drawable.icn_drone_status
    ),
    /**
     * The key is capitalised, like Docked and Disconnected.
     */
    Uploading(
        key = "Uploading",
        textRes = R.string.drone_status_uploading,
        colorRes = R.color.adc_accent_blue,
        statusImageRes = R.drawable.icn_drone_status
    ),
    Hopping(
        key = "hopping",
        textRes = R.string.drone_status_hopping,
        colorRes = R.color.adc_accent_blue,
        statusImageRes = R.drawable.icn_drone_status
    ),
    /**
     * Gray like Loading rather than red like the fault states, and the key is capitalised.
     */
    Disconnected(
        key = "Disconnected",
        textRes = R.string.drone_status_disconnected,
        colorRes = CommonUiR.color.gray_60,
        statusImageRes = R.drawable.icn_drone_status
    ),
    /**
     * Uses the general loading string rather than a drone-specific text.
     */
    Loading(
        key = "loading",
        textRes = R.string.loading,
        colorRes = CommonUiR.color.gray_60,
        statusImageRes = R.drawable.icn_drone_status
    ),
    ;

    companion object {
        /**
         * Searches all 21 entries with a case-sensitive equality check. For example, "In-Flight"
         * gives InFlight, while "IN-FLIGHT" matches no key and gives Unknown.
         */
        fun fromString(status: String): DroneStatusUiModel = entries.firstOrNull { it.key == status } ?: Unknown
    }
}
