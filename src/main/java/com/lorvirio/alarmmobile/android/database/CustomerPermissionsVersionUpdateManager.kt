package com.lorvirio.alarmmobile.android.database

import android.content.Context
import android.content.SharedPreferences

/**
 * Upgrades the customer permissions preferences to shorter key names
 */
class CustomerPermissionsVersionUpdateManager(context: Context) {
    /**
     * V0 and V1 keys live in this same file, and the upgrade rewrites it in place.
     */
    private val sharedPrefs: SharedPreferences =
        context.getSharedPreferences(CUSTOMER_PERMISSIONS_PREFERENCE_KEY, Context.MODE_PRIVATE)

    /**
     * Maps the shortened V1 key parts to the V0 key parts they replace
     */
    private val v1toV0IntKeysMap = mapOf(
        KEY_DEFAULT_CUSTOMER_ID to "DEFAULT_CUSTOMER_ID",
        KEY_PERMISSION_SUFFIX to "_PERMISSION_",
        KEY_SELECTED_SYSTEM_GROUP_ID to "SELECTED_SYSTEM_GROUP_ID")

    private val v1toV0StringKeysMap = mapOf(
        KEY_CUSTOMER_TOKEN_SUFFIX to "_CUSTOMER_TOKEN_",
        KEY_UNIT_DESCRIPTION_SUFFIX to "_UNIT_DESCRIPTION_",
        KEY_ZONE_INFO_TIME_ZONE_SUFFIX to "_ZONE_INFO_TIME_ZONE_",
        KEY_DISTANCE_UNIT_TIME_ZONE_SUFFIX to "_DISTANCE_UNIT_TIME_ZONE_",
        KEY_CUSTOM_DATA_KEY_PREFIX to "_CUSTOM_DATA_KEY_PREFIX_",
        KEY_VISITOR_ID_PREFIX to "_VISITOR_ID_PREFIX_",
        KEY_ACCOUNT_ID_PREFIX to "_ACCOUNT_ID_PREFIX_",
        KEY_GROUP_DESCRIPTION_KEY_PREFIX to "_GROUP_DESCRIPTION_KEY_PREFIX",
        KEY_GROUP_MEMBERS_KEY_PREFIX to "_GROUP_MEMBERS_KEY_PREFIX",
        KEY_GROUP_PARENT_KEY_PREFIX to "_GROUP_PARENT_KEY_PREFIX",
        KEY_GROUP_ID_LIST to GROUP_ID_LIST_KEY,
        KEY_GROUP_MENU_ENUMS_PREFIX to "SYSTEM_GROUP_MENU_ENUMS_PREFIX_")

    /**
     * Order matters because the first matching old part wins. "_GROUP_IS_COMMERCIAL_KEY_PREFIX"
     * contains "_IS_COMMERCIAL_", so it must stay ahead of that entry.
     */
    private val v1toV0BooleanKeysMap = mapOf(
        KEY_GROUP_IS_COMMERCIAL_KEY_PREFIX to "_GROUP_IS_COMMERCIAL_KEY_PREFIX",
        KEY_IS_COMMERCIAL_SUFFIX to "_IS_COMMERCIAL_",
        KEY_PERMISSIONS_LOADED_KEY_PREFIX to "_PERMISSIONS_LOADED_KEY_PREFIX_",
        KEY_ALLOW_ANALYTICS_TRACKING_PREFIX to "_ALLOW_ANALYTICS_TRACKING_PREFIX_",
        KEY_SUPPORTS_ENTERPRISE_GROUPS to "SUPPORTS_ENTERPRISE_GROUPS",
        KEY_SUPPORTS_MLEG to "SUPPORTS_MLEG")

    private val customerIdKeyRegex = "^$KEY_CUSTOMER_ID_PREFIX".toRegex()

    private val groupIdKeyRegex = "^$KEY_GROUP_ID_PREFIX".toRegex()

    /**
     * Returns true while the preferences still hold the V0 default customer ID key
     */
    fun shouldUpgradeToV1(): Boolean {
        // DEFAULT_CUSTOMER_ID marks V0 data. A V0 file without it is never upgraded.
        return sharedPrefs.contains("DEFAULT_CUSTOMER_ID")
    }

    /**
     * Upgrades all unencrypted shared preferences to shorter keys
     */
    fun upgradeKeysToV1() {
        val editor = sharedPrefs.edit()
        // This is a snapshot of every key before the edit. All of them are removed below, whether
        // or not they were rewritten.
        val oldKeys = sharedPrefs.all.keys
        // Neither list key matches any entry in the string map, so the loop alone would drop them.
        // They are read here and copied explicitly. A missing list is written as "".
        val customerIdList = sharedPrefs.getString(KEY_CUSTOMER_ID_LIST, "")
        val standaloneCustomerIdList = sharedPrefs.getString(KEY_STANDALONE_CUSTOMER_ID_LIST, "")
        for ((key, value) in sharedPrefs.all) {
            updateKeyValue(key, value, editor)
        }
        editor.putString(KEY_V0V1_CUSTOMER_ID_LIST, customerIdList)
        editor.putString(KEY_V0V1_STANDALONE_CUSTOMER_ID_LIST, standaloneCustomerIdList)

        // Values whose key matches no map entry, or whose type is not String, Int or Boolean, are
        // lost here. V1 keys must differ from every V0 key, because each V0 key is removed in this
        // same edit.
        oldKeys.forEach(editor::remove)
        // apply updates memory at once and writes to disk later, so shouldUpgradeToV1 returns
        // false right after this call.
        editor.apply()
    }

