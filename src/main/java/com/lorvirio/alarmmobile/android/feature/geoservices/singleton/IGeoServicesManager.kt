package com.lorvirio.alarmmobile.android.feature.geoservices.singleton

import android.os.Bundle

import com.lorvirio.alarmmobile.geoservices.GeoServicesClient
import com.lorvirio.alarmmobile.geoservices.listener.GeoFenceDelegate
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse

/**
 * Extends GeoServicesClient, so an implementation both receives onUpdate and keeps the delegates
 * that results fan out to. Only the success notification takes a nullable Bundle. The failure
 * notifications require one, because GeoServicesManager picks delegates by the request class
 * stored in it.
 */
interface IGeoServicesManager : GeoServicesClient {

	///////////////////////////
	// LISTENER MANAGEMENT
	///////////////////////////

	/**
	 * Adds the given [delegate] to the list of listeners that want to be informed of request/response results.
	 * @param delegate The [GeoFenceDelegate] to add.
	 */
	fun addGeoFenceDelegate(delegate: GeoFenceDelegate)

	/**
	 * Removes the given [delegate] from the list of listeners that want to be informed of request/response results.
	 * @param delegate The [GeoFenceDelegate] to remove.
	 */
	fun removeGeoFenceDelegate(delegate: GeoFenceDelegate)

	/**
	 * Notifies all interested [geoFenceDelegates] that [geoFenceResponse] was received successfully.
	 * @param geoFenceResponse The [BaseGeoFenceResponse] response data.
	 * @param extras The [Bundle] to be passed back by [GeoServicesClient.onUpdate].
	 */
	fun <T : BaseGeoFenceResponse> notifyGeoFenceDelegateSuccess(geoFenceResponse: T, extras: Bundle?)

	/**
	 * Notifies all interested [geoFenceDelegates] that the session was not authenticated.
	 * @param geoFenceResponse The received [BaseGeoFenceResponse] data.
	 * @param extras The [Bundle] to be passed back by [GeoServicesClient.onUpdate].
	 */
	fun <T : BaseGeoFenceResponse> notifyGeoFenceDelegateAuthenticationFailure(geoFenceResponse: T, extras: Bundle)

	/**
	 * Notifies all interested [geoFenceDelegates] that the HTTP request failed.
	 * @param extras The [Bundle] to be passed back by [GeoServicesClient.onUpdate].
	 */
	fun notifyGeoFenceHttpRequestFailed(extras: Bundle)
}
