/*
 * Presence states carrying integer status codes, plus a mapping from event subtypes.
 */
package com.lorvirio.alarmmobile.android.feature.globalpresence.businessobject

import com.lorvirio.alarmmobile.android.businessobject.EventSubTypeEnum

enum class GlobalPresenceStateEnum(val status: Int) {
    Unknown(0),
    Away(1),
    Home(2),
    Sleep(3);

    companion object {
        /**
         * Only the three PROPERTY_STATUS subtypes map to a state; every other subtype, including
         * unrelated events, yields Unknown.
         */
        fun fromEventSubtypeEnum(eventSubType: EventSubTypeEnum): GlobalPresenceStateEnum {
            return when (eventSubType) {
                EventSubTypeEnum.PROPERTY_STATUS_AWAY -> Away
                EventSubTypeEnum.PROPERTY_STATUS_HOME -> Home
                EventSubTypeEnum.PROPERTY_STATUS_SLEEP -> Sleep
                else -> Unknown
            }
        }
    }
}
