/*
 * Lists the kinds of arming status change with their integer codes 0 to 11, the same kind of code
 * that RvmArmingEvent.statusChange holds.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.data

enum class RuleArmingStatusChangeTypeEnum(val value: Int) {
    NONE(0),
    RESUME(1),
    SCHEDULE_ON(2),
    SCHEDULE_OFF(3),
    VACATION_WATCH_ON(4),
    VACATION_WATCH_OFF(5),
    EXCEPTION_ON(6),
    EXCEPTION_OFF(7),
    SCHEDULED_PANEL_DISARM(8),
    SCHEDULED_PANEL_ARM_AWAY(9),
    SCHEDULED_PANEL_ARM_STAY(10),
    SCHEDULED_PANEL_ARM_NIGHT(11);

    companion object {
        /**
         * Searches entries one by one; an unknown code maps to NONE.
         */
        fun fromInt(value: Int): RuleArmingStatusChangeTypeEnum =
            RuleArmingStatusChangeTypeEnum.entries.find { it.value == value } ?: NONE
    }
}
