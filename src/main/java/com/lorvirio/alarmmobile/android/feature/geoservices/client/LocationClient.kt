package com.lorvirio.alarmmobile.android.feature.geoservices.client

import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.IGeoServicesManager

/**
 * Each call takes the id it acts on: a customer, ambient care receiver, device or user id.
 */
interface LocationClient : LocationRequestClient {
    fun doGetGeoLocationSettingsRequest(customerId: Int)
    fun doGetAlarmModeDeviceLocationSettingsRequest(ambientCareReceiverId: Int)
    fun doGetAllFencesForCustomer(customerId: Int)
    fun doUpdatePhoneDeviceNameRequest(customerId: Int, deviceName: String, isAdd: Boolean)
    fun doGetPhoneDeviceNameRequest(customerId: Int)
    fun doSetAmbientCareReceiverDeviceFenceLinksRequest(customerId: Int, deviceId: Int)
    fun doStartTrackingPhoneRequest(customerId: Int, deviceImei: String)
    /**
     * Service call to Pause/Unpause Tracking
     *
     * @param userId      ID of the User
     * @param userEmail   Email of the User for which we are pausing tracking
     * @param pauseUntil  The time at which tracking should resume
     * @param deviceId    ID of the device for which we are pausing/unpausing tracking
     * @param pauseTracking
     * Case 1: if true, Setting to Pause Tracking
     * Case 2: if false, Setting to UnPause Tracking
     */
    fun doPauseUnpauseTrackingRequest(userId: String, userEmail: String, pauseUntil: String, deviceId: Int, pauseTracking: Boolean)
    fun doGetPushNotificationSettingsRequest(userId: Int, autoOn: Boolean)
    fun setGeoServicesManager(geoServicesManager: IGeoServicesManager)
}
