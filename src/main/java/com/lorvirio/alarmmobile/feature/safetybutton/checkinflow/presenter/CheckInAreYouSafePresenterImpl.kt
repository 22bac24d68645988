/*
 * Drives the check-in prompt screen: onStart fills the view from checkIn, checks location access
 * and, when allowed, asks the location manager for a fix. Location callbacks store the coordinates
 * in two fields that the send-help path sends, with the check-in id, to create an alarm. Safe and
 * snooze only navigate to PIN entry with the matching CheckInOperation.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter

import android.location.Location

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view.CheckInAreYouSafeView
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInDateTimeUtils
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInOperation
import com.lorvirio.alarmmobile.feature.safetybutton.core.location.SafetyButtonLocationManager
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.SafetyButtonInjectorUtils
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.OngoingCheckInModel
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonCreateAlarmModel
import com.lorvirio.alarmmobile.model.safetybutton.client.SafetyButtonClient
import com.lorvirio.alarmmobile.model.safetybutton.client.SafetyButtonClientImpl
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.CreateSafetyButtonAlarmRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonProfileResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

import kotlinx.coroutines.launch

/**
 * Collaborators default to new instances unless passed in; checkIn supplies the times and id the
 * screen uses.
 */
class CheckInAreYouSafePresenterImpl(
    private val application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    injectorUtils: SafetyButtonInjectorUtils = SafetyButtonInjectorUtils(),
    val checkIn: OngoingCheckInModel = OngoingCheckInModel()
) : AlarmPresenterImpl<CheckInAreYouSafeView, SafetyButtonClient>(
    application,
    msaManager,
    requestProcessor
), CheckInAreYouSafePresenter, SafetyButtonLocationManager.OnLocationResultListener {

    /** Injected utils **/
    private val alarmHelper = injectorUtils.provideAlarmHelper()
    private val appCheckerUtil = injectorUtils.provideAppCheckerUtil()
    private val locationManager = injectorUtils.provideLocationManager(application)

    /** Fields **/
    // Out-of-range coordinates mark that no location is known yet
    private var lastLocationLatitude = 100.0
    private var lastLocationLongitude = 200.0

    /**
     * The snooze value is computed here, before any profile fetch below completes, so with no
     * cached profile and a non-positive checkIn.snoozeDuration the view gets 10.
     */
    override fun onStart() {
        with(CheckInDateTimeUtils) {
            view?.updateCheckInData(
                scheduledTime = checkIn.scheduledTime.parseServerDate().formatTime(),
                responseByTime = checkIn.respondByTime.parseServerDate().formatTime(),
                snoozeTime = getSnoozeDuration()
            )
        }
        handleLocationModeChanged()
        // The profile is requested only when none is cached; onStart uses no return value from it.
        if (mAlarmApplication.getCachedResponse(GetSafetyButtonProfileResponse::class.java) == null) {
            presenterScope.launch {
                client?.doGetSafetyButtonProfileResponse()
            }
        }
    }

    /** Override functions **/
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, exception: HttpException?) {
        // Only a failed create-alarm request with error code 409 is acted on here; other failures
        // are not handled in this method.
        if (request is CreateSafetyButtonAlarmRequest && exception?.errorCode == 409) {
            view?.goToPreviousFragment()
        }
    }

    override fun onSafeClicked() {
        view?.goToEnterPinFragment(operation = CheckInOperation.DISMISS, id = checkIn.id)
    }

    override fun onSnoozeClicked() {
        view?.goToEnterPinFragment(operation = CheckInOperation.SNOOZE, id = checkIn.id)
    }

    /**
     * If no location result has arrived yet, the alarm is sent with the initial 100.0 and 200.0
     * coordinates.
     */
    override fun onSendHelpClicked() {
        presenterScope.launch {
            val createAlarmModel = SafetyButtonCreateAlarmModel(
                lastLocationLatitude,
                lastLocationLongitude,
                checkInId = checkIn.id
            )
            // The helper and the navigation run only when the request returns a non-null result; a
            // null result or a null client does nothing further.
            client?.doCreateSafetyButtonAlarmRequest(createAlarmModel)?.let {
                alarmHelper.setActiveAlarm(mAlarmApplication, it)
                view?.goToHelpIsOnTheWayScreen()
            }
        }
    }

    override fun onNoLocationViewClicked() {
        // With location services on, the view opens settings; with them off, it is asked to check
        // location settings instead.
        if (appCheckerUtil.isLocationServicesTurnedOn(mAlarmApplication.context)) {
            view?.goToSettingsScreen()
        } else {
            view?.checkLocationSettings()
        }
    }

    override fun createClient(): SafetyButtonClient {
        return SafetyButtonClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * Each call with access granted issues a new location request with this presenter as listener.
     */
    override fun handleLocationModeChanged() {
        if (appCheckerUtil.hasLocationAccess(mAlarmApplication.context)) {
            view?.hidePermissionErrorView()
            locationManager.requestLocation(this)
        } else {
            view?.showPermissionErrorView()
        }
    }

    /**
     * Last-known and current fixes both go to onLocationResult, so whichever arrives later wins.
     */
    override fun onLastLocationResult(location: Location?) = onLocationResult(location)

    override fun onCurrentLocationResult(location: Location?) = onLocationResult(location)

    /** Private functions **/
    private fun getSnoozeDuration(): Int {
        // Order of sources: a positive value on the check-in, then the cached profile's
        // checkInSnoozeDuration, then 10; a check-in value of 0 with no cached profile yields 10.
        if(checkIn.snoozeDuration > 0) return checkIn.snoozeDuration
        val response =
            mAlarmApplication.getCachedResponse(GetSafetyButtonProfileResponse::class.java)
        return response?.profile?.checkInSnoozeDuration ?: 10
    }

    /**
     * A null location keeps the previous coordinates, which may still be the initial out-of-range
     * values.
     */
    private fun onLocationResult(location: Location?) {
        location?.let {
            lastLocationLatitude = it.latitude
            lastLocationLongitude = it.longitude
        }
    }

}
