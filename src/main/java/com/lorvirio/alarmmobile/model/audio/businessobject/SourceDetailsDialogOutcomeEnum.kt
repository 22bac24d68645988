package com.lorvirio.alarmmobile.model.audio.businessobject

/**
 * Represents which option the user selects from the Source Details Pop-Up
 */
enum class SourceDetailsDialogOutcomeEnum(val value: Int) {
    PLAY_NOW(0),
    PLAY_ALL(1),
    PLAY_MULTIPLE(2);

    companion object {
        private val map by lazy { values().associateBy(SourceDetailsDialogOutcomeEnum::value) }
        /**
         * Unrecognised codes fall back to PLAY_NOW, since this enum has no unknown entry.
         */
        @JvmStatic
        fun fromInt(type: Int) = map.getOrDefault(type, PLAY_NOW)
    }
}
