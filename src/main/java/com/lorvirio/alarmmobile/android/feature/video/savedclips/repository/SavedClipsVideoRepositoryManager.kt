package com.lorvirio.alarmmobile.android.feature.video.savedclips.repository

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter

/**
 * Merges clips from the alarm and Nest sub-repositories. Set the response listener before
 * requesting clips, and register as delegate to receive results.
 */
interface SavedClipsVideoRepositoryManager {
    /**
     * Client should call this method when it has registered to receive all events from sub repositories.
     */
    fun registerAsDelegate()

    /**
     * Client should call this method when it has de-registered to receive all events from sub repositories.
     */
    fun unregisterFromDelegates()

    /**
     * @param responseListener SavedClips Repository response listener.
     */
    fun setRepositoryManagerListener(responseListener: RepositoryManagerResponseListener)


    /**
     * Get the saved clips
     *
     * @param pageToken the next page token
     */
    fun getSavedClips(savedClipsFilter: SavedClipsFilter, pageToken: String?)
}
