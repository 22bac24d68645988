/*
 * Drives the settings screen for one system's device controls. onCreate requests that system's
 * widget items, and onUpdate passes the response to updateAvailableDevices. That method keeps only
 * the device types the response contains and the account may write to, and stores them as switch
 * rows. availableDevicesLoaded and availableDeviceTypes are set only there. onStart, onResume and
 * updateUi read them to choose between a progress bar, the rows, an empty message or the MSA limit
 * message. Switch changes are written through DeviceControlsPreferencesAdapter and each one is
 * logged to analytics.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject.DeviceControlDeviceTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject.DeviceControlsSettingsSwitchRowItem
import com.lorvirio.alarmmobile.android.feature.devicecontrols.client.DeviceControlClient
import com.lorvirio.alarmmobile.android.feature.devicecontrols.client.DeviceControlClientImpl
import com.lorvirio.alarmmobile.android.feature.devicecontrols.client.WidgetDeviceInclusionData
import com.lorvirio.alarmmobile.android.feature.devicecontrols.preferences.DeviceControlsPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.view.DeviceControlsSettingsDetailsView
import com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice.GetWidgetItemsResponse
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemInfo
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Implementation of [DeviceControlsSettingsDetailsPresenter]
 */
class DeviceControlsSettingsDetailsPresenterImpl(
    application: AlarmApplication,
    private val msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val systemInfo: SystemInfo,
    private val deviceControlsPreferencesAdapter: DeviceControlsPreferencesAdapter =
        DeviceControlsPreferencesAdapter(
            application.context,
            msaManager.loadDefaultCustomerId(),
            application.sessionInfoAdapter.hasPasscodeOrBiometrics()
        )
) : AlarmPresenterImpl<DeviceControlsSettingsDetailsView, DeviceControlClient>(
    application,
    msaManager,
    requestProcessor
), DeviceControlsSettingsDetailsPresenter {

    /**
     * Becomes true once a widget items response has been handled, even if it yields no rows. This
     * is how loading is told apart from an empty result.
     */
    private var availableDevicesLoaded = false
    /**
     * Rows from the last handled response; empty before any response arrives.
     */
    private var availableDeviceTypes: List<DeviceControlsSettingsSwitchRowItem> = emptyList()

    override fun createClient(): DeviceControlClientImpl {
        return DeviceControlClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this,
            mAlarmApplication.uberPollingManager
        )
    }

    override fun onCreate() {
        super.onCreate()

        // Sent once, when the presenter is created. If client is null nothing is requested,
        // availableDevicesLoaded stays false, and an enabled system keeps showing the progress bar
        // on start.
        client?.sendGetWidgetItemsRequest(systemInfo.customerId, WidgetDeviceInclusionData(msaManager, systemInfo.customerId))
    }

    override fun onStart() {
        super.onStart()

        // Only the first matching branch runs, in order. For example, an enabled system with a
        // loaded but empty list skips the first branch and shows the no-devices message. A
        // disabled system under the limit matches no branch.
        when {
            isSystemEnabled() && availableDevicesLoaded && availableDeviceTypes.isNotEmpty() -> {
                // There are available device types to enable
                view?.displayDeviceTypes(isPasscodeOrBiometricsEnabled())
            }
            isSystemEnabled() && availableDevicesLoaded -> {
                // There are no available device types
                view?.displayNoAvailableDeviceTypes(isPasscodeOrBiometricsEnabled())
            }
            isSystemEnabled() -> {
                // Device types are still loading
                view?.displayProgressBar()
            }
            !isSystemEnabled() && isMsaLimitReached() -> {
                // System is not enabled and cannot be enabled due to MSA limit
                view?.displayMsaLimitMessage()
            }
        }

        // Runs after whichever branch matched, or none, so the toggle state and unit description
        // are set on every start.
        view?.initializeUi(isSystemEnabled(), systemInfo.unitDescription)
    }

    override fun onResume() {
        super.onResume()

        // If device types are already loaded, show them now rather than display progress bar
        if (availableDevicesLoaded) {
            // Sends the cached rows again, so a view that was absent or recreated when
            // updateAvailableDevices ran still receives them.
            view?.showAvailableDeviceTypes(availableDeviceTypes)
        }
    }

    override fun toggleSystemEnabled() {
        // Turning off is always allowed. Turning on is refused once five systems are enabled; in
        // that case nothing is stored or logged, but updateUi still runs.
        if (isSystemEnabled()) {
            // The adapter also removes this customer's lock screen device types, so re-enabling
            // starts with none selected.
            deviceControlsPreferencesAdapter.disableDeviceControlsForSystem(systemInfo.customerId)
            // A null device type makes logSettingsToggle report the generic Device Controls
            // feature name.
            logSettingsToggle(null, false, ADC_ANALYTICS_ACTION_TOGGLE_DEVICE_CONTROLS)
        } else if (!isMsaLimitReached()) {
            deviceControlsPreferencesAdapter.enableDeviceControlsForSystem(systemInfo.customerId)
            logSettingsToggle(null, true, ADC_ANALYTICS_ACTION_TOGGLE_DEVICE_CONTROLS)
        }

        updateUi()
    }

    override fun updateUi() {
        // Passes whether any rows exist, not whether they have loaded, so before the response this
        // reports the same as an empty result.
        view?.updateUi(availableDeviceTypes.isNotEmpty(), isPasscodeOrBiometricsEnabled())
    }

    /**
     * Navigate to intro screens
     */
    override fun onIntroClick() {
        view?.startIntroFragment()
    }

    private fun isSystemEnabled(): Boolean {
        // Reads the stored set on every call, so it reflects earlier toggles. If nothing is stored
        // yet, the adapter's fallback includes the default customer only when no passcode or
        // biometrics was set at the adapter's construction.
        return deviceControlsPreferencesAdapter.getEnabledSystems().contains(systemInfo.customerId)
    }

    private fun isMsaLimitReached(): Boolean {
        // Counts every enabled customer, this one included. With five enabled the limit holds for
        // a sixth system, but toggleSystemEnabled checks isSystemEnabled first, so an enabled
        // system can still be turned off.
        return deviceControlsPreferencesAdapter.getEnabledSystems().size >= 5
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)

        // Responses of other types are handled by the base class only.
        if (response is GetWidgetItemsResponse) {
            updateAvailableDevices(response)
        }
    }

    /**
     * Called after a GetWidgetItemRequest is returned
     *
     * Filters the available devices based on user permissions and marks that
     * the available devices have been loaded
     */
    private fun updateAvailableDevices(response: GetWidgetItemsResponse) {
        // This local list shadows the field. It is stored in the field only after all four checks,
        // at the end.
        val availableDeviceTypes = mutableListOf<DeviceControlsSettingsSwitchRowItem>()

        //Lock
        if (response.locksList.isNotEmpty()
            && msaManager.accountHasWritePermission(systemInfo.customerId, PermissionEnum.LOCKS_IN_APP)
        ) {
            // Each type needs both a non-empty list in the response and write permission for this
            // customer. Rows are added in lock, scene, light, garage order, and that is the order
            // handed to the view.
            availableDeviceTypes.add(
                DeviceControlsSettingsSwitchRowItem(
                    rowTitleResource = R.string.menu_locks,
                    rowGlyphResource = R.drawable.icn_lock,
                    deviceType = DeviceControlDeviceTypeEnum.LOCK
                )
            )
        }

        // Scenes
        if (response.actionSetsList.isNotEmpty()
            && msaManager.accountHasWritePermission(systemInfo.customerId, PermissionEnum.EXECUTE_ACTIONS)
        ) {
            availableDeviceTypes.add(
                DeviceControlsSettingsSwitchRowItem(
                    rowTitleResource = R.string.action_set_title,
                    rowGlyphResource = R.drawable.icn_scenes_alias,
                    deviceType = DeviceControlDeviceTypeEnum.SCENE
                )
            )
        }

        // Lights
        if (response.lightList.isNotEmpty()
            && msaManager.accountHasWritePermission(systemInfo.customerId, PermissionEnum.LIGHTS_IN_APP)
        ) {
            availableDeviceTypes.add(
                DeviceControlsSettingsSwitchRowItem(
                    rowTitleResource = R.string.dialog_lights,
                    rowGlyphResource = R.drawable.icn_scenes_light,
                    deviceType = DeviceControlDeviceTypeEnum.LIGHT
                )
            )
        }

        // Garage Doors
        if (response.garageDoorsList.isNotEmpty()
            && msaManager.accountHasWritePermission(systemInfo.customerId, PermissionEnum.GARAGE_DOORS)
        ) {
            availableDeviceTypes.add(
                DeviceControlsSettingsSwitchRowItem(
                    rowTitleResource = R.string.menu_garage,
                    rowGlyphResource = R.drawable.icn_feature_garage,
                    deviceType = DeviceControlDeviceTypeEnum.GARAGE_DOOR
                )
            )
        }

        // Set even when no row was added, which lets onStart show the no-devices message instead
        // of the progress bar.
        this.availableDevicesLoaded = true
        this.availableDeviceTypes = availableDeviceTypes

        view?.showAvailableDeviceTypes(this.availableDeviceTypes)
    }

    override fun canControlFromLockScreen(deviceType: DeviceControlDeviceTypeEnum): Boolean {
        // Compares against the enum names stored under this customer. These persist until
        // disableDeviceControlsForSystem clears them.
        return deviceControlsPreferencesAdapter.getEnabledDeviceTypes(systemInfo.customerId).contains(deviceType)
    }

    /**
     * The switch state is written for this customer by enum name, then logged with the device type
     * so analytics receive that type's own feature name.
     */
    override fun setCanControlFromLockScreen(deviceType: DeviceControlDeviceTypeEnum, enabled: Boolean) {
        if (enabled) {
            deviceControlsPreferencesAdapter.enableCanControlFromLockScreen(systemInfo.customerId, deviceType)
            logSettingsToggle(deviceType, true, ADC_ANALYTICS_ACTION_TOGGLE_LOCK_SCREEN)
        } else {
            deviceControlsPreferencesAdapter.disableCanControlFromLockScreen(systemInfo.customerId, deviceType)
            logSettingsToggle(deviceType, false, ADC_ANALYTICS_ACTION_TOGGLE_LOCK_SCREEN)
        }
    }

    private fun logSettingsToggle(
        deviceType: DeviceControlDeviceTypeEnum?,
        enabled: Boolean,
        action: String
    ) {
        // Maps the device type to its analytics feature name. Null, as passed from
        // toggleSystemEnabled, falls through to the generic name.
        val featureType = when (deviceType) {
            DeviceControlDeviceTypeEnum.LOCK -> DEVICE_CONTROLS_LOCK
            DeviceControlDeviceTypeEnum.SCENE -> DEVICE_CONTROLS_SCENE
            DeviceControlDeviceTypeEnum.LIGHT -> DEVICE_CONTROLS_LIGHT
            DeviceControlDeviceTypeEnum.GARAGE_DOOR -> DEVICE_CONTROLS_GARAGE
            else -> DEVICE_CONTROLS
        }

        // The new switch state is sent as an extra parameter, formatted by trueFalseString.
        ADCAnalyticsUtils.feature(
            featureName = featureType,
            externalLocationName = ADC_ANALYTICS_DEVICE_CONTROL_SETTINGS,
            eventName = action,
            additionalParameters = hashMapOf(
                Pair(ADC_ANALYTICS_ENABLED, ADCAnalyticsUtilsActions.trueFalseString(enabled))
            )
        )
    }

    private fun isPasscodeOrBiometricsEnabled(): Boolean {
        // Read fresh from the session on every call. The default preferences adapter instead
        // received this value once, at construction, where it fixed that adapter's default system
        // set.
        return mAlarmApplication.sessionInfoAdapter.hasPasscodeOrBiometrics()
    }

    /**
     * Feature, location, parameter and event names sent with each toggle event by
     * logSettingsToggle.
     */
    companion object {
        private const val DEVICE_CONTROLS = "Device Controls"
        private const val DEVICE_CONTROLS_LOCK = "Locks"
        private const val DEVICE_CONTROLS_SCENE = "Scenes"
        private const val DEVICE_CONTROLS_LIGHT = "Lights"
        private const val DEVICE_CONTROLS_GARAGE = "Garage Doors"
        private const val ADC_ANALYTICS_DEVICE_CONTROL_SETTINGS = "Device Controls Settings"
        private const val ADC_ANALYTICS_ENABLED = "Enabled"
        private const val ADC_ANALYTICS_ACTION_TOGGLE_DEVICE_CONTROLS = "Toggle Device Controls"
        private const val ADC_ANALYTICS_ACTION_TOGGLE_LOCK_SCREEN = "Toggle Device Controls for Lock Screen"
    }
}
