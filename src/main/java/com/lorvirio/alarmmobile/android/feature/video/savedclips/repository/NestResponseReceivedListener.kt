package com.lorvirio.alarmmobile.android.feature.video.savedclips.repository

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest

/**
 * Interface to define listener methods for the Nest repository.
 */
interface NestResponseReceivedListener {
    /**
     * hasMoreEvents comes only from the last camera request to finish. It is false when there are
     * no results.
     */
    fun onNestSavedClipsResponseReceived(savedClipsItems: List<SavedClip>, hasMoreEvents: Boolean)
    /**
     * Sent when loading the Nest properties does not succeed.
     */
    fun onNestRequestError()

    // Called when no Nest properties or no Google sign-in token are available.
    fun onNonNestAccount()
    fun onNoInternetConnection(request: BaseRequest<*>)
}
