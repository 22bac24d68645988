/*
 * Immutable data class holding an address, system name, location sharing flag, enrolled devices
 * and a home fence low geo accuracy flag.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model

data class AlarmModeAccountSettingsTransformer (
    val address: String,
    val systemName: String,
    val alarmModeLocationSharing: Boolean,
    val enrolledDevices: List<AlarmModeAccountEnrolledDeviceModel>,
    val homeFenceHasLowGeoAccuracy: Boolean
)
