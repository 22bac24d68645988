/*
 * Bridges the model layer's and the geofence layer's callbacks to one lambda given at
 * construction. isUpdateRelevant answers true only for the eight request class names listed, and
 * handleUpdate passes whatever response it receives to the lambda without checking the name again.
 * Geofence relevance is limited to FenceCrossedRequest, and a geofence success goes to the same
 * lambda. Every polling, failure, connection and retry callback does nothing, so the owner hears
 * only about successful responses.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.AddAmbientCareReceiverEventRequest
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.GetAmbientCareReceiverDataRequest
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.SetAmbientCareReceiverPermissionsRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.FenceCrossedRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.StartTrackingPhoneRequest
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetPushNotificationSettingsRequest
import com.lorvirio.alarmmobile.android.webservice.request.UberPausePushNotificationsRequest
import com.lorvirio.alarmmobile.android.webservice.request.UberSubscribeToPushNotificationsRequest
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.geoservices.listener.GeoFenceDelegate
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class AmbientManagerModelDelegate(
	private val handleUpdate: (Any?) -> Unit
) : ModelDelegate, GeoFenceDelegate {
	companion object {
		/**
		 * Matched as exact canonical class name strings, so a null name or any request not listed
		 * counts as irrelevant; a request type that should reach the lambda has to be added here.
		 */
		private val RELEVANT_REQUESTS = listOf(
			DashboardRequest::class.java.canonicalName,
			AddAmbientCareReceiverEventRequest::class.java.canonicalName,
			UberSubscribeToPushNotificationsRequest::class.java.canonicalName,
			UberPausePushNotificationsRequest::class.java.canonicalName,
			StartTrackingPhoneRequest::class.java.canonicalName,
			SetAmbientCareReceiverPermissionsRequest::class.java.canonicalName,
			GetAmbientCareReceiverDataRequest::class.java.canonicalName,
			GetPushNotificationSettingsRequest::class.java.canonicalName
		)

	}

	override fun isUpdateRelevant(requestName: String?): Boolean {
		return RELEVANT_REQUESTS.contains(requestName)
	}

	override fun <T : BaseResponse?> handleUpdate(response: T, extras: Bundle?) {
		// With one argument this call resolves to the constructor's lambda, not to this
		// two-argument method, so it does not recurse; the extras are dropped and the lambda
		// receives the response as Any?.
		handleUpdate(response)
	}

	/**
	 * Polling start, success and timeout all arrive here without reaching the lambda.
	 */
	override fun handlePollingStarted(extras: Bundle?) {
	}

	override fun <T : BaseResponse?> uberPollingSucceeded(response: T, extras: Bundle?) {
	}

	override fun <T : BaseResponse?> uberPollingTimedOut(response: T, extras: Bundle?) {
	}

	override fun isGeoFenceUpdateRelevant(requestName: String?): Boolean {
		return requestName == FenceCrossedRequest::class.java.canonicalName
	}

	override fun <T : BaseGeoFenceResponse?> handleSuccess(response: T, extras: Bundle) {
		// The lambda therefore sees both BaseResponse and BaseGeoFenceResponse objects and has to
		// tell them apart by type.
		handleUpdate(response)
	}

	override fun <T : BaseGeoFenceResponse?> handleAuthenticationFailure(response: T, extras: Bundle) {
		// no-op
	}

	override fun <T : BaseRequest<*>?> handleNoConnection(request: T) {
		// no-op
	}

	override fun <T : BaseRequest<*>?> onRequestFailed(request: T, exception: HttpException?) {
		// no-op
	}

	override fun doRequestFinished(extras: Bundle?) {
		// no-op
	}

	override fun handleHttpRequestFailed(extras: Bundle) {
		// no-op
	}

	override fun onRetryDialogConfirmed(requestId: String?) {
		// no-op
	}
}
