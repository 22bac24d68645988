package com.lorvirio.alarmmobile.android.businessobject

/**
 * What an irrigation controller calls its schedules. An alias that isn't provided reads as
 * UNKNOWN, which the screens show like SCHEDULE.
 */
enum class IrrigationScheduleAliasEnum(val value: Int) {
    UNKNOWN(0),
    SCHEDULE(1),
    PROGRAM(2);

    companion object {
        @JvmStatic
        fun fromScheduleAliasId(id: Int): IrrigationScheduleAliasEnum {
            return values().firstOrNull { it.value == id } ?: UNKNOWN
        }
    }
}
