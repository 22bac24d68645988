/*
 * Loads the phone's device name, shows it, and saves the user's edit when they leave the screen.
 * onStart uses a cached GetPhoneDeviceNameResponse when the application holds one. Otherwise it
 * asks the client to fetch one, and the result comes back through onUpdate. Both paths end in
 * handleDeviceNameResponse, which fills the view and decides whether to show the out-of-sync
 * warning. saveDeviceNameIfChanged reads the same cached response to detect a change.
 */
package com.lorvirio.alarmmobile.android.feature.managedevices.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetPhoneDeviceNameResponse
import com.lorvirio.alarmmobile.android.feature.managedevices.client.DeviceNameClient
import com.lorvirio.alarmmobile.android.feature.managedevices.client.DeviceNameClientImpl
import com.lorvirio.alarmmobile.android.feature.managedevices.ui.DeviceNameView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class DeviceNamePresenterImpl(
    application: AlarmApplication,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) : AlarmPresenterImpl<DeviceNameView, DeviceNameClient>(application,
    multiSystemAccessManager, requestProcessor), DeviceNamePresenter {

    /**
     * The client is given this presenter, which lets fetched responses come back through onUpdate.
     */
    override fun createClient(): DeviceNameClient {
        return DeviceNameClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onStart() {
        super.onStart()

        val response = mAlarmApplication.getCachedResponse(GetPhoneDeviceNameResponse::class.java)

        // With no cached response, the view stays unfilled until the client's fetch reaches
        // onUpdate.
        if (response == null) {
            getClient()?.getDeviceName(
                mAlarmApplication.selectedCustomerId,
                BaseVersionUtils.getPhoneDescription()
            )
        } else {
            handleDeviceNameResponse(response)
        }
    }

    /**
     * Only GetPhoneDeviceNameResponse is handled here. Every other response type just passes
     * through to super.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, extras: Bundle?) {
        super.onUpdate(response, extras)

        if (response is GetPhoneDeviceNameResponse) {
            handleDeviceNameResponse(response)
        }
    }

    /**
     * Every getView() call is null-safe, so a response that arrives after the view detaches does
     * nothing.
     */
    private fun handleDeviceNameResponse(response: GetPhoneDeviceNameResponse) {
        getView()?.setDeviceName(response.primaryDeviceName)

        // Example: if pushDeviceName is "A" and phoneDeviceName is "B", the warning shows "B". If
        // either name is null, or both are "A", the warning is hidden.
        if (response.pushDeviceName != null
            && response.phoneDeviceName != null
            && response.pushDeviceName != response.phoneDeviceName
        ) {
            getView()?.showSyncDeviceNamesWarning(response.phoneDeviceName!!)
        } else {
            getView()?.hideSyncDeviceNamesWarning()
        }
    }

    override fun saveDeviceNameIfChanged(currDeviceName: String) {
        val response = mAlarmApplication.getCachedResponse(GetPhoneDeviceNameResponse::class.java)

        // Blank input is never saved. Without a cached response the comparison is against null, so
        // any non-blank name counts as changed and gets saved.
        if (currDeviceName.isNotBlank() && currDeviceName != response?.primaryDeviceName) {
            // Updates phoneDeviceName on the response object read from the cache before the save
            // request goes out.
            response?.phoneDeviceName = currDeviceName
            // The third argument is true when the response has no push name, or when no response
            // exists.
            getClient()?.saveDeviceName(
                mAlarmApplication.selectedCustomerId,
                currDeviceName,
                response?.pushDeviceName.isNullOrEmpty()
            )
        }
    }
}
