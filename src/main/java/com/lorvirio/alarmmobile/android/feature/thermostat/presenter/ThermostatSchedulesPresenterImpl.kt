/*
 * Presenter for a thermostat's schedule screen. It builds the schedule-choice list, checks
 * permissions before the view opens an editor, sends mode changes through the thermostat client,
 * and draws setpoints and paired-sensor subtext on the view. It keeps three pieces of state:
 * currentThermostat, a preset collection built from that thermostat, and tempSensors. updateView,
 * run from onStart, reads all three. A setpoint-presets response triggers a thermostat-list fetch,
 * and that list response replaces the three without redrawing the view itself.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.PeakProtectSubscriptionStatusEnum
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.SmartSchedulesPresetCollection
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.TempSensorRecyclerViewPresentable
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatProgrammingModeEnum
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatSchedulePresentable
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatTemperatureModeEnum
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClient
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClientImpl
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatRequestBuilderImpl
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatRequestListenerBuilderImpl
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.SmartSchedulesBetaReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatViewChangeSchedulesWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatSchedulesView
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.SetThermostatSetpointPresetsResponse
import com.lorvirio.alarmmobile.android.fragment.dialog.ThermostatScheduleChoiceItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

import kotlin.math.roundToInt

/**
 * tempSensors is a var because each thermostat-list response replaces it; the other constructor
 * parameters go to the base presenter.
 */
