/*
 * Contract for building a list of setting items for an AppSettingsFragment.
 */
package com.lorvirio.alarmmobile.android.fragment

interface SettingItemBuilder {

    fun buildSettingItems(appSettingsFragment: AppSettingsFragment) : ArrayList<SettingItem>

}
