package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject

/**
 * This enumerated type describes the CareGiver feature tiles by their numeric feature type
 */
enum class AmbientFeatureTypeEnum(val featureType: Int) {

    UNKNOWN(-1),
    LOCATION(0),
    BATTERY(1),
    FEELING(2),
    ACTIVITY(3),
    LOCATION_HISTORY(4),
    LAST_LOCATION(5),
    BATTERY_HISTORY(6),
    QUERY_CURRENT_LOCATION(7);

    companion object {

        /**
         * Given an [featureType] returns its [AmbientFeatureTypeEnum] instance, [UNKNOWN] if not found
         */
        fun getFeatureType(featureType: Int): AmbientFeatureTypeEnum {
            // Any code not listed, such as 42, falls back to UNKNOWN, so callers never receive
            // null.
            return values().firstOrNull { it.featureType == featureType } ?: UNKNOWN
        }
    }
}
