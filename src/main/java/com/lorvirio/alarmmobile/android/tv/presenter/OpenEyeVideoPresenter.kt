/*
 * Receives either a successful stream-properties response, to start the stream, or a request
 * error.
 */
package com.lorvirio.alarmmobile.android.tv.presenter

import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.GetOpenEyeStreamPropertiesResponse

interface OpenEyeVideoPresenter {
	fun startStreamFromOpenEyeStreamPropertiesResponse(response: GetOpenEyeStreamPropertiesResponse)
	fun onRequestError()
}
