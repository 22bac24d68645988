/*
 * Callbacks through which the saved-clips repository hands back saved-clip history, a combined
 * gallery list of clips and snapshots, or a request that failed for lack of connection.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.repository

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseGalleryItem
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest

interface AlarmResponseReceivedListener {
    fun onSavedClipsHistoryResponseReceived(savedClipsItems: List<BaseGalleryItem>)
    fun onGalleryItemsResponseReceived(savedClipsItems: List<BaseGalleryItem>)
    fun onNoInternetConnection(request: BaseRequest<*>)
}
