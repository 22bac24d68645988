package com.lorvirio.alarmmobile.android.businessobject

/**
 * The icon the server gives a pan/tilt preset ("di"), with the glyph shown for it.
 */
enum class PanTiltPresetIconEnum(val value: Int, val icon: Int) {
    UNKNOWN(0, GlyphConstants.VIDEO_PAN_TILT),
    CENTER(1, GlyphConstants.VIDEO_PAN_TILT_CENTER),
    FULL_VIEW(2, GlyphConstants.VIDEO_PAN_TILT_FULLVIEW),
    TOP_LEFT(3, GlyphConstants.VIDEO_PAN_TILT_TOP_LEFT),
    TOP_RIGHT(4, GlyphConstants.VIDEO_PAN_TILT_TOP_RIGHT),
    BOTTOM_LEFT(5, GlyphConstants.VIDEO_PAN_TILT_BOTTOM_LEFT),
    BOTTOM_RIGHT(6, GlyphConstants.VIDEO_PAN_TILT_BOTTOM_RIGHT);

    companion object {
        /**
         * Values the app doesn't know map to UNKNOWN instead of throwing.
         */
        fun fromInt(value: Int): PanTiltPresetIconEnum = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
