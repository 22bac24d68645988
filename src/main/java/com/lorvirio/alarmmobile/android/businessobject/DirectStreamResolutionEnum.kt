/*
 * Stream resolution levels keyed by integer, converting both ways through toInt and fromInt.
 */
package com.lorvirio.alarmmobile.android.businessobject

enum class DirectStreamResolutionEnum(val value: Int) {
    UNKNOWN(-1),
    LOW(0),
    MEDIUM(1),
    HIGH(2),
    HD(3);

    fun toInt(): Int {
        return value
    }

    companion object {
        @JvmStatic
        fun fromInt(resolution: Int): DirectStreamResolutionEnum {
            // Throws NoSuchElementException for an unlisted code such as 7, because only -1
            // through 3 resolve.
            return values().first { it.value == resolution }
        }
    }
}
