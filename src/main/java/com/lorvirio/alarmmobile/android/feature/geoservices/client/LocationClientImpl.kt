/*
 * Queues location and geo-fence web requests through the inherited AlarmClientImpl queue, and
 * decides which finished request classes this client reacts to. Most requests go through
 * queueBaseModelRequest. The pause/unpause tracking request instead gets a
 * BaseGeoFenceDelegateRequestListener bound to the geo services manager, and its outcome comes
 * back through the GeoFenceDelegate callbacks. Those callbacks post onto mvpHandler and forward to
 * the listener, cast to BaseLocationPresenter. setGeoServicesManager must run before
 * registerAsDelegate, unregisterFromDelegates or doPauseUnpauseTrackingRequest, because those read
 * the lateinit manager.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.client

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.webservices.request.GetAlarmModeDeviceLocationSettingsRequest
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client.AmbientCareReceiverRequestBuilder
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.SetAmbientCareReceiverDeviceFenceLinksRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.BaseLocationPresenter
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.IGeoServicesManager
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.listener.BaseGeoFenceDelegateRequestListener
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetAllFencesForCustomerRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoLocationSettingsRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetPhoneDeviceNameRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.PauseUnpauseTrackingRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.RegisterGeoDeviceRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.StartTrackingPhoneRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.UpdatePhoneDeviceNameRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.PauseUnpauseTrackingResponse
import com.lorvirio.alarmmobile.android.webservice.request.GetPushNotificationSettingsRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.geoservices.listener.GeoFenceDelegate
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.util.thread.MVPHandler
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler

/**
 * Responsible for making location and geo-fence related requests
 */
