/*
 * The three states SafetyButtonSessionController keeps for the safety button screen.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.util

enum class SafetyButtonScreenStateEnum {
    READY_BUTTON,
    ACTIVE_BUTTON,
    ENTER_PIN
}
