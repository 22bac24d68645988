/*
 * Pairs each bottom group item view type with an integer code.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.adapters

enum class BottomGroupItemsViewTypeEnum(val value: Int) {
    INFORMATIVE(0),
    DELETE_BUTTON(1),
    UPDATE_BUTTON(2),
    SET_REMINDER_BUTTON(3),
    MAINTENANCE_RECORD_BUTTON(4);

    companion object {
        /**
         * first throws NoSuchElementException for an unmatched code such as 5.
         */
        fun fromInt(value: Int) = entries.first { it.value == value }
    }
}