class LocationClientImpl constructor(
        application: AlarmApplication?,
        requestProcessor: IRequestProcessor,
        listener: AlarmClient.AlarmClientListener?,
        private val requestBuilder: AmbientCareReceiverRequestBuilder = AmbientCareReceiverRequestBuilder(),
        private val mvpHandler: MVPHandler = UiThreadHandler()
) : AlarmClientImpl(application, requestProcessor, listener),
        LocationClient, GeoFenceDelegate {

    /**
     * For callers passing only the three base arguments: builds a new request builder and leaves
     * mvpHandler at its UiThreadHandler default.
     */
    constructor(
            application: AlarmApplication?,
            requestProcessor: IRequestProcessor,
            listener: AlarmClient.AlarmClientListener?
    ) : this(application, requestProcessor, listener, AmbientCareReceiverRequestBuilder())

    /**
     * Reading this before setGeoServicesManager throws UninitializedPropertyAccessException.
     */
    private lateinit var geoServicesManager: IGeoServicesManager

    override fun setGeoServicesManager(geoServicesManager: IGeoServicesManager) {
        this.geoServicesManager = geoServicesManager
    }

    /**
     * Registers with the base client and the manager's geo-fence delegates, so the
     * GeoFenceDelegate callbacks below only reach this client while it is registered.
     */
    override fun registerAsDelegate() {
        super.registerAsDelegate()
        geoServicesManager.addGeoFenceDelegate(this)
    }

    /**
     * Mirrors registerAsDelegate, so this client is removed from both the base client and the
     * manager.
     */
    override fun unregisterFromDelegates() {
        super.unregisterFromDelegates()
        geoServicesManager.removeGeoFenceDelegate(this)
    }

    // region AlarmClientImpl
    override fun isUpdateRelevant(className: String?): Boolean {
        // True when className equals the canonical name of a listed request or the helper's
        // features request; null matches nothing. PauseUnpauseTrackingRequest is absent here
        // because isGeoFenceUpdateRelevant covers it instead.
        return listOf(
                // Basic Location Client Requests
                StartTrackingPhoneRequest::class.java.canonicalName,
                GetGeoLocationSettingsRequest::class.java.canonicalName,
                GetPushNotificationSettingsRequest::class.java.canonicalName,
                GetPhoneDeviceNameRequest::class.java.canonicalName,
                SetAmbientCareReceiverDeviceFenceLinksRequest::class.java.canonicalName,

                // Observer Location Client
                RegisterGeoDeviceRequest::class.java.canonicalName,
                UpdatePhoneDeviceNameRequest::class.java.canonicalName,

                // Alarm Mode Location Client Impl
                GetAlarmModeDeviceLocationSettingsRequest::class.java.canonicalName,
                GetAllFencesForCustomerRequest::class.java.canonicalName
        ).contains(className) || LocationRequestClientHelper.isUpdateRelevant(className)
    }

    // endregion

    // region LocationClient
    override fun doGetGeoLocationSettingsRequest(customerId: Int) {
        // The result comes back through the base client's update path, which accepts it because
        // this class is listed in isUpdateRelevant.
        queueBaseModelRequest(GetGeoLocationSettingsRequest(customerId))
    }

    override fun doGetPushNotificationSettingsRequest(customerId: Int, isPanicFlow: Boolean) {
        queueBaseModelRequest(GetPushNotificationSettingsRequest(customerId, isPanicFlow))
    }

    //endregion

    //region GeoServicesClient
    override fun doGetAlarmModeDeviceLocationSettingsRequest(customerId: Int) {
        queueBaseModelRequest(GetAlarmModeDeviceLocationSettingsRequest(customerId))
    }

    override fun doPauseUnpauseTrackingRequest(deviceUid: String,
                                               haiku: String,
                                               password: String,
                                               customerId: Int,
                                               pause: Boolean) {
        // Built once so the same instance is both queued and handed to its listener.
        val pauseUnpauseTrackingRequest = PauseUnpauseTrackingRequest(deviceUid, haiku, password, customerId, pause)
        val bundle = Bundle()
        // The callbacks read this same "EXTRA_PAUSE" key to tell the presenter whether a pause or
        // a resume was attempted, so the keys must match.
        bundle.putBoolean("EXTRA_PAUSE", pause)
        // Uses the geo-fence listener in place of the base model listener, so results reach the
        // GeoFenceDelegate callbacks below together with this bundle.
        queueBaseRequest(pauseUnpauseTrackingRequest,
                BaseGeoFenceDelegateRequestListener(
                        pauseUnpauseTrackingRequest,
                        geoServicesManager,
                        bundle))
    }

    override fun doStartTrackingPhoneRequest(customerId: Int, phoneDescription: String) {
        queueBaseModelRequest(StartTrackingPhoneRequest(customerId, phoneDescription))
    }

    override fun doGetPhoneDeviceNameRequest(customerId: Int) {
        // Sends the local phone description from BaseVersionUtils along with the customer id.
        queueBaseModelRequest(
                GetPhoneDeviceNameRequest(customerId,
                        BaseVersionUtils.getPhoneDescription()))
    }

    override fun doSetAmbientCareReceiverDeviceFenceLinksRequest(customerId: Int, locationId: Int) {
        // The request comes from the injected builder, so a different builder can be passed
        // through the constructor.
        queueBaseModelRequest(requestBuilder.buildSetAmbientCareReceiverDeviceFenceLinksRequest(customerId, locationId))
    }
    //endregion

    //region GeoFenceDelegate

    override fun isGeoFenceUpdateRelevant(className: String?) =
            PauseUnpauseTrackingRequest::class.java.canonicalName == className

    /**
     * Runs the presenter callback on mvpHandler. Only a PauseUnpauseTrackingResponse causes a
     * call; other response types are ignored. The listener must be a BaseLocationPresenter, or the
     * cast throws.
     */
    override fun <T : BaseGeoFenceResponse?> handleSuccess(response: T, extraData: Bundle) {
        // Need to determine what request this is in reference to.
        mvpHandler.post {
            if (response is PauseUnpauseTrackingResponse) {
                (mAlarmClientListener as BaseLocationPresenter).onPauseUnpauseRequestSuccess(
                        extraData.getBoolean("EXTRA_PAUSE"))
            }
        }
    }

    /**
     * Same pattern as handleSuccess, but reports an authentication failure together with the pause
     * flag.
     */
    override fun <T : BaseGeoFenceResponse?> handleAuthenticationFailure(response: T, extraData: Bundle) {
        mvpHandler.post {
            if (response is PauseUnpauseTrackingResponse) {
                (mAlarmClientListener as BaseLocationPresenter).onPauseUnpauseRequestAuthenticationFailure(extraData.getBoolean("EXTRA_PAUSE"))
            }
        }
    }

    /**
     * With no response object, the request is identified by the bundle's REQUEST_CLASS entry,
     * compared against the pause request's canonical name.
     */
    override fun handleHttpRequestFailed(extraData: Bundle) {
        mvpHandler.post {
            val whichRequest = extraData.getString("REQUEST_CLASS", "")
            if (PauseUnpauseTrackingRequest::class.java.canonicalName == whichRequest) {
                (mAlarmClientListener as BaseLocationPresenter).onPauseUnpauseRequestHttpFailure(extraData.getBoolean("EXTRA_PAUSE"))
            }
        }
    }
    //endregion

    override fun doGetAllFencesForCustomer(customerId: Int) {
        queueBaseModelRequest(GetAllFencesForCustomerRequest(customerId))
    }

    override fun sendGetGeoServicesFeaturesRequest(customerId: Int) {
        // The helper both builds this request and is checked in isUpdateRelevant, so its result is
        // accepted here.
        queueBaseModelRequest(LocationRequestClientHelper.createGetGeoServicesFeaturesRequest(customerId))
    }

    override fun doUpdatePhoneDeviceNameRequest(customerId: Int, deviceName: String, isPanicFlow: Boolean) {
        // Passes isPanicFlow through, whereas UpdatePhoneDeviceNameClientImpl always sends true.
        queueBaseModelRequest(UpdatePhoneDeviceNameRequest(customerId, deviceName, isPanicFlow))
    }

    companion object
}
