/*
 * Device-name client that turns each call into a GetPhoneDeviceNameRequest or an
 * UpdatePhoneDeviceNameRequest and hands it to the inherited queueBaseModelRequest; the
 * constructor arguments pass straight through to AlarmClientImpl.
 */
package com.lorvirio.alarmmobile.android.feature.managedevices.client

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetPhoneDeviceNameRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.UpdatePhoneDeviceNameRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class DeviceNameClientImpl(application: AlarmApplication, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener) :
    AlarmClientImpl(application, requestProcessor, listener), DeviceNameClient {

    /**
     * Matches only the canonical class name of GetPhoneDeviceNameRequest, so a txIdCode from
     * UpdatePhoneDeviceNameRequest, or null, yields false.
     */
    override fun isUpdateRelevant(txIdCode: String?): Boolean {
        return txIdCode == GetPhoneDeviceNameRequest::class.java.canonicalName
    }

    /**
     * The device description travels in the request alongside the uid.
     */
    override fun getDeviceName(deviceUid: Int, deviceDescription: String) {
        val getDeviceNameRequest = GetPhoneDeviceNameRequest(deviceUid, deviceDescription)
        queueBaseModelRequest(getDeviceNameRequest)
    }

    /**
     * isMobileDevice is forwarded unchanged into the update request.
     */
    override fun saveDeviceName(deviceUid: Int, newDeviceName: String, isMobileDevice: Boolean) {
        val updateDeviceNameRequest =
            UpdatePhoneDeviceNameRequest(deviceUid, newDeviceName, isMobileDevice)
        queueBaseModelRequest(updateDeviceNameRequest)
    }
}
