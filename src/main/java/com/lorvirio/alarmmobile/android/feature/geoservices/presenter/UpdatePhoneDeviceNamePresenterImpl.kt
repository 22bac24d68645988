package com.lorvirio.alarmmobile.android.feature.geoservices.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.geoservices.client.UpdatePhoneDeviceNameClient
import com.lorvirio.alarmmobile.android.feature.geoservices.client.UpdatePhoneDeviceNameClientImpl
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.UpdatePhoneDeviceNameView
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.UpdatePhoneDeviceNameResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Presenter for [UpdatePhoneDeviceNameView]
 * - holds onto current deviceName
 * - submits an update request if deviceName changes & responds accordingly
 */
class UpdatePhoneDeviceNamePresenterImpl(
    application: AlarmApplication?,
    msaManager: IMultiSystemAccessManager,
    private var currentDeviceName: String
) :
    AlarmPresenterImpl<UpdatePhoneDeviceNameView, UpdatePhoneDeviceNameClient>(application, msaManager),
    UpdatePhoneDeviceNamePresenter {

    override fun createClient(): UpdatePhoneDeviceNameClient {
        return UpdatePhoneDeviceNameClientImpl(mAlarmApplication, RequestProcessor(), this)
    }

    override fun <T : BaseResponse?> onUpdate(webServiceResponse: T, bundle: Bundle?) {
        super.onUpdate(webServiceResponse, bundle)
        // Only a rename response closes the screen; any other response gets just the base
        // handling.
        if (webServiceResponse is UpdatePhoneDeviceNameResponse) {
            pendingDeviceName?.let { currentDeviceName = it }
            pendingDeviceName = null
            view?.finishFragment()
        }
    }

    private var pendingDeviceName: String? = null

    override fun onSaveClicked(newDeviceName: String) {
        // An unchanged name closes without a request. The comparison is exact, so a change in case
        // or whitespace counts as new.
        if (newDeviceName == currentDeviceName) {
            view?.finishFragment()
            return
        }
        // Kept as pending until the rename response arrives, so if this request fails, saving the
        // same name again sends a new request.
        pendingDeviceName = newDeviceName
        client?.doUpdatePhoneDeviceNameRequest(mAlarmApplication.selectedCustomerId, newDeviceName)
    }

    // region Lifecycle

    override fun onStart() {
        super.onStart()
        view?.showToolbarWithCancelButton()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Shows the name given at construction, or the last one accepted.
        view?.setDeviceNameText(currentDeviceName)
    }

    // endregion

    // region View callbacks

    override fun onCloseClicked() {
        view?.finishFragment()
    }

    // endregion
}
