/*
 * Visibility flags for a thumbnail's placeholder and progress bar together.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.util

data class ThumbnailLoadingState(val isPlaceholderVisible: Boolean, val isProgressBarVisible: Boolean)