    private fun updateKeyValue(key: String, value: Any?, editor: SharedPreferences.Editor) {
        // Only a leading prefix is shortened. For example, "CUSTOMER_7_IS_COMMERCIAL_" becomes
        // "C7_IS_COMMERCIAL_" here and then "C7IC" in the Boolean branch.
        val localKey = key.replace(customerIdKeyRegex, KEY_CUSTOMER_ID_PREFIX.substring(0, 1))
            .replace(groupIdKeyRegex, KEY_GROUP_ID_PREFIX.substring(0, 1))

        when (value) {
            is String -> handleString(localKey, editor, value)
            is Int -> {
                v1toV0IntKeysMap.forEach { (newKey, oldKey) ->
                    if (localKey.contains(oldKey)) {
                        editor.putInt(localKey.replace(oldKey, newKey), value)
                        // This non-local return leaves updateKeyValue, so only the first matching
                        // old part is replaced.
                        return
                    }
                }
            }
            is Boolean -> {
                v1toV0BooleanKeysMap.forEach { (newKey, oldKey) ->
                    if (localKey.contains(oldKey)) {
                        editor.putBoolean(localKey.replace(oldKey, newKey), value)
                        return
                    }
                }
            }
        }
    }

    private fun handleString(localKey: String, editor: SharedPreferences.Editor, value: String) {
        run {
            v1toV0StringKeysMap.forEach { (newKey, oldKey) ->
                if (localKey.contains(oldKey)) {
                    editor.putString(localKey.replace(oldKey, newKey), value)
                    // This leaves run, so only the first matching old part is replaced.
                    return@run
                }
            }
        }
    }

    companion object {
        private const val CUSTOMER_PERMISSIONS_PREFERENCE_KEY = "CUSTOMER_PERMISSIONS_PREFERENCE_KEY"

        /**
         * V0 keys of the customer ID lists and the V1 keys they are copied to.
         */
        private const val KEY_STANDALONE_CUSTOMER_ID_LIST = "STANDALONE_CUSTOMER_ID_LIST_KEY"
        private const val KEY_CUSTOMER_ID_LIST = "CUSTOMER_ID_LIST"
        private const val KEY_V0V1_CUSTOMER_ID_LIST = "CIL"
        private const val KEY_V0V1_STANDALONE_CUSTOMER_ID_LIST = "SC"

        /**
         * V0 key prefixes that are replaced by their first letter in V1.
         */
        private const val KEY_CUSTOMER_ID_PREFIX = "CUSTOMER_"
        private const val KEY_GROUP_ID_PREFIX = "GROUP_ID_KEY_PREFIX_"

        /**
         * The following constants are the V1 suffix portion of the SharedPreferences key.
         */
        private const val KEY_CUSTOMER_TOKEN_SUFFIX = "CT"
        private const val KEY_IS_COMMERCIAL_SUFFIX = "IC"
        private const val KEY_UNIT_DESCRIPTION_SUFFIX = "UD"
        private const val KEY_ZONE_INFO_TIME_ZONE_SUFFIX = "TZ"
        private const val KEY_DISTANCE_UNIT_TIME_ZONE_SUFFIX = "DU"

        /**
         * The following constants are the V1 suffix portion of the SharedPreferences key.
         */
        private const val KEY_PERMISSION_SUFFIX = "P"
        private const val KEY_CUSTOM_DATA_KEY_PREFIX = "CD"
        private const val KEY_VISITOR_ID_PREFIX = "VS"
        private const val KEY_ACCOUNT_ID_PREFIX = "AS"
        private const val KEY_GROUP_MENU_ENUMS_PREFIX = "SG"

        /**
         * Preference key for group-specific data, used in combination with GroupID
         */
        private const val KEY_GROUP_DESCRIPTION_KEY_PREFIX = "DE"
        private const val KEY_GROUP_IS_COMMERCIAL_KEY_PREFIX = "CO"
        private const val KEY_GROUP_MEMBERS_KEY_PREFIX = "GM"
        private const val KEY_GROUP_PARENT_KEY_PREFIX = "GP"
        private const val KEY_PERMISSIONS_LOADED_KEY_PREFIX = "PL"

        /**
         * Preference key for boolean used to determine when to allow analytics tracking or not.
         */
        private const val KEY_ALLOW_ANALYTICS_TRACKING_PREFIX = "AT"

        private const val KEY_SELECTED_SYSTEM_GROUP_ID = "SS"
        private const val KEY_DEFAULT_CUSTOMER_ID = "DCI"

        /**
         * Key used to determine if customer supports enterprise groups.
         */
        private const val KEY_SUPPORTS_ENTERPRISE_GROUPS = "SE"

        /**
         * Key used to determine if customer supports MLEG.
         */
        private const val KEY_SUPPORTS_MLEG = "SM"

        /**
         * V0 and V1 keys of the group ID list.
         */
        private const val GROUP_ID_LIST_KEY = "GROUP_ID_LIST_KEY"
        private const val KEY_GROUP_ID_LIST = "GK"
    }
}
