/*
 * Sends Places web requests (fences for a customer, start phone tracking, geolocation settings,
 * geoservices features) through the base client's queue, and reports only updates whose request
 * class name is in a fixed list. Fetching all fences works differently: a suspending call builds a
 * request from VersionUtils values and the session's geofence password, then waits for the
 * response through a handler created on first use. When mock fence crossing is enabled,
 * registering and unregistering also add or remove this client as a geofence delegate on the
 * manager. A successful fence-crossed response then notifies the crossed listener, and geofence
 * failures are ignored.
 */
package com.lorvirio.alarmmobile.android.feature.places.client

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationRequestClientHelper
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.IGeoServicesManager
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.FenceCrossedRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetAllFencesForCustomerRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetAllFencesRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoLocationSettingsRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoServicesFeaturesRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.StartTrackingPhoneRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.FenceCrossedResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesResponse
import com.lorvirio.alarmmobile.android.feature.places.ui.GeoFenceCrossedListener
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.api.SessionInfoAdapter
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.geoservices.listener.GeoFenceDelegate
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

/**
 * The implementation model for the Places feature
 */
class PlacesClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    private val sessionInfoAdapter: SessionInfoAdapter
) : AlarmClientImpl(application, requestProcessor, listener), PlacesClient, GeoFenceDelegate {

    companion object {

        /**
         * Matched by canonical class name in isUpdateRelevant. GetAllFencesRequest is not listed
         * because doGetAllFences returns its response directly instead of going through updates.
         */
        private val RELEVANT_REQUESTS: ArrayList<String> = arrayListOf(
            GetAllFencesForCustomerRequest::class.java.canonicalName,
            StartTrackingPhoneRequest::class.java.canonicalName,
            GetGeoLocationSettingsRequest::class.java.canonicalName,
            GetGeoServicesFeaturesRequest::class.java.canonicalName
        )
    }

    /**
     * Null until setGeoServicesCrossedListener is called, and the ?. in handleSuccess drops fence
     * crossings that arrive before then.
     */
    private var geoServicesListener: GeoFenceCrossedListener? = null
    /**
     * Null until setGeoServicesManager is called, and registerAsDelegate skips the manager while
     * it is null, so set it before registering.
     */
    private var geoServicesManager: IGeoServicesManager? = null

    /**
     * Built on the first doGetAllFences call and uses the same mRequestProcessor as the base
     * client.
     */
    private val geoFenceCoroutinesSyncResponseHandler: GeoFenceCoroutinesSyncResponseHandler by lazy {
        GeoFenceCoroutinesSyncResponseHandler(mRequestProcessor)
    }

    /**
     * Compares exact canonical names, so a null name or a subclass's name returns false.
     */
    override fun isUpdateRelevant(requestName: String?): Boolean {
        return RELEVANT_REQUESTS.contains(requestName)
    }

    /**
     * These queue methods return at once, and their results come back as base-client updates
     * filtered by isUpdateRelevant.
     */
    override fun doGetAllFencesForCustomer(customerId: Int) {
        queueBaseModelRequest(GetAllFencesForCustomerRequest(customerId))
    }

    override fun doStartTrackingPhoneRequest(customerId: Int, phoneDescription: String) {
        queueBaseModelRequest(StartTrackingPhoneRequest(customerId, phoneDescription))
    }

    override fun doGetGeoLocationSettingsRequest(customerId: Int) {
        queueBaseModelRequest(GetGeoLocationSettingsRequest(customerId))
    }

    override fun sendGetGeoServicesFeaturesRequest(customerId: Int) {
        // Unlike the other queued requests, this one is built by LocationRequestClientHelper
        // rather than constructed here.
        queueBaseModelRequest(LocationRequestClientHelper.createGetGeoServicesFeaturesRequest(customerId))
    }

    /**
     * Suspends until the handler produces the response, which is returned to the caller rather
     * than sent through the listener.
     */
    override suspend fun doGetAllFences(): GetAllFencesResponse {
        val request = GetAllFencesRequest(
            VersionUtils.getDeviceUid(sessionInfoAdapter),
            VersionUtils.getHaiku(),
            sessionInfoAdapter.geoFencePassword
        )

        return geoFenceCoroutinesSyncResponseHandler.getGeoFenceResponse(request)
    }

    override fun setGeoServicesCrossedListener(geoFenceCrossedListener: GeoFenceCrossedListener) {
        geoServicesListener = geoFenceCrossedListener
    }

    override fun setGeoServicesManager(geoServicesManager: IGeoServicesManager) {
        this.geoServicesManager = geoServicesManager
    }

    override fun registerAsDelegate() {
        super.registerAsDelegate()

        // Unless the mock crossing flag is on, only the base registration happens and
        // fence-crossed responses never reach handleSuccess.
        if (Utils.isMockFenceCrossingEnabled()) {
            geoServicesManager?.addGeoFenceDelegate(this)
        }
    }

    override fun unregisterFromDelegates() {
        super.unregisterFromDelegates()

        if (Utils.isMockFenceCrossingEnabled()) {
            geoServicesManager?.removeGeoFenceDelegate(this)
        }
    }

    /**
     * Lets only FenceCrossedRequest results reach the handleSuccess and failure callbacks below.
     */
    override fun isGeoFenceUpdateRelevant(requestName: String?): Boolean = FenceCrossedRequest::class.java.canonicalName == requestName

    override fun <T : BaseGeoFenceResponse?> handleSuccess(response: T?, extraData: Bundle) {
        // Null responses and other BaseGeoFenceResponse subtypes fall through without notifying
        // the listener.
        if (response is FenceCrossedResponse) {
            geoServicesListener?.onGeoFenceCrossed()
        }
    }

    override fun <T : BaseGeoFenceResponse?> handleAuthenticationFailure(response: T?, extraData: Bundle) {
        // Do nothing
    }

    override fun handleHttpRequestFailed(extraData: Bundle) {
        // Do nothing
    }


}
