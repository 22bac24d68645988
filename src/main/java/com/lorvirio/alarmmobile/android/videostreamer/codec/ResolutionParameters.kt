/*
 * Holds decode width and height in pixels, defaulting to 1280 by 720 when omitted.
 */
package com.lorvirio.alarmmobile.android.videostreamer.codec

internal data class ResolutionParameters(val width: Int = DEFAULT_WIDTH, val height: Int = DEFAULT_HEIGHT) {
    companion object {
        const val DEFAULT_WIDTH = 1280
        const val DEFAULT_HEIGHT = 720
    }
}
