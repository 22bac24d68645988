/*
 * Models a stream's height and width and orders resolutions by height, then width, then aspect
 * ratio. Extension helpers derive the aspect ratio, reject zero dimensions and detect a switch
 * upward by comparing against the current resolution.
 */
package com.lorvirio.alarmmobile.android.videostreamer.codec.model

data class StreamResolution(
    val height: Int = DEFAULT_RESOLUTION,
    val width: Int = DEFAULT_RESOLUTION
): Comparable<StreamResolution> {
    override fun compareTo(other: StreamResolution): Int {
        return when {
            // comparing height first
            this.height != other.height -> this.height.compareTo(other.height)
            // if heights are same, comparing widths
            this.width != other.width -> this.width.compareTo(other.width)
            // otherwise comparing aspect ratios
            else -> compareResolution(other)
        }
    }

    private fun compareResolution(resolution: StreamResolution): Int {
        val otherAspectRatio = resolution.calculateAspectRatio()
        val thisAspectRatio = this.calculateAspectRatio()
        // When the other resolution is portrait, the larger height-to-width ratio ranks higher;
        // otherwise the order is reversed.
        return if (resolution.height > resolution.width) {
            thisAspectRatio.compareTo(otherAspectRatio)
        } else {
            otherAspectRatio.compareTo(thisAspectRatio)
        }
    }

    companion object {
        private const val DEFAULT_RESOLUTION = 0
    }
}

/**
 * Height divided by width as a Float; a zero width gives Infinity or NaN instead of throwing.
 */
internal fun StreamResolution.calculateAspectRatio(): Float {
    return this.height / this.width.toFloat()
}

internal fun StreamResolution.isValidResolution(): Boolean {
    return this.height != 0 && this.width != 0
}

/**
 * True when this ranks above currentResolution, e.g. height 720 against current height 480.
 */
internal fun StreamResolution.isSwitchingToHigherResolution(currentResolution: StreamResolution): Boolean {
    return currentResolution.compareTo(this) < 0
}
