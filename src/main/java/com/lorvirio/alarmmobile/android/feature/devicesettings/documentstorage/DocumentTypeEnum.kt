/*
 * Maps integer document type codes to constants; fromInt returns UNSUPPORTED for any unmatched
 * code, so 9 yields UNSUPPORTED.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage

enum class DocumentTypeEnum(val value: Int) {
    UNSUPPORTED(0),
    EXPENSE(1),
    DRIVERS_LICENSE(2),
    INSURANCE_CARD(3),
    VEHICLE_REGISTRATION(4),
    VEHICLE_INSPECTION(5),
    OTHER(6),
    MAINTENANCE_RECORD(7);

    companion object {
        fun fromInt(value: Int) = entries.firstOrNull { it.value == value } ?: UNSUPPORTED
    }
}
