package com.lorvirio.alarmmobile.android.feature.water.businessobject

/**
 * This enumerator is in place to help in the display order of various water sensor related events
 *
 * DO NOT CHANGE THE ORDER OF THIS ENUMERATOR, ADD VALUES AT WILL!!
 */
enum class WaterStatusOrderEnum {
    //USE THIS ORDER TO DECIDE WHICH STATUS GETS DISPLAYED
    SUMP_PUMP_PUMP_IN_MALFUNCTION,
    SUMP_PUMP_PUMP_NOT_RUNNING,
    SUMP_PUMP_POSSIBLE_ISSUE,

    /**
     * An activated sensor comes after every sump pump fault.
     */
    SENSOR_ACTIVATED,
    SUMP_PUMP_OFFLINE,
    SUMP_PUMP_UNKNOWN,

    SENSOR_MALFUNCTION,
    SENSOR_UNKNOWN,

    SENSOR_DRY,
    SUMP_PUMP_NORMAL_OPERATION,
    SUMP_PUMP_IDLE,

    /**
     * UNKNOWN comes last, so any known status is shown before it.
     */
    UNKNOWN
}
