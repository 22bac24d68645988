package com.lorvirio.alarmmobile.android.feature.notifications.businessobject

/**
 * State of a notification subscription, sent by the server as an int ("nst" / NotificationState).
 * UNSET is 0, the value a missing attribute gives; unknown values read as UNSET.
 */
enum class NotificationStateEnum(private val value: Int) {
    UNSET(0),
    ACTIVE(1),
    SUGGESTED(2),
    INCOMPLETE(3),
    INACTIVE(4);

    fun toInt(): Int = value

    companion object {
        @JvmStatic
        fun fromInt(value: Int): NotificationStateEnum = entries.firstOrNull { it.value == value } ?: UNSET
    }
}
