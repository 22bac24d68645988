/*
 * Alarm-mode card ranks: DashboardCard.compareTo sorts lower values first, so ALARM_ASSESSMENT (0)
 * leads and the default comes last.
 */
package com.lorvirio.alarmmobile.common.dashboardcard.businessobject

enum class AlarmModeCardPriorityEnum(val value:Int) {

    ALARM_ASSESSMENT(0),
    CANCEL_VERIFY_VIDEO_CARD_PRIORITY(1),
    ALARM_FOG_SHIELD_CARD_PRIORITY(2),
    ALARM_VIDEO_CARD_PRIORITY(3),
    ALARM_DOORBELL_CARD_PRIORITY(4),
    ALARM_DRONE_CARD_PRIORITY(5),
    ALARM_DEFAULT_CARD_PRIORITY(Int.MAX_VALUE)
}
