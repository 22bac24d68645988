/*
 * One location reading, where each coordinate and the accuracy may be null.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model

data class AlarmModeLocationEvent(val latitude: Double?, val longitude: Double?, val accuracy: Float?)
