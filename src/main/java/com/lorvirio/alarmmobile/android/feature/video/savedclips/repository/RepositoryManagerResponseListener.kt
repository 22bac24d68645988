/*
 * The saved-clips manager uses this callback contract to return either the merged, date-headed
 * clip list or a request lost to a dropped connection.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.repository

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseGalleryItem
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest

interface RepositoryManagerResponseListener {

    fun onSavedClipsResponseComplete(savedClips: List<BaseGalleryItem>)

    fun onNoInternetConnection(baseRequest: BaseRequest<*>)
}
