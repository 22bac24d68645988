/*
 * Presenter for the safety-button dashboard card. Its data flows from client responses and the app
 * cache into the view. onStart asks for location, push-notification settings and geo-location
 * settings. The answers come back through onUpdate, which calls doRefreshCalled. That method
 * recomputes currentViewState from accountResponse and then redraws the card, the permission-error
 * banner and the widget. Location results go to the country-code provider, whose answer is saved
 * to preferences before the state is recomputed. accountResponse and currentViewState are the
 * shared state. updateViewState must run before the view updates, because they read the state it
 * sets.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.presenter

import android.location.Location
import android.os.Bundle

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.geoservices.permission.MobileLocationPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoLocationSettingsResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.core.extensions.signalsEndForAlarm
import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.NoonlightAppCheckerUtil
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.NoonlightAlarmEvent
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.UpdateNoonlightProfileResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util.NoonlightCardFragmentDestination
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util.NoonlightCardSettingsDestination
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.view.NoonlightCardView
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.util.NoonlightCardInjectorUtils
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.util.ViewState
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.permissions.NoonlightManagerPermissionChecker
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.NoonlightProfileModel
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetEventEnum
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.util.countrycode.CountryCodeProvider
import com.lorvirio.alarmmobile.android.util.countrycode.CountryCodeResultListener
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInDateTimeUtils
import com.lorvirio.alarmmobile.feature.safetybutton.core.location.SafetyButtonLocationManager
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.OngoingCheckInModel
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatus
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatusListResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

import kotlinx.coroutines.launch

/**
 * Collaborators come from injectorUtils, so tests can replace them through the default constructor
 * parameters. The presenter passes itself as the listener for location and country-code results.
 */
