package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util

/**
 * Names the action a check-in flow step performs, with NONE as an option.
 */
enum class CheckInOperation {
    NONE,
    CREATE,
    EDIT,
    DELETE,
    DISMISS,
    SNOOZE
}
