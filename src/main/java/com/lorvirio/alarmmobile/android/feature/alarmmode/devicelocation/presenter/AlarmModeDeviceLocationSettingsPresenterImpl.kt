/*
 * Loads and saves the alarm-mode device location sharing settings through a client, then reflects
 * them in a view and in a shared presenter state. onViewCreated fetches the current settings.
 * switchToggled and locationGranularityChanged send an add-or-update request. Both kinds of
 * response go through handleNewAMDLSettings, which sets the switch, the cached fields, the
 * push-notification issue card and the granularity state. The two private fields hold the last
 * settings received from the server, so a change to one value is sent with the other unchanged.
 * Requests run in presenterScope, and a null response is ignored.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.presenter

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationGranularity
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.presenter.AlarmModeDeviceLocationPresenterState
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.client.AlarmModeDeviceLocationSettingsClient
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.client.AlarmModeDeviceLocationSettingsClientImpl
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.AlarmModeDeviceLocationSharingSettingsModel
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.permissions.ManageAlarmModeSettingsPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.ui.view.AlarmModeDeviceLocationSettingsView
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.webservices.response.AddOrUpdateAlarmModeDeviceLocationSettingsResponse
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.webservices.response.GetAlarmModeDeviceLocationSettingsResponse
import com.lorvirio.alarmmobile.android.singleton.RequestProcessorImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterStateDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.util.coroutines.CoroutinesDispatchersProvider
import com.lorvirio.alarmmobile.util.coroutines.DefaultCoroutinesDispatchersProvider
import kotlinx.coroutines.launch

/**
 * PresenterState is implemented by delegation to stateDelegate, so every updateState call here
 * changes that delegate's state.
 */