class NoonlightCardPresenterImpl(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor(),
        injectorUtils: NoonlightCardInjectorUtils = NoonlightCardInjectorUtils()
) : AlarmPresenterImpl<NoonlightCardView, NoonlightClient>(application, msaManager, requestProcessor), NoonlightCardPresenter,
    SafetyButtonLocationManager.OnLocationResultListener, CountryCodeResultListener {
    private val managerPermissionChecker: NoonlightManagerPermissionChecker = injectorUtils.provideNoonlightManagerPermissionChecker()
    private val appCheckerUtil: NoonlightAppCheckerUtil = injectorUtils.provideNoonlightAppCheckerUtil()
    private val locationManager: SafetyButtonLocationManager = injectorUtils.provideNoonlightLocationManager(application)
    /**
     * Built on first use, which is either the first non-null location result or onDestroy. Results
     * come back through onCountryCodeResult or onCountryCodeError.
     */
    private val countryCodeProvider: CountryCodeProvider by lazy {
        injectorUtils.provideCountryCodeProvider(application, this)
    }
    private val preferenceAdapter = injectorUtils.provideSafetyButtonPreferencesAdapter(application)
    private val cardViewController = injectorUtils.provideCardViewController()
    private val cardViewStateProvider = injectorUtils.provideCardViewStateProvider(application)
    private val widgetUpdateIntentDelegate = injectorUtils.provideSafetyButtonWidgetUpdateIntentDelegate()
    private val deviceLocationManager = injectorUtils.provideSafetyButtonDeviceLocationManager(application)
    private val checkInFeatureToggle = injectorUtils.provideCheckInFeatureToggle()

    /**
     * The status the card was last drawn from. shouldRefreshCard compares it with the cached
     * status, and updateCardView reads its check-in due time.
     */
    private var accountResponse: SafetyButtonAccountStatus? = null
    /**
     * Stays GET_STARTED until updateViewState first runs. Click handlers and the view updates pass
     * it to cardViewController.
     */
    private var currentViewState: ViewState = ViewState.GET_STARTED

    /**
     * Reads the application cache on every access and takes the first item. It is null when
     * nothing is cached or the list is empty.
     */
    private val cachedNoonlightAccountResponse: SafetyButtonAccountStatus?
        get() = mAlarmApplication.getCachedResponse(SafetyButtonAccountStatusListResponse::class.java)
                ?.items?.firstOrNull()

    override fun onViewCreated() {
        super.onViewCreated()
        // Clearing this makes the next shouldRefreshCard return true whenever a status is cached,
        // so a newly created view is always drawn.
        accountResponse = null
    }

    override fun createClient(): NoonlightClient = NoonlightClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun onStart() {
        // Location access means both location services are on and permission is granted. The
        // banner is updated before the location request goes out.
        if (hasLocationAccess()) {
            updatePermissionErrorView()
            locationManager.requestLocation(this)
        }
        // If the check-in feature is enabled and the notification settings haven't been received yet, request them now.
        if (checkInFeatureToggle.value && !hasNotificationsSettings()) {
            client?.sendGetPushNotificationsSettingsRequest(true)
        }

        // Make sure we have location permissions for MobileLocation
        if (mMsaManager.hasSufficientPermissions(MobileLocationPermissionsChecker()).not() ||
                // Check for cached MobileLocation response
            mAlarmApplication.getCachedResponse(GetGeoLocationSettingsResponse::class.java) != null) {
            return
        }

        // The card is refreshed only when the suspend call returns a non-null result.
        presenterScope.launch {
            client?.let { client ->
                client.doGetGeoLocationSettings(mAlarmApplication.selectedCustomerId)?.also {
                    doRefreshCalled()
                }
            }
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T, params: Bundle?) {
        when (response) {
            is SafetyButtonAccountStatusListResponse -> {
                // Takes the first status item, or null for an empty list, and redraws from it.
                accountResponse = response.items.firstOrNull()
                doRefreshCalled()
                view?.reportNoonlightMetricEventEnded(params)
                // When this flag is on, the debouncer is told here, and only if a view is
                // attached. When the flag is off, doRefreshCalled tells it instead.
                if (Utils.isFeatureEnabled(47) &&
                    isViewAttached()) {
                    TimeToInteractiveDebouncer.onDashboardCardUpdated()
                }
            }
            is NoonlightAlarmEvent -> {
                // Alarm events change the card only when they signal the end of an alarm for the
                // cached account.
                if (response.signalsEndForAlarm(cachedNoonlightAccountResponse)) {
                    doRefreshCalled()
                }
            }
            is UpdateNoonlightProfileResponse -> {
                // Reuse the cached account status instead of making another request.
                mAlarmApplication.getCachedResponse(SafetyButtonAccountStatusListResponse::class.java)?.let {
                    // If nothing is cached, accountResponse keeps its previous value before the
                    // redraw.
                    accountResponse = it.items.firstOrNull()
                }
                doRefreshCalled()
            }
            is GetPushNotificationSettingsResponse -> {
                updatePermissionErrorView()
            }
        }
    }

    override fun onDestroy() {
        // Disposed before the superclass cleanup runs.
        countryCodeProvider.dispose()
        super.onDestroy()
    }

    override fun onGetStartedButtonClicked() {
        // Passes the cached account's inactive flag, or false when no status is cached.
        view?.goToActivity(NoonlightCardSettingsDestination.SETUP_ACTIVITY,
                cachedNoonlightAccountResponse?.isInactive ?: false)
    }

    override fun onUseThisDeviceButtonClicked() {
        view?.goToActivity(NoonlightCardSettingsDestination.SETUP_ACTIVITY, false)
    }

    override fun onPendingAlarmButtonClicked() {
        view?.refreshDashboard()
    }

    override fun onManageSubscriptionButtonClicked() {
        view?.goToNextFragment(NoonlightCardFragmentDestination.SUBSCRIPTIONS)
    }

    override fun onCardHeaderClicked() {
        view?.let {
            // Uses an empty OngoingCheckInModel when no account status is cached.
            cardViewController.onCardHeaderClicked(
                it, currentViewState, cachedNoonlightAccountResponse?.isInactive ?: false,
                cachedNoonlightAccountResponse?.ongoingCheckIn ?: OngoingCheckInModel()
            )
        }
    }

    override fun onCardRootClicked() {
        view?.let {
            cardViewController.onCardRootClicked(
                it, currentViewState,
                cachedNoonlightAccountResponse?.ongoingCheckIn ?: OngoingCheckInModel()
            )
        }
    }

    override fun onNoPermissionViewClicked() {
        view?.let { view ->
            if (!appCheckerUtil.isLocationServicesTurnedOn(mAlarmApplication.context)) {
                view.checkLocationSettings()
            } else if (!appCheckerUtil.hasLocationPermission(mAlarmApplication.context)) {
                view.goToActivity(NoonlightCardSettingsDestination.GENERAL_SETTINGS)
            } else if (!appCheckerUtil.areNotificationsEnabled(mAlarmApplication.context)) {
                // On version 13 or later, when the rationale should be shown, the in-app
                // permission dialog is offered. In all other cases the system-disabled dialog is
                // shown.
                if (appCheckerUtil.isVersionAtLeast13() && view.shouldShowRequestNotificationPermissionRationale()) {
                    view.showNotificationPermissionRequestDialog()
                } else {
                    view.showSystemNotificationsDisabledDialog()
                }
            } else if (!appCheckerUtil.isDeviceSubscribedToNotifications()) {
                view.goToNextFragment(NoonlightCardFragmentDestination.NOTIFICATIONS)
            } else if (!appCheckerUtil.hasActivityPermission(mAlarmApplication.context)) {
                view.goToActivity(NoonlightCardSettingsDestination.DETAILS_SETTINGS)
            }
        }
    }

    override fun onLocationModeChanged() {
        updatePermissionErrorView()
        // The banner is refreshed first, and the device location is pushed only when location
        // access now holds.
        if (hasLocationAccess()) {
            deviceLocationManager.updateDeviceLocation()
        }
    }

    override fun onDialogFinished(dialogId: Int, result: Int) {
        view?.let {
            cardViewController.onDialogFinished(it, dialogId, result)
        }
    }

    /**
     * Returns false when nothing is cached or the cache equals accountResponse. Otherwise it
     * stores cachedResponse.copy() and returns true. Example: after onViewCreated, null differs
     * from a cached status, so the result is true. A second call with the same cache returns
     * false.
     */
    override fun shouldRefreshCard(): Boolean {
        val cachedResponse = cachedNoonlightAccountResponse
        return if (cachedResponse == null || accountResponse == cachedResponse) false else {
            accountResponse = cachedResponse?.copy()
            true
        }
    }

    override fun onCacheEmpty(includeDeviceSequenceId: Boolean, useCacheHeaders: Boolean, params: Bundle?) {
        // The status request's response comes back through onUpdate as a
        // SafetyButtonAccountStatusListResponse.
        client?.doNoonlightAccountStatusRequest(includeDeviceSequenceId, useCacheHeaders, params)
    }

    /**
     * The view state must be set first, because updateCardView and updatePermissionErrorView read
     * currentViewState.
     */
    override fun doRefreshCalled() {
        updateViewState(accountResponse)
        updateCardView()
        updatePermissionErrorView()
        view?.ensureCardContentIsVisible()

        // A profile update sent here comes back through onUpdate as
        // UpdateNoonlightProfileResponse, which calls doRefreshCalled again.
        updateDeviceUidForAccount()

        if (!Utils.isFeatureEnabled(47)) {
            TimeToInteractiveDebouncer.onDashboardCardUpdated()
        }
    }

    override fun onLastLocationResult(location: Location?) {
        location?.let {
            // Last-known and current location results both trigger the same country-code lookup.
            // Null locations are ignored.
            countryCodeProvider.getCurrentCountryCode(it.latitude, it.longitude)
        }
    }

    override fun onCurrentLocationResult(location: Location?) {
        location?.let {
            countryCodeProvider.getCurrentCountryCode(it.latitude, it.longitude)
        }
    }

    override fun onCountryCodeResult(countryCode: String) {
        // Saved before updateViewState, which reads it back through
        // preferenceAdapter.getCountryCode(). The state is computed from the cached status here,
        // not from accountResponse.
        preferenceAdapter.saveCountryCode(countryCode)
        updateViewState(cachedNoonlightAccountResponse)
        updateCardView()
        updatePermissionErrorView()
    }

    override fun onCountryCodeError() {
        view?.showSnackbar(R.string.family_circle_geocoding_failed)
    }

    override fun notificationPermissionDialogAllowClicked() {
        updatePermissionErrorView()
    }

    override fun notificationPermissionDialogDenyClicked() {
        // a new dialog will be presented if the user clicks the fixit button again
    }

    private fun updateViewState(status: SafetyButtonAccountStatus?) {
        currentViewState = cardViewStateProvider.getViewState(mAlarmApplication, status,
            preferenceAdapter.getCountryCode(), hasSufficientPermissions(managerPermissionChecker))
    }

    private fun updateCardView() {
        // The due-by time is shown formatted. The result is "" when there is no due time or it
        // fails to parse.
        val time = accountResponse?.checkInResponseDueBy?.let { responseTime ->
            val date = with(CheckInDateTimeUtils) { responseTime.parseServerDate() }
            date?.let { with(CheckInDateTimeUtils) { it.formatTime() } } ?: ""
        } ?: ""
        view?.let { view ->
            cardViewController.updateCardView(view, currentViewState, time)
        }
        // The widget broadcast is sent even when no view is attached.
        widgetUpdateIntentDelegate.sendWidgetBroadcastIntent(mAlarmApplication.context, SafetyButtonWidgetEventEnum.DASHBOARD_CARD_REFRESHED)
    }

    private fun updatePermissionErrorView() {
        view?.let { view ->
            cardViewController.updatePermissionErrorView(view, currentViewState, this.hasLocationAccess(),
                this.hasNotificationsDisabled(), this.hasActivityAccess())
        }
    }

    /**
     * Sends this device's UID to the profile when the active account has no device UID stored.
     */
    private fun updateDeviceUidForAccount() {
        val account = mAlarmApplication.getCachedResponse(SafetyButtonAccountStatusListResponse::class.java)
        // Acts only when a status response is cached, it has an active account and its stored
        // device UID is empty.
        if (account != null && account.hasActiveAccount() && account.getDeviceUid().isEmpty()) {
            client?.doUpdateNoonlightProfileRequest(
                NoonlightProfileModel(deviceUid = appCheckerUtil.getDeviceUid(mAlarmApplication)))
        }
    }

    private fun hasNotificationsSettings() = appCheckerUtil.hasDeviceReceivedNotificationSettings()

    private fun hasLocationAccess() = appCheckerUtil.isLocationServicesTurnedOn(mAlarmApplication.context) &&
            appCheckerUtil.hasLocationPermission(mAlarmApplication.context)

    private fun hasNotificationsDisabled(): Boolean {
        // Notifications count as disabled when they are off at system level. With the check-in
        // toggle on, they also count as disabled when settings were received but the device is not
        // subscribed.
        return !appCheckerUtil.areNotificationsEnabled(mAlarmApplication.context) ||
                (checkInFeatureToggle.value && hasNotificationsSettings() && !appCheckerUtil.isDeviceSubscribedToNotifications())
    }

    private fun hasActivityAccess() = appCheckerUtil.hasActivityPermission(mAlarmApplication.context)

    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, exception: HttpException?) {
        super.onRequestFailed(request, exception)
        // Shows the retry button after the superclass has handled any failed request.
        view?.showIncrementalRetryButton()
    }
}
