/*
 * Maps integer command status codes to status constants.
 */
package com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject

enum class CancelableCommandStatusEnum(val value: Int) {
    NOT_CANCELABLE(0),
    CANCELABLE(1),
    CANCELED(2),
    FAILED(3);

    companion object {
        private val map = entries.associateBy(CancelableCommandStatusEnum::value)

        /**
         * Unknown codes such as 7 return NOT_CANCELABLE rather than throwing.
         */
        @JvmStatic
        fun fromInt(type: Int) = map.getOrDefault(type, NOT_CANCELABLE)
    }
}
