/*
 * Tells the no-info row whether its alarmRecapNoInfo view is shown.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet

data class AlarmRecapNoInfoItem(val shouldShow: Boolean)
