/*
 * Runs the emergency button screen. Holding and releasing the button sends an alarm-creation
 * request, a countdown then asks for a four-digit PIN, and a matching PIN cancels the alarm or
 * verifies the PIN. Server replies come in through onUpdate and onRequestFailed and are passed to
 * the session controller. That controller holds the screen state (READY_BUTTON, ACTIVE_BUTTON,
 * ENTER_PIN) that most handlers read or set. The screen counts as loaded only when both a cached
 * profile PIN and a location fix exist, and whichever of the two arrives last calls
 * handleSafetyButtonScreenLoaded. Check-in alerts are published through the delegated presenter
 * state.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.presenter

import android.location.Location
import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.view.NoonlightButtonView
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.view.SafetyButtonAlarmSessionActions
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.util.NoonlightButtonNavDestination
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.util.SafetyButtonScreenStateEnum.ACTIVE_BUTTON
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.util.SafetyButtonScreenStateEnum.ENTER_PIN
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.util.SafetyButtonScreenStateEnum.READY_BUTTON
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.util.SafetyButtonSessionController
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.response.CancelNoonlightAlarmResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.response.VerifyNoonlightAlarmPinResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.core.extensions.signalsEndForAlarm
import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.NoonlightAppCheckerUtil
import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.NoonlightInjectorUtils
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.NoonlightAlarmEvent
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterStateDelegate
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.feature.safetybutton.R
import com.lorvirio.alarmmobile.feature.safetybutton.alarmflow.util.SafetyButtonAlarmHelper
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInInlineAlertModel
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInInlineAlertModel.CheckInDismissedInlineAlert
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInInlineAlertModel.CheckInSnoozedInlineAlert
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInInlineAlertModel.NoInlineAlert
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInDateTimeUtils.parseServerDate
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInOperation
import com.lorvirio.alarmmobile.feature.safetybutton.core.location.SafetyButtonLocationManager
import com.lorvirio.alarmmobile.feature.safetybutton.core.location.SafetyButtonLocationManager.OnLocationResultListener
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.SafetyButtonPreferenceAdapter
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonAlarmStatusEnum.CANCELED
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonCreateAlarmModel
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.CreateSafetyButtonAlarmRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.GetSafetyButtonProfileRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.CreateSafetyButtonAlarmResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetAllSafetyButtonCheckInResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonProfileResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatus
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatusListResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.util.AlarmDateUtils

import java.util.TimeZone

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow

/**
 * All collaborators except the application have defaults, so callers can swap in their own. State
 * handling comes from the delegate, whose first state carries NoInlineAlert. That is why
 * updateState is available here without being declared.
 */
