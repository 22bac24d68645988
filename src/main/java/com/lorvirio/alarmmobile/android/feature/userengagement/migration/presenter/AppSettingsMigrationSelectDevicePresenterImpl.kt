/*
 * Drives the migration wizard page where the user picks which earlier device's settings to carry
 * over. loadRadioButtonsLayoutData reads the device list from the shared flow controller and shows
 * it as labelled radio options. setFlowController must supply that controller before anything else
 * runs. A pick is written back to the controller and remembered as an index. continueButtonPressed
 * records the device type and clears the success flag of the service the chosen device lacks, then
 * advances the controller and swaps in its next fragment; back steps the controller back.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingsMigrationDeviceTypeEnum
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingsMigrationFlowController
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.PushGeoDevice
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingsMigrationSelectDeviceView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class AppSettingsMigrationSelectDevicePresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) : AlarmPresenterImpl<AppSettingsMigrationSelectDeviceView, AlarmNoClient>(application, msaManager, requestProcessor),
    AppSettingsMigrationSelectDevicePresenter {

    /**
     * Shared wizard state supplied by setFlowController; every other method here reads it, so it
     * must be set before the page loads or any button is handled.
     */
    private lateinit var flowController: AppSettingsMigrationFlowController
    /**
     * Position of the chosen device in the flow controller's list, or -1 while nothing is chosen;
     * onResume keeps Continue disabled while it is negative, and the radio list preselects it.
     */
    private var lastSelection: Int = -1
    /**
     * Set only by the radio callback and read by continueButtonPressed, so Continue must not be
     * pressed before a device is chosen.
     */
    private lateinit var selectedPushGeoDevice: PushGeoDevice

    override fun createClient() = AlarmNoClientImpl()

    override fun loadRadioButtonsLayoutData() {
        val pushGeoDevices = flowController.getPushGeoDevicesList()
            ?.let { getFilteredDevices(it) }

        if (pushGeoDevices != null) {
            // Writes the filtered list back so the index computed in the selection callback lines
            // up with the options shown.
            flowController.setPushGeoDevicesList(pushGeoDevices)
            val pushGeoDeviceArr = pushGeoDevices.map {
                val textLabel = it.deviceName
                // Any type that is not one of the three listed cases, including a null result,
                // falls back to the push-device label.
                val asmdte = AppSettingsMigrationDeviceTypeEnum.fromInt(it.deviceType)
                val radioIconGreyId = when (asmdte) {
                    AppSettingsMigrationDeviceTypeEnum.PUSH_DEVICE -> {
                        R.string.app_setting_migration_push_device_new_line_grey
                    }
                    AppSettingsMigrationDeviceTypeEnum.GEO_DEVICE -> {
                        R.string.app_setting_migration_geo_device_new_line_grey
                    }
                    AppSettingsMigrationDeviceTypeEnum.PUSH_AND_GEO_DEVICE -> {
                        R.string.app_setting_migration_push_geo_device_new_line_grey
                    }
                    else -> {
                        R.string.app_setting_migration_push_device_new_line_grey
                    }
                }
                // Each option pairs the device name with a string resource id; the view gets these
                // pairs and the devices themselves in the same order, so a tap can hand back the
                // matching PushGeoDevice.
                Pair(textLabel, radioIconGreyId)
            }

            getView()?.let { view ->
                view.showRadioList(pushGeoDeviceArr, pushGeoDevices.toTypedArray(), lastSelection) { selectedValue ->
                    selectedPushGeoDevice = selectedValue as PushGeoDevice
                    flowController.setSelectedDevice(selectedPushGeoDevice)

                    // indexOfFirst matches by equality in the stored list, e.g. tapping the third
                    // option gives 2; it yields -1 if nothing matches and 0 when the list is null.
                    lastSelection = flowController.getPushGeoDevicesList()?.indexOfFirst { it == selectedPushGeoDevice } ?: 0

                    view.enableContinueButton(true)
                    view.focusContinueButton()
                }
                // Returning here leaves the error log below for runs where no list was shown.
                return
            }
        }
        BaseLogger.e("AppSettingsMigration wizard found null for list of pushGeoDevices.")
    }

    override fun setFlowController(flowController: AppSettingsMigrationFlowController) {
        this.flowController = flowController
    }

    override fun onResume() {
        super.onResume()
        getView()?.let {
            it.showToolbarBackButton()
            if(lastSelection < 0){
                it.enableContinueButton(false)
            }
        }
    }

    override fun continueButtonPressed() {
        flowController.setSelectedDeviceType(AppSettingsMigrationDeviceTypeEnum.fromInt(selectedPushGeoDevice.deviceType))
        val asmdte: AppSettingsMigrationDeviceTypeEnum? = AppSettingsMigrationDeviceTypeEnum.fromInt(selectedPushGeoDevice.deviceType)
        // A push-only device clears the geo success flag and marks no geo services; a geo-only
        // device clears the push flag; both kinds mark geo services; any other type changes
        // neither flag.
        when (asmdte) {
            AppSettingsMigrationDeviceTypeEnum.PUSH_DEVICE -> {
                flowController.geoSucceeded = false
                flowController.setPreviousDeviceHasGeoServices(false)
            }
            AppSettingsMigrationDeviceTypeEnum.GEO_DEVICE -> {
                flowController.pushSucceeded = false
                flowController.setPreviousDeviceHasGeoServices(true)
            }
            AppSettingsMigrationDeviceTypeEnum.PUSH_AND_GEO_DEVICE -> {
                flowController.setPreviousDeviceHasGeoServices(true)
            }
            else -> {}
        }

        // Resetting to -1 means that coming back to this page disables Continue again in onResume
        // until a new pick is made.
        lastSelection = -1
        flowController.goToNextPage()
        getView()?.goToNextFragment(flowController.getFragment())
    }

    override fun handleBackButton(): Boolean {
        // Steps the shared controller back before popping, so its page position matches the
        // fragment shown; returning true marks the back press as handled.
        flowController.goBackAPage()
        getView()?.popBackStack()
        return true
    }

    /**
     * Returns the list of pushGeoDevices unchanged.
     * @param pushGeoDevices List of unmodified devices from the API
     */
    private fun getFilteredDevices(pushGeoDevices: List<PushGeoDevice>): List<PushGeoDevice> {

        return pushGeoDevices
    }
}
