package com.lorvirio.alarmmobile.android.feature.systemreminders.businessobject

/**
 * Different states a system reminder card may be in.
 *
 */
enum class SystemReminderStateEnum(val value: Int) {
    /**
     * The presenter sends all three: START_ACTION, POSTPONE for DIRTY cards, and DISMISS.
     */
    START_ACTION(0),
    POSTPONE(1),
    DISMISS(2)
}
