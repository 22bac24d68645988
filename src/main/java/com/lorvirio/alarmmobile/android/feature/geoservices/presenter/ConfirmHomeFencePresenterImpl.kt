/*
 * Drives the home fence confirmation screen through two server round trips. Once the view is
 * created it asks for the fence radius limits and passes the minimum, maximum and default to the
 * view. When the user continues, it sends an add/edit request for the fence this presenter was
 * built with, and the reply sends the view back to geo services. Both replies arrive through
 * onUpdate, which picks the handler by response type.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.geoservices.client.AddEditFenceParams
import com.lorvirio.alarmmobile.android.feature.geoservices.client.ConfirmHomeFenceClient
import com.lorvirio.alarmmobile.android.feature.geoservices.client.ConfirmHomeFenceClientImpl
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.ConfirmHomeFenceView
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.AddEditFenceResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoFenceRadiusSizeSettingsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * geoFenceId is fixed for the presenter's lifetime and goes into every add/edit request this
 * presenter makes.
 */
class ConfirmHomeFencePresenterImpl(
    application: AlarmApplication?,
    msaManager: IMultiSystemAccessManager,
    private val geoFenceId: Long,
) : AlarmPresenterImpl<ConfirmHomeFenceView, ConfirmHomeFenceClient>(
    application,
    msaManager
), ConfirmHomeFencePresenter {
    /**
     * Passing this presenter as the listener is what routes the client's responses back into
     * onUpdate below.
     */
    override fun createClient(): ConfirmHomeFenceClient {
        return ConfirmHomeFenceClientImpl(mAlarmApplication, RequestProcessor(), this)
    }

    override fun continueButtonPressed(
        center: Double,
        fenceName: String,
        centerPointLongitude: Double,
        newValue: Int
    ) {
        // If no client is present the safe call skips the request, so the view gets no reply and
        // does not navigate away.
        client?.doAddEditFenceRequest(
            AddEditFenceParams(
                mAlarmApplication.selectedCustomerId,
                geoFenceId,
                fenceName,
                center,
                centerPointLongitude,
                newValue
            )
        )
    }

    override fun onResume() {
        super.onResume()

        // This runs again on every resume, not only the first one.
        view?.clearToolbar()
    }

    override fun onViewCreated() {
        super.onViewCreated()

        // The radius limits are fetched here, so the view gets setData only after it exists.
        client?.doGetGeoFenceRadiusSizeSettingsRequest(mAlarmApplication.selectedCustomerId)
    }

    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)

        // Other response types are left to the superclass call above and are otherwise ignored.
        when (response) {
            is GetGeoFenceRadiusSizeSettingsResponse -> handleGetGeoFenceRadiusSizeSettingsResponse(
                response
            )
            is AddEditFenceResponse -> handleEditHomeFenceResponse()
        }
    }

    /**
     * The three values go to the view in the order minimum, maximum, default.
     */
    private fun handleGetGeoFenceRadiusSizeSettingsResponse(response: GetGeoFenceRadiusSizeSettingsResponse) {
            view?.setData(
                response.minRadius,
                response.maxRadius,
                response.defaultRadius
            )
    }

    /**
     * A successful add/edit reply ends the screen, with no further check of the response.
     */
    private fun handleEditHomeFenceResponse() {
        view?.returnToGeoServices()
    }
}
