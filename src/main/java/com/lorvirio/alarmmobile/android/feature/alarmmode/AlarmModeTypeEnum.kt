/*
 * Maps integer alarm-mode codes to types, each with its own importance rank. fromInt returns
 * GENERIC_ALARM for any unknown code, such as 9.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode

enum class AlarmModeTypeEnum (val value: Int, val importance: Int) {
    NO_ACTION(0,0),
    DISARM_TO_CANCEL(1,4),  //Critical
    WATER_VALVE(2,1),       //Low
    GENERIC_ALARM(3,3),     //Standard
    SILENT_PANIC(4,2);      //Medium

    companion object {
        fun fromInt(value: Int) = AlarmModeTypeEnum.entries.firstOrNull { it.value == value } ?: GENERIC_ALARM
    }

}
