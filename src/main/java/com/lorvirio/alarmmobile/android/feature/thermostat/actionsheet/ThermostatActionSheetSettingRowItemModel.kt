/*
 * Parcelable row model holding a setting's display name, icon resource, tint value and the id of
 * the setting it stands for.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ThermostatActionSheetSettingRowItemModel(
    val name: String,
    val icon: Int,
    val iconTint: Int,
    val settingId: Int,
) : Parcelable
