/*
 * A date-picker device setting that adds one expiry flag to BaseSetting, serialized through the
 * Moshi adapter that its JsonClass annotation asks for.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.datepicker

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DatePickerSetting(var isExpired: Boolean = false) : BaseSetting() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DatePickerSetting) {
            return false
        }
        // Equality and hashCode look only at isExpired, so two settings that differ only in
        // inherited fields compare equal.
        return isExpired == other.isExpired
    }

    override fun hashCode(): Int {
        return isExpired.hashCode()
    }

    override fun toString(): String {
        return "DatePickerSetting(isExpired=$isExpired)"
    }

    companion object
}
