package com.lorvirio.alarmmobile.android.feature.video.savedclips

/**
 * Told by the saved clip playback screen which clip it is downloading, or -1 when none.
 */
interface SavedClipsVideoDownloadListener {
    fun onSavedClipVideoDownload(clipId: Long)
}
