package com.lorvirio.alarmmobile.android.database

import android.content.Context
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

/**
 * Handles updating battery optimization preference in the preference file
 */
class BatteryPreferenceAdapter(context: Context) :
        BasePreferencesAdapter(context.getSharedPreferences(BATTERY_PREFERENCE_KEY, Context.MODE_PRIVATE)) {

    /**
     * Whether the battery optimization preference has been stored
     */
    val isBatteryOptimizationPrefCreated: Boolean
        get() = contains(BATTERY_OPTIMIZATION_PREF)

    /**
     * Get/set user's battery optimization preference.
     */
    var batteryOptimization: Boolean
        get() = getBoolean(BATTERY_OPTIMIZATION_PREF, false)
        set(isChecked) = putBoolean(BATTERY_OPTIMIZATION_PREF, isChecked)

    companion object {
        private const val BATTERY_PREFERENCE_KEY = "BATTERY_PREFERENCE_KEY"
        // batteryOptimization reads false both when unset and when stored as false. Only
        // isBatteryOptimizationPrefCreated tells the two apart.
        private const val BATTERY_OPTIMIZATION_PREF = "BATTERY_OPTIMIZATION_ENABLED"
    }
}
