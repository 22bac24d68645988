package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

/**
 * Represents the quality rating of a clip.
 *
 * @property value The backend integer representing this enum constant.
 */
enum class BroadsightClipQualityEnum(val value: Int) {
    /**
     * Lookup uses value, not ordinal, so reordering entries does not change the mapping.
     */
    UNSPECIFIED(0),
    LOW(1),
    HIGH(2);

    companion object {
        /**
         * Parse a [BroadsightClipQualityEnum] from an integer value.
         *
         * @param integer integer value
         * @return the quality enum value, or [UNSPECIFIED] if no match
         */
        fun fromInt(integer: Int?): BroadsightClipQualityEnum {
            // Null or an unmatched integer gives UNSPECIFIED; for example 2 gives HIGH and 5 gives
            // UNSPECIFIED.
            return BroadsightClipQualityEnum.entries.firstOrNull { it.value == integer } ?: UNSPECIFIED
        }
    }
}
