package com.lorvirio.alarmmobile.android.businessobject

/**
 * The request method of a command sent to a device during installation.
 */
enum class RequestTypeEnum(val value: Int) {
    UNKNOWN(-1),
    GET(0),
    POST(1),
    PUT(2);

    companion object {
        /**
         * Ids the app doesn't know map to UNKNOWN instead of throwing.
         */
        @JvmStatic
        fun fromTypeId(id: Int): RequestTypeEnum = values().firstOrNull { it.value == id } ?: UNKNOWN
    }
}
