/*
 * Contract for an item that exposes its thumbnail loading status.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.util

interface ThumbnailItem {
    val status: ThumbnailStatus
}
