/*
 * Sends a stream-properties request for one camera, sized to a target width and height, for the
 * fixed customer. Replies go to the presenter through a listener.
 */
package com.lorvirio.alarmmobile.android.tv.client

import com.lorvirio.alarmmobile.android.feature.video.live.webservice.request.GetOpenEyeStreamPropertiesRequest
import com.lorvirio.alarmmobile.android.tv.presenter.OpenEyeVideoPresenter
import com.lorvirio.alarmmobile.android.tv.web.listener.GetOpenEyeStreamPropertiesRequestListener
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class OpenEyeVideoClientImpl constructor(private val requestProcessor: IRequestProcessor, private val selectedCustomerId: Int, private val presenter: OpenEyeVideoPresenter) {

	fun doGetOpenEyeStreamPropertiesRequest(deviceId: Int, targetWidth: Int, targetHeight: Int) {
			GetOpenEyeStreamPropertiesRequest(selectedCustomerId, deviceId, targetWidth, targetHeight).apply {
				// The listener is attached before queueing, so a reply can reach the presenter.
				listener = GetOpenEyeStreamPropertiesRequestListener(this, presenter)
				requestProcessor.queueRequest(this)
			}
	}
}
