/*
 * Recap item types, each with its integer code.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode

enum class AlarmRecapItemTypeEnum(val value: Int) {
    ALARM_EVENT(0),
    DISARM_EVENT(1);

    companion object
}
