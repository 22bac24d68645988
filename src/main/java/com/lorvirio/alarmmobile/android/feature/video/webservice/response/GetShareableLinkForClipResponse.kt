package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.BaseSavedClipResponse

/**
 * Response object for GetShareableLinkForClip.
 */
class GetShareableLinkForClipResponse(
        var accessUrl: String = "",
        var dealerBrandingMessageHeader: String = "",
        var isProtected: Boolean = false
) : BaseSavedClipResponse()