class ThermostatSchedulesPresenterImpl(application: AlarmApplication,
                                       currentThermostat: ThermostatItem?,
                                       private var tempSensors: ArrayList<RemoteTemperatureSensorItem>,
                                       msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
                                       requestProcessor: IRequestProcessor = RequestProcessor())
    : AlarmPresenterImpl<ThermostatSchedulesView, ThermostatClient>(application, msaManager, requestProcessor), ThermostatSchedulesPresenter {

    /**
     * Builds the presenter from the cached thermostat list. If nothing is cached or no thermostat
     * has the id, the thermostat is null and the sensor list is empty, so most click handlers
     * below do nothing.
     */
    constructor(alarmApplication: AlarmApplication, thermostatId: Int)
            : this(alarmApplication,
            alarmApplication.getCachedResponse(GetThermostatsListResponse::class.java)?.thermostatsList?.firstOrNull { it.id == thermostatId },
            alarmApplication.getCachedResponse(GetThermostatsListResponse::class.java)?.remoteTemperatureSensorsList ?: ArrayList())

    /**
     * Replaced by updatePresetCollection, or rebuilt whenever updateThermostatValues installs a
     * new thermostat.
     */
    private var smartSchedulesPresetCollection = SmartSchedulesPresetCollection(currentThermostat)
    private var currentThermostat: ThermostatItem? = currentThermostat
    private var rtsDevices: List<TempSensorRecyclerViewPresentable> = listOf()

    //region ThermostatSchedulesPresenter implementation
    override fun getScheduleSelectionItems(): ArrayList<ThermostatScheduleChoiceItem> {
        // Smart is listed first, and only with the beta read permission; Basic and Off always
        // follow. An item is marked selected when its mode value equals the thermostat's
        // programmingMode, so a null thermostat gives no selected item.
        val scheduleItems = ArrayList<ThermostatScheduleChoiceItem>()
        if (hasSufficientPermissions(SmartSchedulesBetaReadPermissionChecker()))
            scheduleItems.add(ThermostatScheduleChoiceItem(resources.getString(R.string.smart), resources.getString(R.string.smart_schedule_description),
                    currentThermostat?.programmingMode == ThermostatProgrammingModeEnum.SMART_SCHEDULE_MODE.value, ThermostatProgrammingModeEnum.SMART_SCHEDULE_MODE.value))
        scheduleItems.add(ThermostatScheduleChoiceItem(resources.getString(R.string.basic), resources.getString(R.string.basic_schedule_description),
                currentThermostat?.programmingMode == ThermostatProgrammingModeEnum.SCHEDULE_MODE.value, ThermostatProgrammingModeEnum.SCHEDULE_MODE.value))
        scheduleItems.add(ThermostatScheduleChoiceItem(resources.getString(R.string.off), resources.getString(R.string.no_schedule_description),
                currentThermostat?.programmingMode == ThermostatProgrammingModeEnum.MANUAL_MODE.value, ThermostatProgrammingModeEnum.MANUAL_MODE.value))
        return scheduleItems
    }

    override fun onSmartScheduleMainSelectionClicked(bundle: Bundle?) {
        // Without schedule write permission the click is ignored.
        if (hasSufficientPermissions(ThermostatViewChangeSchedulesWritePermissionChecker())) {
            view?.showScheduleSelectionDialog(bundle)
        }
    }

    override fun onSmartSchedulesActivityClicked() {
        currentThermostat?.let { view?.launchSmartSchedulesActivityPage(it.id) }
    }

    override fun updatePresetCollection(presetCollection: SmartSchedulesPresetCollection) {
        // Only stores the collection; the view shows it at the next updateView.
        smartSchedulesPresetCollection = presetCollection
    }

    override fun onScheduleSetpointEditClicked(setpointType: Int) {
        currentThermostat?.let {
            if (hasSufficientPermissions(ThermostatViewChangeSchedulesWritePermissionChecker())) {
                // The sensor list passed here is built for the same setpoint type, so pairing
                // flags match the setpoint being edited.
                view?.launchScheduleSetpointEditFragment(setpointType, smartSchedulesPresetCollection, it.id, createRtsList(setpointType))
            }
        }
    }

    override fun onBasicScheduleEditClicked(scheduleType: Int) {
        currentThermostat?.let {
            val presetState = ThermostatSchedulePresentable(it.thermostatName, it.id, scheduleType, it.tempUnits, it.setpointStepValue, it.supportsCustomSetpointInSchedules)
            view?.launchScheduleEditFragment(presetState)
        }
        // Runs even when there is no thermostat, so the edit is tracked although nothing was
        // opened.
        trackScheduleEdit(scheduleType)
    }

    override fun changeThermostatScheduleMode(mode: Int) {
        currentThermostat?.let {
            // Aux heat counts as heat for the request.
            val isHeat = it.temperatureMode == ThermostatTemperatureModeEnum.HEAT_MODE.value || currentThermostat?.temperatureMode == ThermostatTemperatureModeEnum.AUX_HEAT_MODE.value
            val thermostatScheduleState = ThermostatUtils.buildDesiredThermostatState(it.acSetBack, it.heaterSetBack, mode, it.temperatureMode, it.currentFanMode, false)
            // If buildDesiredThermostatState returns null, the !! throws before the local mode
            // update and the tracking call.
            client?.setThermostatModeRequest(ThermostatRequestBuilderImpl(mAlarmApplication.selectedCustomerId, it.id), ThermostatRequestListenerBuilderImpl(), isHeat, thermostatScheduleState!!, false)
            // The new mode is written to the thermostat and view in this same call, not from any
            // response handled in onUpdate.
            updateScheduleType(mode)
            trackScheduleChange(mode)
        }
    }
    //endregion

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        // The base presenter handles the response before the thermostat-specific branches.
        super.onUpdate(response, bundle)
        // A setpoint-presets response only triggers a fresh thermostat-list request, and the
        // GetThermostatsListResponse branch then reloads the state from that list.
        when (response) {
            is GetThermostatsListResponse -> {
                // With no current thermostat the id is null and nothing matches, so only the
                // sensor list is refreshed.
                val thermostat = response.thermostatsList.firstOrNull { it.id == currentThermostat?.id }
                if (thermostat != null)
                    updateThermostatValues(thermostat)
                // Sensors are replaced even when no matching thermostat was found.
                tempSensors = response.remoteTemperatureSensorsList
            }
            is SetThermostatSetpointPresetsResponse ->
                client?.getThermostatListRequest(mMsaManager, ThermostatRequestBuilderImpl(mAlarmApplication.selectedCustomerId), null, true, true)
        }
    }

    override fun dialogFinished(requestCode: Int, resultCode: Int) {
        if (requestCode == 9 && resultCode != 3) {
            view?.startGlobalPresenceExplainerWebview()
            ADCAnalyticsUtils.feature("Thermostat_Schedules", "Feature Screen", "Presence_State_Settings")
        }
    }

    override fun onStart() {
        super.onStart()
        updateView()
    }

    override fun updateView() {
        // Null falls to the else branch, which calls this again with the stored programmingMode.
        // That redraws visibility without changing the mode, and does nothing when the stored mode
        // is null too.
        updateScheduleType(null)
        generateScheduleSetpoints()
        updateThermostatScheduleSubtext()
        updateViewBasedOnWritePermissions()
    }

    //region Helpers
    // Setpoint types: 1 = away, 2 = home, 3 = sleep
    fun generateScheduleSetpoints() {
        // Each row gets the heat and cool presets for its setpoint type plus the collection's step
        // value.
        smartSchedulesPresetCollection.let {
            view?.setAwaySetpoints(it.getHeatAndCoolPresetForSetpointType(1), it.setpointStepValue)
            view?.setSleepSetpoints(it.getHeatAndCoolPresetForSetpointType(3), it.setpointStepValue)
            view?.setHomeSetpoints(it.getHeatAndCoolPresetForSetpointType(2), it.setpointStepValue)
        }
    }

    private fun updateThermostatValues(currentThermostat: ThermostatItem) {
        this.currentThermostat = currentThermostat
        // Rebuilding from the new thermostat discards any collection set through
        // updatePresetCollection.
        this.smartSchedulesPresetCollection = SmartSchedulesPresetCollection(this.currentThermostat)
    }

    /**
     * The metric location falls back to an empty string when no view is attached.
     */
    override fun createClient() : ThermostatClientImpl =
            ThermostatClientImpl(mAlarmApplication, mRequestProcessor, this, true, view?.viewMetricLocation ?: "")

    fun createRtsList(setpointType: Int): ArrayList<TempSensorRecyclerViewPresentable> {
        val rtsList = ArrayList<TempSensorRecyclerViewPresentable>()
        // With no remote sensors the list is empty, and the thermostat itself is not listed
        // either.
        if (tempSensors.isEmpty()) return rtsList

        // An unknown setpoint type gives an empty paired list, so no entry is marked paired.
        val pairedRtsList = when (setpointType) {
            1 -> smartSchedulesPresetCollection.pairedTempSensorsAway
            2 -> smartSchedulesPresetCollection.pairedTempSensorsHome
            3 -> smartSchedulesPresetCollection.pairedTempSensorsSleep
            else -> listOf()
        }
        currentThermostat?.let {
            // The thermostat comes first, with the fourth argument true and its
            // currentTemperature; each remote sensor follows with false and its
            // currentTempConverted.
            rtsList.add(TempSensorRecyclerViewPresentable(
                    it.id, pairedRtsList?.contains(it.id) ?: false, it.name, true, roundTemperatureToStringWithDegreeSymbol(it.currentTemperature)))
        }
        // map is used only for its side effect of appending to rtsList.
        tempSensors.map {
            rtsList.add(TempSensorRecyclerViewPresentable(it.id, pairedRtsList?.contains(it.id) ?: false, it.name, false, roundTemperatureToStringWithDegreeSymbol(it.currentTempConverted)))
        }
        return rtsList
    }

    fun generateModeRtsSubtext(mode: Int): String {
        // Any mode other than 2 or 3 is treated as away.
        val pairedTempSensors = when(mode) {
            2 -> smartSchedulesPresetCollection.pairedTempSensorsHome
            3 -> smartSchedulesPresetCollection.pairedTempSensorsSleep
            else -> smartSchedulesPresetCollection.pairedTempSensorsAway
        }

        if(pairedTempSensors.isEmpty()) return ""

        // The thermostat's name wins when it is paired. Otherwise the name comes from the first
        // paired id's sensor, or is empty when no sensor has that id.
        var deviceText = if (pairedTempSensors.any { it == currentThermostat?.id }) {
            currentThermostat?.name
        } else {
            val firstId = pairedTempSensors.firstOrNull()
            tempSensors.firstOrNull { firstId != null && it.id == firstId }?.name ?: ""
        }
        // Example: paired ids [thermostat, sensor A, sensor B] give the thermostat's name
        // formatted with a count of 2 through paired_temp_sensor_subtext. A single paired id
        // leaves the bare name.
        val numRemainingSensors = pairedTempSensors.count() - 1
        if(numRemainingSensors > 0) {
            deviceText = resources.getString(R.string.paired_temp_sensor_subtext, deviceText, numRemainingSensors)
        }
        // A null thermostat name becomes an empty string.
        return deviceText ?: ""
    }

    private fun updateScheduleType(integer: Int?) {
        // The peak-protect row is refreshed only for a non-null mode; the null path reaches it
        // through the recursive call with the stored mode.
        integer?.let { updatePeakProtectVisibility(it) }
        when (integer) {
            ThermostatProgrammingModeEnum.MANUAL_MODE.value -> {
                currentThermostat?.programmingMode = ThermostatProgrammingModeEnum.MANUAL_MODE.value
                view?.setVisibilityForManualSchedule()
            }
            ThermostatProgrammingModeEnum.SCHEDULE_MODE.value -> {
                currentThermostat?.programmingMode = ThermostatProgrammingModeEnum.SCHEDULE_MODE.value
                view?.setVisibilityForBasicSchedule()
            }
            ThermostatProgrammingModeEnum.SMART_SCHEDULE_MODE.value -> {
                currentThermostat?.programmingMode = ThermostatProgrammingModeEnum.SMART_SCHEDULE_MODE.value
                view?.setVisibilityForSmartSchedule()
            }
            else -> if (integer != currentThermostat?.programmingMode) updateScheduleType(currentThermostat?.programmingMode)
        }
    }

    private fun updatePeakProtectVisibility(integer: Int) {
        currentThermostat?.let {
            // Manual mode always hides the row.
            if (integer == ThermostatProgrammingModeEnum.MANUAL_MODE.value) {
                view?.setVisibilityForPeakProtectRow(false, it.id, false)
            } else {
                // Enabled shows the row with the third flag true, Disabled shows it with false,
                // and any other or null status hides it.
                when(currentThermostat?.peakProtectSubscriptionStatusEnum) {
                    PeakProtectSubscriptionStatusEnum.Enabled -> view?.setVisibilityForPeakProtectRow(true, it.id, true)
                    PeakProtectSubscriptionStatusEnum.Disabled -> view?.setVisibilityForPeakProtectRow(true, it.id, false)
                    else -> view?.setVisibilityForPeakProtectRow(false, it.id, false)
                }
            }
        }
    }

    private fun updateThermostatScheduleSubtext() {
        // Arguments are passed in the order home (2), away (1), sleep (3).
        view?.populateThermostatScheduleSubtext(
                generateModeRtsSubtext(2),
                generateModeRtsSubtext(1),
                generateModeRtsSubtext(3))
    }

    private fun updateViewBasedOnWritePermissions() {
        // There is no else branch, so without write permission the view's buttons are left as they
        // are.
        if (hasSufficientPermissions(ThermostatViewChangeSchedulesWritePermissionChecker()))
            view?.setButtonDimsForWriteAccess()
    }

    /**
     * With a 0.5 step, 71.3 becomes 142.6, rounds to 143, and is formatted as 71.5. With any other
     * step, 71.3 rounds to 71 and is formatted as 71.0.
     */
    private fun roundTemperatureToStringWithDegreeSymbol(currentValue: Double): String =
            if (currentThermostat?.setpointStepValue == 0.5) resources.getString(R.string.x_degrees, (currentValue * 2).roundToInt() / 2.0)
            else resources.getString(R.string.x_degrees, currentValue.roundToInt().toDouble())

    private fun trackScheduleChange(type: Int) {
        // An unknown mode is logged as the literal string "null".
        val scheduleType = when(type) {
            ThermostatProgrammingModeEnum.MANUAL_MODE.value -> "Manual"
            ThermostatProgrammingModeEnum.SCHEDULE_MODE.value -> "Basic"
            ThermostatProgrammingModeEnum.SMART_SCHEDULE_MODE.value -> "Smart"
            else -> "null"
        }
        val parameterMap = HashMap<String, String>()
        parameterMap["Schedule Type"] = scheduleType
        ADCAnalyticsUtils.feature("Thermostats", "Feature Screen", "Change Schedule", parameterMap)
    }

    private fun trackScheduleEdit(mode: Int) {
        // Any value other than the heat-mode value is logged as "Cool".
        val modeName = if (mode == ThermostatTemperatureModeEnum.HEAT_MODE.value) "Heat" else "Cool"
        val parameterMap = HashMap<String, String>()
        parameterMap["Custom Schedule Mode"] = modeName
        ADCAnalyticsUtils.feature("Thermostats", "Feature Screen", "Edit Schedule", parameterMap)
    }
    //endregion
}
