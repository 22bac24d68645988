package com.lorvirio.alarmmobile.model.feature.microapi

/**
 * Denotes whether a list of microapis has been retrieved, requested but not retrieved, or unknown
 */
enum class MicroApiAvailability(val value: Int) {
    /** Indicates that a system does not support microapis */
    NOT_SUPPORTED(0),

    /** Indicates that a system does support microapis and have been retrieved*/
    LOADED(1),

    /** Indicates that a system does support microapis and have not been retrieved*/
    NOT_LOADED(2);
    companion object {
        /**
         * Keyed by value, so values must stay unique. With a duplicate, associateBy keeps only the
         * last entry.
         */
        private val map = entries.associateBy(MicroApiAvailability::value)

        /**
         * Returns the [MicroApiAvailability] object from the given integer value.
         * If there is no value for the given integer, [NOT_LOADED] is returned.
         */
        fun fromInt(type: Int) = map.getOrDefault(type, NOT_LOADED)
    }
}
