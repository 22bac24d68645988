/*
 * Closed set of thumbnail states: loading, disabled or loaded.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.util

sealed class ThumbnailStatus {
    data object Loading : ThumbnailStatus()
    data object Disabled : ThumbnailStatus()
    data object Loaded : ThumbnailStatus()
}
