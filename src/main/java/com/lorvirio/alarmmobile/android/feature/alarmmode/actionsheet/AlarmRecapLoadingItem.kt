/*
 * Tells the loading row whether its spinner is visible.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet

data class AlarmRecapLoadingItem(val shouldShow: Boolean)
