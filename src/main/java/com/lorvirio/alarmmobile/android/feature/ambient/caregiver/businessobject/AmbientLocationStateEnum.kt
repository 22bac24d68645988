package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject

/**
 * [state] is the numeric code of the current location state
 */
enum class AmbientLocationStateEnum(val state: Int) {
    UNKNOWN(-1),
    PENDING(0),
    ERROR(1),
    FENCE_ENTERED(2),
    FENCE_EXITED(3),
    LAST_LOCATION(4),
    PRIVACY_ENABLED(5);

    /**
     * LAST_LOCATION has a map position but no fence crossing, so it passes here yet fails
     * hasFenceCrossingState.
     */
    fun hasValidMapState(): Boolean = when(this) {
        FENCE_ENTERED, FENCE_EXITED, LAST_LOCATION -> true
        else -> false
    }

    fun hasFenceCrossingState(): Boolean = when(this) {
        FENCE_ENTERED, FENCE_EXITED -> true
        else -> false
    }

    companion object {

        /**
         * Given a numeric state returns its [AmbientLocationStateEnum] instance, [UNKNOWN] if not found
         */
        fun getLocationState(operatingUnitState: Int): AmbientLocationStateEnum {
            // Unlisted codes, such as 9, give UNKNOWN rather than null.
            return AmbientLocationStateEnum.values().firstOrNull { it.state == operatingUnitState } ?: UNKNOWN
        }
    }
}
