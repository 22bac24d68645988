package com.lorvirio.alarmmobile.android.feature.geoservices.singleton

import android.content.Context
import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.FenceCrossedRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetAllFencesRequest
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.geoservices.database.GeoServicesAdapter
import com.lorvirio.alarmmobile.geoservices.listener.GeoFenceDelegate
import com.lorvirio.alarmmobile.geoservices.request.FenceCrossedRequestData
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse
import com.lorvirio.alarmmobile.util.Behavior

/**
 * Singleton class for communication with the Location Services webservice.
 * This singleton is responsible for handling requests and responses, as well as keeping track of [GeoFenceDelegate]s.
 */
object GeoServicesManager : IGeoServicesManager {
	/**
	 * Evaluated once, when this object is first used. alarmApplication has no backing field, so
	 * reading it here, above its declaration, still works.
	 */
	override val geoServicesAdapter: GeoServicesAdapter = alarmApplication.sessionInfoAdapter

	/**
	 * Re-read on every access, unlike geoServicesAdapter, which is fixed at first use.
	 */
	override val context: Context
		get() = alarmApplication.context

	/**
	 * Nothing is cached: each read builds a new AppInstanceHolder and returns its appInstance.
	 */
	private val alarmApplication: AlarmApplication
		get() = AppInstanceHolder().appInstance


	/**
	 * A set, so adding the same delegate twice registers it once, and removing an absent one does
	 * nothing. Notifications run in insertion order. Callbacks must not add or remove delegates
	 * mid-notification, because this set's iterator fails fast.
	 */
	private val geoFenceDelegates = mutableSetOf<GeoFenceDelegate>()

	/**
	 * The caller chooses T and it is not checked here. It must match the response type this
	 * request produces, since a mismatch only fails later, where a T is read.
	 */
	override fun <T : BaseGeoFenceResponse> buildFenceCrossedRequest(fenceCrossedRequestData: FenceCrossedRequestData): BaseRequest<T> {
		val fenceCrossedRequest = FenceCrossedRequest(alarmApplication, geoServicesAdapter.geoFencePassword, fenceCrossedRequestData)
		return fenceCrossedRequest as BaseRequest<T>
	}

	/**
	 * The cast is unchecked, as in buildFenceCrossedRequest.
	 */
	override fun <T : BaseGeoFenceResponse> buildFenceSyncRequest(): BaseRequest<T> {
		val fenceSyncRequest = GetAllFencesRequest(
			VersionUtils.getDeviceUid(alarmApplication), VersionUtils.getHaiku(), geoServicesAdapter.geoFencePassword
		)
		return fenceSyncRequest as BaseRequest<T>
	}

	///////////////////////////
	// LISTENER MANAGEMENT
	////////////////////////
	override fun onUpdate(geoFenceResponse: BaseGeoFenceResponse, extras: Bundle?) {
		// Every update takes the success path. The failure paths are reached only through their
		// own notify methods.
		notifyGeoFenceDelegateSuccess(geoFenceResponse, extras)
	}

	/**
	 * Adds the given [delegate] to the list of listeners that want to be informed of request/response results.
	 * @param delegate The [GeoFenceDelegate] to add.
	 */
	override fun addGeoFenceDelegate(delegate: GeoFenceDelegate) {
		geoFenceDelegates.add(delegate)
	}

	/**
	 * Removes the given [delegate] from the list of listeners that want to be informed of request/response results.
	 * @param delegate The [GeoFenceDelegate] to remove.
	 */
	override fun removeGeoFenceDelegate(delegate: GeoFenceDelegate) {
		geoFenceDelegates.remove(delegate)
	}

	/**
	 * Notifies all interested [geoFenceDelegates] that [geoFenceResponse] was received successfully.
	 * @param geoFenceResponse The [BaseGeoFenceResponse] response data.
	 */
	override fun <T : BaseGeoFenceResponse> notifyGeoFenceDelegateSuccess(geoFenceResponse: T, extras: Bundle?) {
		// Without extras there is no request class to match, so no delegate is told of the
		// response.
		if (extras == null) return

		forwardResultToGeoFenceDelegate(extras) { geoFenceDelegate ->
			geoFenceDelegate.handleSuccess(geoFenceResponse, extras)
		}
	}

	/**
	 * Notifies all interested [geoFenceDelegates] that the session was not authenticated.
	 * @param geoFenceResponse The received [BaseGeoFenceResponse] data.
	 * @param extras The [Bundle] to be passed back by [GeoServicesClient.onUpdate].
	 */
	override fun <T : BaseGeoFenceResponse> notifyGeoFenceDelegateAuthenticationFailure(geoFenceResponse: T, extras: Bundle) {
		forwardResultToGeoFenceDelegate(extras) { geoFenceDelegate ->
			geoFenceDelegate.handleAuthenticationFailure(geoFenceResponse, extras)
		}
	}

	/**
	 * Notifies all interested [geoFenceDelegates] that the HTTP request failed.
	 * @param extras The [Bundle] to be passed back by [GeoServicesClient.onUpdate].
	 */
	override fun notifyGeoFenceHttpRequestFailed(extras: Bundle) {
		forwardResultToGeoFenceDelegate(extras) { geoFenceDelegate ->
			geoFenceDelegate.handleHttpRequestFailed(extras)
		}
	}

	private fun forwardResultToGeoFenceDelegate(extras: Bundle, delegateCallback: Behavior<GeoFenceDelegate>) {
		// Only delegates that accept the request class stored in extras receive the callback.
		geoFenceDelegates.forEach { geoFenceDelegate ->
			if (isGeoFenceUpdateRelevant(geoFenceDelegate, extras)) {
				delegateCallback.performBehavior(geoFenceDelegate)
			}
		}

	}

	/**
	 * If "REQUEST_CLASS" is absent, getString returns null, and each delegate decides what a null
	 * class means.
	 */
	private fun isGeoFenceUpdateRelevant(geoFenceDelegate: GeoFenceDelegate, extras: Bundle): Boolean =
		geoFenceDelegate.isGeoFenceUpdateRelevant(extras.getString("REQUEST_CLASS"))
}