class AlarmModeDeviceLocationSettingsPresenterImpl(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessorImpl(),
    coroutinesDispatchersProvider: CoroutinesDispatchersProvider = DefaultCoroutinesDispatchersProvider(),
    stateDelegate: PresenterStateDelegate<AlarmModeDeviceLocationPresenterState> = PresenterStateDelegate(AlarmModeDeviceLocationPresenterState(AlarmModeDeviceLocationGranularity.UNKNOWN, true)),
): AlarmPresenterImpl<AlarmModeDeviceLocationSettingsView, AlarmModeDeviceLocationSettingsClient>(alarmApplication, msaManager, requestProcessor, coroutinesDispatchersProvider),
    PresenterState<AlarmModeDeviceLocationPresenterState> by stateDelegate,
    AlarmModeDeviceLocationSettingsPresenter {

    /**
     * Updated only in handleNewAMDLSettings from a server response with the account enabled; a
     * local toggle does not change it, and it stays false until such a response arrives.
     */
    private var isDeviceLocationEnabled: Boolean = false
    /**
     * Last granularity received from the server; locationGranularityChanged compares against it to
     * skip sending a value that is already stored.
     */
    private var alarmModeDeviceLocationGranularity: AlarmModeDeviceLocationGranularity = AlarmModeDeviceLocationGranularity.UNKNOWN

    override fun createClient(): AlarmModeDeviceLocationSettingsClient = AlarmModeDeviceLocationSettingsClientImpl(mAlarmApplication, mRequestProcessor, this)

    /**
     * The request is sent with the new enabled value and the cached granularity. The UI state
     * changes at once, without waiting for the response; when the response arrives,
     * handleNewAMDLSettings applies the server's values over it.
     */
    override fun switchToggled(enabled: Boolean) {
        sendUpdatedPreferences(enabled, this.alarmModeDeviceLocationGranularity)
        if (!enabled) {
            updateState { it.copy(isGranularityEnabled = false) }
        } else {
            // Uses the cached granularity, so turning the switch on shows the last server value
            // again, for example HOME_AWAY.
            setLocationGranularity()
        }
    }

    override fun locationGranularityChanged(selectedLocationGranularity: AlarmModeDeviceLocationGranularity) {
        // If the cached value is HOME_AWAY and HOME_AWAY is picked again, nothing is sent.
        // selectedGranularity in the state is not set here; it changes only when the response
        // reaches setLocationGranularity.
        if (alarmModeDeviceLocationGranularity != selectedLocationGranularity) {
            sendUpdatedPreferences(isEnabled = this.isDeviceLocationEnabled, selectedLocationGranularity = selectedLocationGranularity)
        }
    }

    private fun sendUpdatedPreferences(isEnabled: Boolean, selectedLocationGranularity: AlarmModeDeviceLocationGranularity) {
        presenterScope.launch {
            // If client is null, response is null and nothing is handled.
            val response = client?.doAddOrUpdateAlarmModeDeviceLocationSettings(didAccept = isEnabled, granularity = selectedLocationGranularity)
            if (response != null) handleAddOrUpdateAlarmModeDeviceLocationSettingsResponse(response)
        }
    }

    /**
     * The settings fetch runs asynchronously, so the permission check below completes before the
     * fetched settings are applied.
     */
    override fun onViewCreated() {
        super.onViewCreated()
        presenterScope.launch {
            val response = client?.doGetAlarmModeDeviceLocationSettings()
            if (response != null) {
                handleAlarmModeDeviceLocationSettingsResponse(response)
            }
        }

        // The settings alert is shown when the checker reports sufficient permissions and hidden
        // otherwise.
        if (hasSufficientPermissions(ManageAlarmModeSettingsPermissionsChecker())) {
            view?.showAlarmModeFeatureSettingsAlert()
        } else {
            view?.hideAlarmModeFeatureSettingsAlert()
        }
    }

    private fun handleAlarmModeDeviceLocationSettingsResponse(getAlarmModeDeviceLocationSettingsResponse: GetAlarmModeDeviceLocationSettingsResponse) {
        handleNewAMDLSettings(getAlarmModeDeviceLocationSettingsResponse.alarmModeDeviceLocationSetting)
    }

    private fun handleAddOrUpdateAlarmModeDeviceLocationSettingsResponse(addOrUpdateAlarmModeDeviceLocationSettingsResponse: AddOrUpdateAlarmModeDeviceLocationSettingsResponse) {
        handleNewAMDLSettings(addOrUpdateAlarmModeDeviceLocationSettingsResponse.alarmModeDeviceLocationSharingSettings)
    }

    /**
     * Both the get response and the add-or-update response end here, so each server reply sets the
     * whole screen from one settings model.
     */
    private fun handleNewAMDLSettings(alarmModeDeviceLocationSharingSettingsModel: AlarmModeDeviceLocationSharingSettingsModel) {
        // When the feature is off for the account, the method returns before the cached fields are
        // written, so they keep their previous values.
        if (!alarmModeDeviceLocationSharingSettingsModel.enabledForAccount) {
            view?.disableAlarmModeDeviceLocationSharingCard()
            view?.showAlarmModeFeatureDisabledAlert()
            view?.setSwitch(false)
            view?.showOrHidePushNotificationIssueCard(false)
            updateState { it.copy(isGranularityEnabled = false) }
            return
        }

        // Comparing with true makes a null enableLocationSharing count as disabled.
        isDeviceLocationEnabled = alarmModeDeviceLocationSharingSettingsModel.enableLocationSharing == true
        alarmModeDeviceLocationGranularity = alarmModeDeviceLocationSharingSettingsModel.locationGranularityValue

        view?.setSwitch(isDeviceLocationEnabled)

        if (isDeviceLocationEnabled) {
            // Push settings are fetched only while sharing is enabled. setLocationGranularity
            // below does not wait for this fetch, so the issue card may update after the
            // granularity state.
            presenterScope.launch {
                val response = client?.doGetPushNotificationSettingsRequest(didAccept = true)
                if (response != null) {
                    // The issue card is shown when push notifications are paused or not subscribed
                    view?.showOrHidePushNotificationIssueCard(response.pushNotificationsPaused || !response.subscribedToPushNotifications)
                }
            }

            setLocationGranularity()
        } else {
            // With sharing off, the issue card is hidden and the granularity choice is disabled,
            // but selectedGranularity keeps its last value.
            view?.showOrHidePushNotificationIssueCard(false)
            updateState { it.copy(isGranularityEnabled = false) }
        }
    }

    private fun setLocationGranularity() {
        // Every branch enables the granularity choice. Any granularity other than the two known
        // ones, including UNKNOWN, is shown as UNKNOWN.
        when (alarmModeDeviceLocationGranularity) {
            AlarmModeDeviceLocationGranularity.HOME_AWAY ->
                updateState { it.copy(selectedGranularity = AlarmModeDeviceLocationGranularity.HOME_AWAY, isGranularityEnabled = true) }
            AlarmModeDeviceLocationGranularity.HOME_AWAY_AND_DISTANCE ->
                updateState { it.copy(selectedGranularity = AlarmModeDeviceLocationGranularity.HOME_AWAY_AND_DISTANCE, isGranularityEnabled = true) }
            else ->
                updateState { it.copy(selectedGranularity = AlarmModeDeviceLocationGranularity.UNKNOWN, isGranularityEnabled = true) }
        }
    }

    /**
     * Opens the system group notifications view from the push-notification issue card.
     */
    override fun pushNotificationIssueClicked() {
        view?.showSystemGroupNotificationsView()
    }
}
