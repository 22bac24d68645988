/*
 * Drives the help-is-on-the-way screen while an alarm runs, sending the view to the canceled
 * screen, the Noonlight button, the dashboard or a new map position. On start it checks that the
 * alarm is still active. Once the map is ready it requests a location, and both location callbacks
 * move the map to the result. Client responses arrive through onUpdate, where alarm events are
 * checked against the account status read once at construction.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.presenter

import android.location.Location
import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.view.HelpIsOnTheWayView
import com.lorvirio.alarmmobile.android.feature.noonlight.core.extensions.signalsEndForAlarm
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.NoonlightAlarmEvent
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.feature.safetybutton.alarmflow.util.SafetyButtonAlarmHelper
import com.lorvirio.alarmmobile.feature.safetybutton.core.location.SafetyButtonLocationManager
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatus
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

internal class HelpIsOnTheWayPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val alarmHelper: SafetyButtonAlarmHelper = SafetyButtonAlarmHelper(),
    private val locationManager: SafetyButtonLocationManager = SafetyButtonLocationManager(application.context)
) : AlarmPresenterImpl<HelpIsOnTheWayView, NoonlightClient>(application, msaManager, requestProcessor),
    HelpIsOnTheWayPresenter,
    SafetyButtonLocationManager.OnLocationResultListener {

    /**
     * Read once when the presenter is built and never refreshed, so every later end-of-alarm check
     * uses this snapshot. It may be null and is passed on as is.
     */
    private val accountStatus: SafetyButtonAccountStatus? =
        alarmHelper.getSafetyButtonAccountStatus(mAlarmApplication)

    /**
     * Builds the Noonlight client from the application and the request processor, passing this
     * presenter as the third argument.
     */
    override fun createClient(): NoonlightClient =
        NoonlightClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this
        )

    override fun onStart() {
        // If the alarm is no longer active when the screen starts, go straight to the canceled
        // screen.
        if (!alarmHelper.isActiveAlarm(mAlarmApplication)) {
            view?.goToAlarmCanceledFragment()
        }
    }

    override fun onMapReady() {
        // Location is requested only once the map exists, so the results that follow have a map to
        // draw on. This presenter receives both the last-location and current-location results.
        locationManager.requestLocation(this)
    }

    override fun onActionButtonClicked() {
        view?.goToNoonlightButtonFragment()
    }

    override fun onBackButtonPressed() {
        view?.goToDashboard()
    }

    override fun <T : BaseResponse> onUpdate(response: T, type: Bundle?) {
        // Only Noonlight alarm events are acted on. Any other response type falls through the when
        // and is ignored.
        when (response) {
            is NoonlightAlarmEvent -> handleNoonlightAlarmEvent(response)
        }
    }

    private fun handleNoonlightAlarmEvent(event: NoonlightAlarmEvent) {
        // The extension decides whether this event ends the alarm, and it also receives the
        // possibly null account status.
        if (event.signalsEndForAlarm(accountStatus)) {
            view?.goToAlarmCanceledFragment()
        }
    }

    override fun onLastLocationResult(location: Location?) {
        // A null last location is dropped, and the map stays as it was.
        location?.let {
            view?.updateMap(location.latitude, location.longitude)
        }
    }

    override fun onCurrentLocationResult(location: Location?) {
        // Works like the last-location case, so when both callbacks deliver a location the map is
        // moved twice.
        location?.let {
            view?.updateMap(location.latitude, location.longitude)
        }
    }
}