class NoonlightButtonPresenterImpl (
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    injectorUtils: NoonlightInjectorUtils = NoonlightInjectorUtils(),
    private val launchedFromWidget: Boolean = false,
    stateDelegate: PresenterStateDelegate<NoonlightButtonPresenterState> = PresenterStateDelegate(
        NoonlightButtonPresenterState(CheckInInlineAlertModel.NoInlineAlert),
    ),
) : AlarmPresenterImpl<NoonlightButtonView, NoonlightClient>(application, msaManager, requestProcessor),
    NoonlightButtonPresenter, OnLocationResultListener, PresenterState<NoonlightButtonPresenterState> by stateDelegate {
    /**
     * The collaborators in these fields are taken from injectorUtils in init, and every call they
     * serve goes through them.
     */
    private val alarmHelper: SafetyButtonAlarmHelper
    private val appCheckerUtil: NoonlightAppCheckerUtil
    private val locationManager: SafetyButtonLocationManager
    private val safetyButtonSessionController: SafetyButtonSessionController
    private val preferenceAdapter: SafetyButtonPreferenceAdapter

    /**
     * Becomes true in onStop and false in onStart. Only onCountDownTimerFinished reads it, to tell
     * the controller that the countdown ended while the screen was not visible.
     */
    private var appSentToBackground: Boolean

    /**
     * These start at 100.0 and 200.0, which lie outside the valid latitude and longitude ranges.
     * hasLastLocationResults uses them to detect that no fix has arrived yet. Creation requests
     * send whatever values are current, including these initial ones if the button is released
     * before any fix.
     */
    private var lastLocationLatitude: Double
    private var lastLocationLongitude: Double

    /**
     * A non-zero value is a fallback alarm id, taken from a creation response that came back
     * without an alarmId. PIN cancellation and countdown recreation use it before
     * noonlightAlarmId. Successful creation or cancellation sets it back to 0.
     */
    private var failSafeNoonlightAlarmId: Int

    /**
     * Read from the cached profile on every access, so it is empty until a profile response has
     * been cached. safetyButtonAlarmDataAvailable relies on that empty value.
     */
    private val noonlightAlarmPin: String
        get() {
            val alarmProfile = mAlarmApplication.getCachedResponse(GetSafetyButtonProfileResponse::class.java)
            return alarmProfile?.profile?.pin ?: ""
        }

    /**
     * Falls back to 10 when no profile is cached. It is only used as the format argument of the
     * snoozed check-in text.
     */
    private val checkInSnoozeDuration: Int
        get() {
            val alarmProfile = mAlarmApplication.getCachedResponse(GetSafetyButtonProfileResponse::class.java)
            return alarmProfile?.profile?.checkInSnoozeDuration ?: 10
        }

    /**
     * Each of these getters asks the helper on every access, so the result always reflects the
     * current cached data.
     */
    private val noonlightAlarmId: Int
        get() = alarmHelper.getNoonlightAlarmId(mAlarmApplication)

    private val isActiveAlarm: Boolean
        get() = alarmHelper.isActiveAlarm(mAlarmApplication)

    private val accountStatus: SafetyButtonAccountStatus?
        get() = alarmHelper.getSafetyButtonAccountStatus(mAlarmApplication)

    init {

        alarmHelper = injectorUtils.provideNoonlightAlarmHelper()
        appCheckerUtil = injectorUtils.provideNoonlightAppCheckerUtil()
        locationManager = injectorUtils.provideNoonlightLocationManager(application)
        safetyButtonSessionController = injectorUtils.provideSafetyButtonSessionController(application)
        preferenceAdapter = injectorUtils.provideSafetyButtonPreferenceAdapter(application)

        failSafeNoonlightAlarmId = 0
        appSentToBackground = false

        lastLocationLatitude = 100.0
        lastLocationLongitude = 200.0
    }

    override fun createClient(): NoonlightClient {
        return NoonlightClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * Opens straight into PIN entry when an alarm is already active, so leaving that alarm
     * requires the PIN.
     */
    override fun onCreate() {
        if (isActiveAlarm) {
            safetyButtonSessionController.safetyButtonScreenState = ENTER_PIN
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()

        view?.apply {
            // The return means that when location is unavailable only that message is shown, and
            // the notification check is skipped.
            if (!appCheckerUtil.isLocationAvailable(mAlarmApplication.context)) {
                showLocationNotAvailableMessage()
                goToDashboard()
                return
            }

            if (!appCheckerUtil.areNotificationsEnabled(mAlarmApplication.context)) {
                showNotificationsNotAvailableMessage()
                goToDashboard()
            }
        }
    }

    override fun onStart() {
        appSentToBackground = false

        val alarmAccountStatus = accountStatus
        // This handles a cached account status with a non-empty alarmId. If the alarm is still
        // active, the screen goes to PIN entry. If it is no longer active but a creation response
        // is still cached, the alarm ended while the screen was away, so the cancellation cleanup
        // runs.
        if (alarmAccountStatus?.alarmId != null && alarmAccountStatus.alarmId!!.isNotEmpty()) {
            if (isActiveAlarm) {
                safetyButtonSessionController.safetyButtonScreenState = ENTER_PIN
            }
            else if (mAlarmApplication.getCachedResponse(CreateSafetyButtonAlarmResponse::class.java) != null) {
                failSafeNoonlightAlarmId = 0
                handleAlarmCancelledSuccessfully()
            }
        }

        // Lets the controller restore the view to match its current screen state.
        safetyButtonSessionController.handleViewStatesOnStart(view)

        // Request a location if none has been received yet.
        if (!hasLastLocationResults()) {
            view?.toggleLoadingBar(true)
            locationManager.requestLocation(this)
        }

        // A missing PIN also shows the loading bar. handleGetSafetyButtonProfileResponse or
        // onLastLocationResult hides it once both pieces of data exist.
        if (noonlightAlarmPin.isEmpty()) {
            view?.toggleLoadingBar(true)
        }

        // The profile is fetched on every start. The handler runs only if the client exists and
        // returns a non-null result.
        presenterScope.launch {
            client?.doGetSafetyButtonProfileResponse()?.also {
                handleGetSafetyButtonProfileResponse()
            }
        }

        // If PIN and location were already present, for example after coming back from the
        // background, no callback will fire again. This check loads the screen right away instead.
        if (safetyButtonAlarmDataAvailable()) {
            handleSafetyButtonScreenLoaded()
        }
    }

    override fun onStop() {
        appSentToBackground = true
    }

    /**
     * Dispatches by response type; types not listed are ignored. A PIN verification reply only
     * occurs when there was no alarm id to cancel, so it is handled as "alarm not created".
     */
    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        when (response) {
            is CreateSafetyButtonAlarmResponse -> {
                handleAlarmCreatedSuccessfully(response)
            }
            is CancelNoonlightAlarmResponse -> {
                // A cancellation reply counts only when its status equals the CANCELED code; any
                // other status leaves the screen unchanged.
                if (alarmCancelledSuccessfully(response)) {
                    handleAlarmCancelledSuccessfully()
                }
            }
            is VerifyNoonlightAlarmPinResponse -> {
                handleAlarmNotCreated()
            }
            is NoonlightAlarmEvent -> {
                handleNoonlightAlarmEventType(response)
            }
        }
    }

    /**
     * A failed profile request only hides the loading bar. A failed creation request goes to the
     * controller. Failures of any other request are ignored.
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, e: HttpException?) {
        when (request) {
            is GetSafetyButtonProfileRequest -> {
                view?.apply {
                    toggleLoadingBar(false)
                }
            }
            is CreateSafetyButtonAlarmRequest -> {
                handleAlarmCreationFailed()
            }
        }
    }

    override fun onNoonlightButtonPushed() {
        safetyButtonSessionController.handleSafetyButtonPushedEvent(view)
    }

    override fun onNoonlightButtonReleased() {
        // The controller switches to the active state before the request is sent. The request uses
        // the coordinates current at that moment.
        safetyButtonSessionController.handleSafetyButtonActiveAlarmState(view)
        client?.doCreateNoonlightAlarmRequest(
            SafetyButtonCreateAlarmModel(lastLocationLatitude, lastLocationLongitude)
        )
    }

    /**
     * Nothing happens until four characters are entered. With a matching PIN the cancel target is
     * chosen in order: first the fallback id, then the stored alarm id, and if both are 0 the PIN
     * is verified instead. For example, PIN "1234" with failSafeNoonlightAlarmId 57 sends a cancel
     * for 57. Both outcomes then clear the input with 500 as its argument. A partial entry such as
     * "12" only shows the PIN view, and an empty entry does nothing.
     */
    override fun onPinDigitEntered(pin: String) {
        when {
            pin.length == 4 -> {
                if (pin == noonlightAlarmPin) {
                    if (failSafeNoonlightAlarmId != 0) {
                        client?.doCancelNoonlightAlarmRequest(failSafeNoonlightAlarmId, noonlightAlarmPin)
                    }
                    else if (noonlightAlarmId != 0) {
                        client?.doCancelNoonlightAlarmRequest(noonlightAlarmId, noonlightAlarmPin)
                    } else {
                        client?.doVerifyNoonlightAlarmPinRequest(noonlightAlarmPin)
                    }
                } else {
                    view?.apply {
                        showIncorrectPinView()
                    }
                }
                view?.apply {
                    clearEnterPinInput(500)
                }
            }
            pin.isNotEmpty() -> {
                view?.apply {
                    showEnterPinView()
                }
            }
        }
    }

    override fun onCountDownTimerTick(millisUntilFinished: Long) {
        safetyButtonSessionController.onCountDownTimerTick(view, millisUntilFinished)
    }

    /**
     * The timer view is set to 100 first. If a fallback id exists, creation is retried with that
     * id attached. If no alarm id exists at all, a new alarm is created. Otherwise the alarm
     * already exists, so the PIN view is reset and the flow moves to the help screen.
     */
    override fun onCountDownTimerFinished() {
        view?.apply {
            updateEnterPinCountDownTimerView(100)

            if (failSafeNoonlightAlarmId != 0) {
                client?.doCreateNoonlightAlarmRequest(
                    SafetyButtonCreateAlarmModel(lastLocationLatitude, lastLocationLongitude,
                        failsafeNoonlightAlarmId = failSafeNoonlightAlarmId
                    )
                )
            }
            else if (noonlightAlarmId == 0) {
                client?.doCreateNoonlightAlarmRequest(
                    SafetyButtonCreateAlarmModel(
                        lastLocationLatitude,
                        lastLocationLongitude
                    )
                )
            } else {
                safetyButtonSessionController.resetPinViewState(this)
                goToNextFragment(NoonlightButtonNavDestination.HELP_IS_ON_THE_WAY)
            }

            // The background notice is sent in addition to whichever branch ran above, not instead
            // of it.
            if (appSentToBackground) {
                safetyButtonSessionController.countDownTimerFinishedInBackground()
            }
        }
    }

    /**
     * Full screen is used in the two states where an alarm is in progress or pending.
     */
    override fun shouldShowFullScreenMode(): Boolean {
        return safetyButtonSessionController.safetyButtonScreenState == ACTIVE_BUTTON ||
                safetyButtonSessionController.safetyButtonScreenState == ENTER_PIN
    }

    /**
     * Always returns true, so the back press is always consumed. In ENTER_PIN it does nothing, so
     * back cannot leave PIN entry.
     */
    override fun handleBackButton(): Boolean {
        if (safetyButtonSessionController.safetyButtonScreenState != ENTER_PIN) {
            view?.goToDashboard()
        }
        return true
    }

    /**
     * The whole state is replaced. SNOOZE produces the snoozed alert with the profile's snooze
     * duration filled in, and every other operation produces the dismissed alert.
     */
    override fun onCheckInStatusUpdated(checkInOperation: CheckInOperation) {
        updateState {
            NoonlightButtonPresenterState(
                inlineAlertModel =
                if (checkInOperation == CheckInOperation.SNOOZE) {
                    CheckInSnoozedInlineAlert(resources.getString(
                        R.string.safety_button_check_in_snoozed_description,
                        checkInSnoozeDuration
                    ))
                } else {
                    CheckInDismissedInlineAlert(
                        resources.getString(R.string.safety_button_check_in_dismissed_description)
                    )
                }
            )
        }
    }

    override fun onSettingClicked() {
        // Each menu action first resets to READY_BUTTON with a cleared PIN view, so returning to
        // this screen shows the ready button.
        resetViewState()
        (view)?.apply {
            goToNextFragment(NoonlightButtonNavDestination.SETTINGS)
        }
    }

    override fun onHowToUseClicked() {
        resetViewState()
        (view as SafetyButtonAlarmSessionActions?)?.apply {
            goToNextFragment(NoonlightButtonNavDestination.HOW_TO_USE)
        }
    }

    override fun onNotesClicked() {
        resetViewState()
        view?.apply {
            goToNotesActivity()
        }
    }

    override fun onPlanAheadClicked() {
        resetViewState()
        (view as SafetyButtonAlarmSessionActions?)?.apply {
            // The destination is chosen by order. A non-empty cached check-in list opens the list.
            // Otherwise a first-time user gets the plan-ahead intro. Anyone else goes to the
            // check-in screen.
            val upcomingCheckIns = mAlarmApplication.getCachedResponse(GetAllSafetyButtonCheckInResponse::class.java)?.checkins
            when {
                !upcomingCheckIns.isNullOrEmpty() -> {
                    goToNextFragment(NoonlightButtonNavDestination.CHECK_IN_LIST)
                }
                preferenceAdapter.isFirstTimeCheckInUser() -> {
                    goToNextFragment(NoonlightButtonNavDestination.CHECK_IN_PLAN_AHEAD)
                }
                else -> {
                    goToNextFragment(NoonlightButtonNavDestination.CHECK_IN)
                }
            }
        }
    }

    override fun showCheckInStatus() {
        // The first cached account status sets the icon right away, with snoozed taking priority
        // over today; no cached item hides the icon. The network fetch below may then replace this
        // result.
        mAlarmApplication.getCachedResponse(
            SafetyButtonAccountStatusListResponse::class.java
        )?.items?.firstOrNull()?.apply {
            view?.apply {
                when {
                    hasCheckInSnoozed -> {
                        showSnoozedCheckInStatusIcon()
                    }
                    hasCheckInToday -> {
                        showTodayCheckInStatusIcon()
                    }
                    else -> hideCheckInStatusIcon()
                }
            }
        } ?: view?.hideCheckInStatusIcon()

        presenterScope.launch {
            // A null client or a null check-in list hides the icon. The fetched list follows the
            // same snoozed-before-today priority as the cached pass.
            client?.doGetAllCheckIns()?.checkins?.also { checkIns ->
                view?.apply {
                    // Status 3 marks a snoozed check-in.
                    val snoozedCheckIn = checkIns.find { it.status == 3 }
                    if (snoozedCheckIn != null) {
                        showSnoozedCheckInStatusIcon()
                    } else {
                        val todayCheckIn = checkIns.find {
                            // Each scheduled time is parsed and compared with today in the
                            // device's default time zone.
                            val checkInDate = it.scheduledDateTime.parseServerDate()
                            AlarmDateUtils.isToday(
                                checkInDate.time,
                                TimeZone.getDefault()
                            )
                        }
                        if (todayCheckIn != null) {
                            showTodayCheckInStatusIcon()
                        } else {
                            hideCheckInStatusIcon()
                        }
                    }
                }
            } ?: view?.apply { hideCheckInStatusIcon() }
        }
    }

    /**
     * Removes the inline alert by replacing the state with NoInlineAlert.
     */
    override fun dismissCheckInOp() {
        updateState {
            NoonlightButtonPresenterState(inlineAlertModel = NoInlineAlert)
        }
    }

    /**
     * A null location leaves the coordinates unchanged, so the screen does not load if they are
     * still the initial values. A real fix that arrives after the profile completes the loading
     * here.
     */
    override fun onLastLocationResult(location: Location?) {
        location?.apply {
            lastLocationLatitude = latitude
            lastLocationLongitude = longitude
        }

        if (safetyButtonAlarmDataAvailable()) {
            view?.apply {
                toggleLoadingBar(false)
                handleSafetyButtonScreenLoaded()
            }
        }
    }

    /**
     * Only refines the coordinates used by later creation requests. Unlike the last-location
     * callback, it never hides the loading bar or loads the screen.
     */
    override fun onCurrentLocationResult(location: Location?) {
        location?.apply {
            lastLocationLatitude = latitude
            lastLocationLongitude = longitude
        }
    }

    /**
     * Returns to the ready button view and resets the PIN view state.
     */
    private fun resetViewState() {
        safetyButtonSessionController.safetyButtonScreenState = READY_BUTTON
        safetyButtonSessionController.resetPinViewState(view)
    }

    private fun hasLastLocationResults(): Boolean {
        // True only once a fix has replaced both initial values.
        return lastLocationLatitude != 100.0 && lastLocationLongitude != 200.0
    }

    private fun alarmCancelledSuccessfully(response: CancelNoonlightAlarmResponse): Boolean {
        return response.noonlightAlarm.status == CANCELED.statusCode
    }

    /**
     * Called after the profile fetch, but it loads the screen only if a location already exists.
     * onLastLocationResult covers the case where the location arrives second.
     */
    private fun handleGetSafetyButtonProfileResponse() {
        if (hasLastLocationResults()) {
            view?.apply {
                toggleLoadingBar(false)
                handleSafetyButtonScreenLoaded()
            }
        }
    }

    private fun handleAlarmCreatedSuccessfully(response: CreateSafetyButtonAlarmResponse) {
        // An empty alarmId means creation did not fully succeed. The returned noonlightAlarmId is
        // then kept as the fallback for a countdown retry or a PIN cancellation.
        if (response.noonlightAlarm.alarmId.isNotEmpty()) {
            safetyButtonSessionController.handleSafetyButtonAlarmCreated(view)
            alarmHelper.setActiveAlarm(mAlarmApplication, response)
            failSafeNoonlightAlarmId = 0
        } else {
            failSafeNoonlightAlarmId = response.noonlightAlarm.noonlightAlarmId
        }
    }

    /**
     * Clearing the cached creation response stops onStart from running this cleanup again. The
     * first cached account status is changed in place to hold no alarm and a CANCELED status, so
     * later reads of the cache see the alarm as ended.
     */
    private fun handleAlarmCancelledSuccessfully() {
        safetyButtonSessionController.handleSafetyButtonAlarmCanceled(view)
        mAlarmApplication.clearCachedResponse(CreateSafetyButtonAlarmResponse::class.java)
        mAlarmApplication.getCachedResponse(SafetyButtonAccountStatusListResponse::class.java)?.apply {
            val firstAccountStatus = items.firstOrNull()
            if (firstAccountStatus != null) {
                firstAccountStatus.apply {
                    noonlightAlarmId = 0
                    alarmId = ""
                    alarmStatus = CANCELED
                }
            }
        }
        failSafeNoonlightAlarmId = 0
    }

    private fun handleAlarmNotCreated() {
        safetyButtonSessionController.handleSafetyButtonAlarmNotCreated(view)
    }

    private fun handleAlarmCreationFailed() {
        safetyButtonSessionController.handleSafetyButtonAlarmCreationFailed(view)
    }

    private fun handleNoonlightAlarmEventType(event: NoonlightAlarmEvent) {
        // Events that the extension does not treat as ending the current account's alarm are
        // ignored.
        if (!event.signalsEndForAlarm(accountStatus)) return

        handleAlarmCancelledSuccessfully()
    }

    private fun handleSafetyButtonScreenLoaded() {
        // A widget launch fires the alarm automatically once the screen has loaded. The
        // READY_BUTTON check keeps repeated load calls from sending it again while an alarm is
        // active or the PIN is being entered.
        if (launchedFromWidget && safetyButtonSessionController.safetyButtonScreenState == READY_BUTTON) {
            onNoonlightButtonReleased()
        }
    }

    /**
     * Requires both a cached PIN and a real location fix, matching the two loading conditions used
     * above.
     */
    private fun safetyButtonAlarmDataAvailable(): Boolean {
        return noonlightAlarmPin.isNotEmpty() && hasLastLocationResults()
    }
}
