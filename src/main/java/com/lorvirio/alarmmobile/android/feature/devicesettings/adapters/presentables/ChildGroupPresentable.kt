/*
 * Presentable for a child setting group, with view type 11.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup

class ChildGroupPresentable(private val context: Context, group: SettingGroup) : GroupSettingPresentable(group) {
    /**
     * A null or empty category value is shown as "--". For example, "" becomes "--".
     */
    val categoryValueFormatted: String
        get() = if (!categoryValue.isNullOrEmpty()) categoryValue!! else "--"

    override fun getViewType(): Int {
        return 11
    }

    companion object
}
