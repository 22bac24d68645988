/*
 * Decodes integer play-state codes 0 to 4 into states.
 */
package com.lorvirio.alarmmobile.model.audio.businessobject

/**
 * Represents the playing state of the device.
 */
enum class SourcePlayStateEnum(val value: Int) {
    UNKNOWN(0),
    PLAY(1),
    PAUSE(2),
    BACK(3),
    NEXT (4);

    companion object {
        /**
         * Built on the first fromInt call, so 3 gives BACK, and any other code, such as 7, gives
         * UNKNOWN.
         */
        private val map by lazy { values().associateBy(SourcePlayStateEnum::value) }
        @JvmStatic
        fun fromInt(type: Int) = map.getOrDefault(type, UNKNOWN)
    }
}
