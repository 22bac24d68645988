/*
 * Drives a screen that shows the user's position on a map and then leads on to the create-PIN
 * step. When the map is ready, it asks SafetyButtonLocationManager for a location and registers
 * itself as the result listener. A last-known result only moves the map. A current result also
 * sends the coordinates to the profile through the NoonlightClient. Null locations are ignored in
 * both callbacks.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter

import android.location.Location

import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.NoonlightProfileModel
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.WhatHappensNextView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.feature.safetybutton.core.location.SafetyButtonLocationManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class WhatHappensNextPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val locationManager: SafetyButtonLocationManager = SafetyButtonLocationManager(application.context),
) : AlarmPresenterImpl<WhatHappensNextView, NoonlightClient>(application, msaManager, requestProcessor), WhatHappensNextPresenter, SafetyButtonLocationManager.OnLocationResultListener {

    /**
     * Builds the client from the base class's application and request processor, passing this
     * presenter as the third argument.
     */
    override fun createClient(): NoonlightClient {
        return NoonlightClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this
        )
    }

    override fun onMapReady() {
        // Waits for the map before requesting a location, so the updateMap calls in the callbacks
        // have a map to move.
        locationManager.requestLocation(this)
    }

    override fun onActionButtonClicked() {
        view?.goToCreatePinFragment()
    }

    override fun onLastLocationResult(location: Location?) {
        // A last-known fix only updates the map; no profile request is sent for it.
        location?.let {
            view?.updateMap(it.latitude, it.longitude)
        }
    }

    override fun onCurrentLocationResult(location: Location?) {
        location?.let {
            view?.updateMap(it.latitude, it.longitude)
            // Starts from an empty profile model and sets just the coordinates, for example
            // latitude 40.7 and longitude -74.0. The location is then the only data in this
            // update.
            client?.doUpdateNoonlightProfileRequest(NoonlightProfileModel().updateLocation(it.latitude, it.longitude))
        }
    }
}
