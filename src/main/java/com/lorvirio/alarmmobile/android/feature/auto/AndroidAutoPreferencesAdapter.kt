/*
 * Stores Android Auto settings in a private SharedPreferences file through the
 * BasePreferencesAdapter helpers. Per-site data is kept under keys made by appending the site id
 * to a fixed prefix. Supported device ids are written as comma-joined text under a garage or gate
 * key chosen from the device type, and item lists are written as Gson JSON. Each save of supported
 * devices first removes the site's older SUPPORTED_DEVICES_KEY_ entry. A single boolean records
 * whether the excluded devices message has been shown.
 */
package com.lorvirio.alarmmobile.android.feature.auto

import android.content.Context
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter
import com.lorvirio.alarmmobile.util.GsonWrapper
import com.google.gson.reflect.TypeToken

class AndroidAutoPreferencesAdapter(context: Context) :
    BasePreferencesAdapter(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)) {

    companion object {
        private const val EXCLUDED_DEVICES_MESSAGE_KEY = "EXCLUDED_DEVICES_MESSAGE_KEY"
        private const val PREFS_NAME = "ANDROID_AUTO_PREFERENCES_KEY"
        private const val SUPPORTED_GARAGES_KEY = "SUPPORTED_GARAGES_KEY_"
        private const val SUPPORTED_GATES_KEY = "SUPPORTED_GATES_KEY_"
        private const val ANDROID_AUTO_ITEMS_LIST_KEY = "ANDROID_AUTO_ITEMS_LIST_"

        private const val DEVICE_TYPE_GARAGE = 36
        private const val DEVICE_TYPE_GATE = 115

        // Deprecated Keys... Not currently used, here so that we can remove the values during a user session
        private const val SUPPORTED_DEVICES_KEY = "SUPPORTED_DEVICES_KEY_"
    }

    fun setHasShownExcludedDevicesMessage() {
        putBoolean(EXCLUDED_DEVICES_MESSAGE_KEY, true)
    }

    fun hasShownExcludedDevicesMessage(): Boolean {
        return getBoolean(EXCLUDED_DEVICES_MESSAGE_KEY, false)
    }

    /**
     * Example: site 12, type DEVICE_TYPE_GARAGE and devices [3, 7] store "3,7" under
     * SUPPORTED_GARAGES_KEY_12, while an empty list stores an empty string.
     */
    fun saveSupportedDevices(siteId: Int, devices: List<Int>, deviceType: Int) {
        cleanUpDeprecatedKey(siteId)
        putString(
            getSupportedDevicesKey(siteId, deviceType),
            devices.joinToString(separator = ",")
        )
    }

    fun getSupportedDevices(siteId: Int, deviceType: Int): List<Int> {
        // An empty or missing value gives an empty list. Otherwise each comma-separated part goes
        // through toInt, so a non-numeric part throws NumberFormatException.
        return getString(getSupportedDevicesKey(siteId, deviceType), "")!!.takeIf { it.isNotEmpty() }
            ?.split(",")?.map(String::toInt) ?: emptyList()
    }

    fun saveAndroidAutoItems(siteId: Int, androidAutoItems: List<AndroidAutoItemModel>) {
        val devices: String = GsonWrapper.gson.toJson(androidAutoItems)
        putString(ANDROID_AUTO_ITEMS_LIST_KEY + siteId, devices)
    }

    /**
     * Null means nothing was stored for the site, while an empty string gives an empty list, so
     * callers can tell the two cases apart.
     */
    fun getAndroidAutoItems(siteId: Int): List<AndroidAutoItemModel>? {
        val savedDevices: String = getStringOrNull(ANDROID_AUTO_ITEMS_LIST_KEY + siteId)
            ?: return null
        if (savedDevices.isEmpty()) {
            return emptyList()
        }
        // The TypeToken gives Gson the array's element type, and the parsed array is then copied
        // into a List.
        val listOfMyClassObject = object : TypeToken<Array<AndroidAutoItemModel>>() {}.type
        val devices: Array<AndroidAutoItemModel> =
            GsonWrapper.gson.fromJson(savedDevices, listOfMyClassObject)
        return devices.toList()
    }

    private fun getSupportedDevicesKey(siteId: Int, deviceType: Int): String {
        // Only the two device type constants map to a prefix. Any other type gets an empty key
        // with no site id appended.
        val baseKey = when (deviceType) {
            DEVICE_TYPE_GARAGE -> SUPPORTED_GARAGES_KEY
            DEVICE_TYPE_GATE -> SUPPORTED_GATES_KEY
            else -> ""
        }
        return if (!baseKey.isEmpty()) {
            getSupportedDevicesKey(siteId, baseKey)
        } else {
            baseKey
        }
    }

    private fun getSupportedDevicesKey(siteId: Int, baseKey: String): String {
        return "$baseKey$siteId"
    }

    private fun cleanUpDeprecatedKey(siteId: Int) {
        // these keys are deprecated, so we will clean them up
        remove(getSupportedDevicesKey(siteId, SUPPORTED_DEVICES_KEY))
    }
}
