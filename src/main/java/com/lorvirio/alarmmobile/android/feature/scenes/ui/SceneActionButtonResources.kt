/*
 * Holds three arrays of resource IDs for an action button, and overrides equality so that two
 * instances with the same array contents compare equal and hash alike.
 */
package com.lorvirio.alarmmobile.android.feature.scenes.ui

import androidx.annotation.IdRes

/**
 * Resources for an action button
 */
data class SceneActionButtonResources(
    @IdRes val buttonResourceIds: IntArray,
    @IdRes val buttonGlyphResourcesIds: IntArray,
    @IdRes val buttonTextResourcesIds: IntArray
) {

    // Arrays are compared by content rather than by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SceneActionButtonResources

        if (!buttonResourceIds.contentEquals(other.buttonResourceIds)) return false
        if (!buttonGlyphResourcesIds.contentEquals(other.buttonGlyphResourcesIds)) return false
        return buttonTextResourcesIds.contentEquals(other.buttonTextResourcesIds)
    }

    override fun hashCode(): Int {
        // Mixes the three content hashes with the multiplier 31, so instances that equals treats
        // as equal always get the same hash code.
        var result = buttonResourceIds.contentHashCode()
        result = 31 * result + buttonGlyphResourcesIds.contentHashCode()
        result = 31 * result + buttonTextResourcesIds.contentHashCode()
        return result
    }
}
