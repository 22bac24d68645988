package com.lorvirio.alarmmobile.android.feature.devicecontrols.preferences

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject.DeviceControlDeviceTypeEnum
import com.lorvirio.alarmmobile.android.util.convertStringSetToIntSet
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

/**
 * Preferences adapter for device controls settings
 */
class DeviceControlsPreferencesAdapter(
    context: Context,
    private val defaultSystem: Int,
    private val passcodeEnabled: Boolean
) {

    /**
     * The file name ends with the default customer id, so each default system gets its own file.
     * For example, default 42 reads "DEVICE_CONTROLS_PREFERENCE_KEY42", and keys written under
     * another default are not seen here.
     */
    private val basePreferencesAdapter: BasePreferencesAdapter =
        BasePreferencesAdapter(context.getSharedPreferences("$DEVICE_CONTROLS_PREFERENCE_KEY$defaultSystem", Context.MODE_PRIVATE))

    /**
     * Enable device controls for the given customer id
     *
     * @param customerId the customer id
     */
    fun enableDeviceControlsForSystem(customerId: Int) {
        // The stored set is copied before the add, so a new set is written back rather than the
        // read one being changed. Adding an id that is already present leaves the set unchanged.
        val systemSet = basePreferencesAdapter.getStringSet(ENABLED_SYSTEMS_PREFERENCE_KEY, getDefaultSystemSet()).toMutableSet()
        systemSet.add(customerId.toString())

        basePreferencesAdapter.putStringSet(ENABLED_SYSTEMS_PREFERENCE_KEY, systemSet)
    }

    /**
     * Disable device controls for the given customer id
     *
     * @param customerId the customer id
     */
    fun disableDeviceControlsForSystem(customerId: Int) {
        val systemSet = basePreferencesAdapter.getStringSet(ENABLED_SYSTEMS_PREFERENCE_KEY, getDefaultSystemSet()).toMutableSet()
        systemSet.remove(customerId.toString())

        basePreferencesAdapter.putStringSet(ENABLED_SYSTEMS_PREFERENCE_KEY, systemSet)

        // Disabling a system also drops its lock screen device type choices, so enabling it again
        // starts with no types allowed.
        basePreferencesAdapter.remove(CAN_CONTROL_FROM_LOCK_SCREEN_PREFERENCE_KEY + customerId)
    }

    /**
     * Get a set of enabled customer ids
     *
     * @return the enabled customer ids
     */
    fun getEnabledSystems(): Set<Int> {
        // Until a set has been stored, the default set applies, so without a passcode the default
        // system reads as enabled.
        return basePreferencesAdapter.getStringSet(
            ENABLED_SYSTEMS_PREFERENCE_KEY,
            getDefaultSystemSet()
        ).convertStringSetToIntSet()
    }

    /**
     * Enable the given [DeviceControlDeviceTypeEnum] for lock screen access
     *
     * @param customerId the customer id of the device
     * @param deviceType the device type
     */
    fun enableCanControlFromLockScreen(customerId: Int, deviceType: DeviceControlDeviceTypeEnum) {
        val enabledSet = basePreferencesAdapter.getStringSet(CAN_CONTROL_FROM_LOCK_SCREEN_PREFERENCE_KEY + customerId, mutableSetOf())
        enabledSet.add(deviceType.name)

        basePreferencesAdapter.putStringSet(CAN_CONTROL_FROM_LOCK_SCREEN_PREFERENCE_KEY + customerId, enabledSet)

    }

    /**
     * Disable the given [DeviceControlDeviceTypeEnum] for lock screen access
     *
     * @param customerId the customer id of the device
     * @param deviceType the device type
     */
    fun disableCanControlFromLockScreen(customerId: Int, deviceType: DeviceControlDeviceTypeEnum) {
        val enabledSet = basePreferencesAdapter.getStringSet(CAN_CONTROL_FROM_LOCK_SCREEN_PREFERENCE_KEY + customerId, mutableSetOf())
        enabledSet.remove(deviceType.name)

        basePreferencesAdapter.putStringSet(CAN_CONTROL_FROM_LOCK_SCREEN_PREFERENCE_KEY + customerId, enabledSet)
    }

    /**
     * Get a set of [DeviceControlDeviceTypeEnum] that have lock screen access enabled
     *
     * The set will have all of the device types that were added in [enableCanControlFromLockScreen], removing
     * them will also remove them from this set
     *
     * @param customerId the customer id of the device
     *
     * @return the enabled device types
     */
    fun getEnabledDeviceTypes(customerId: Int): Set<DeviceControlDeviceTypeEnum> {
        val enabledSet = basePreferencesAdapter.getStringSet(CAN_CONTROL_FROM_LOCK_SCREEN_PREFERENCE_KEY + customerId, mutableSetOf())
        // valueOf throws IllegalArgumentException for a stored name that matches no enum constant.
        return enabledSet.map { DeviceControlDeviceTypeEnum.valueOf(it) }
            .toSet()
    }

    /**
     * Mark the device controls intro screen as shown for the specified customer Id
     *
     * @param customerId the customer id of the intro screen that will be set to shown
     */
    fun setIntroScreenAsShown(customerId: Int) {
        basePreferencesAdapter.putBoolean(DEVICE_CONTROLS_INTRO_SCREEN + customerId, true, true)
    }

    /**
     * Gets whether or not the device controls intro screen has been shown for the customer id
     *
     * @param customerId the customer id of the intro screen
     *
     * @return true if the intro screen has been marked as shown for this customer id
     */
    fun isIntroScreenShown(customerId: Int): Boolean {
        return basePreferencesAdapter.getBoolean(DEVICE_CONTROLS_INTRO_SCREEN + customerId, false)
    }

    /**
     * With a passcode or biometrics, no system starts enabled; without them, only the default
     * system does. Once any set is stored, even an empty one, this default no longer applies.
     */
    private fun getDefaultSystemSet(): Set<String> {
        return if (passcodeEnabled) {
            emptySet()
        } else {
            setOf(defaultSystem.toString())
        }
    }

    companion object {
        private const val DEVICE_CONTROLS_PREFERENCE_KEY = "DEVICE_CONTROLS_PREFERENCE_KEY"
        private const val ENABLED_SYSTEMS_PREFERENCE_KEY = "ENABLED_SYSTEMS"
        private const val CAN_CONTROL_FROM_LOCK_SCREEN_PREFERENCE_KEY = "CAN_CONTROL_FROM_LOCK_SCREEN"
        private const val DEVICE_CONTROLS_INTRO_SCREEN = "DEVICE_CONTROLS_INTRO_SCREEN"
    }
}
