/*
 * Maps a bottom button's integer action codes onto named cases.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting

enum class BottomButtonActionEnum(val value: Int) {

    NOT_SET(0),
    DELETE_GROUP(1),
    UPDATE_GROUP(2),
    SET_DOCUMENT_UPDATE_REMINDER(3),
    VIEW_MAINTENANCE_RECORDS(4);

    companion object {
        fun fromInt(value: Int) : BottomButtonActionEnum {
            // Any code with no matching entry, such as 7 or -1, falls back to NOT_SET instead of
            // failing.
            return BottomButtonActionEnum.entries.firstOrNull { it.value == value } ?: NOT_SET
        }
    }

}
