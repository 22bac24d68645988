package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import android.os.Bundle

import androidx.annotation.StringRes

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.HeatAndCoolPresetCollection
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.SmartSchedulesPresetCollection
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.TempSensorRecyclerViewPresentable
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatSchedulePresentable
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatSchedulesPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

import java.util.ArrayList

/**
 * Handles the thermostat schedules view
 */
interface ThermostatSchedulesView : AlarmView<ThermostatSchedulesPresenter> {

    /**
     * Sets the contents of the away row.
     *
     * @param presetList  the list of present temperatures to use to populate the away setpoints (heat and cool)
     * @param setpointTypeSelected   the value of the selected setpoint type to use to populate the away setpoints (heat and cool)
     */
    fun setAwaySetpoints(presetList: HeatAndCoolPresetCollection, setpointTypeSelected: Double)

    /**
     * Sets the contents of the sleep row.
     *
     * @param presetList  the list of present temperatures to use to populate the sleep setpoints (heat and cool)
     * @param setpointTypeSelected   the value of the selected setpoint type to use to populate the sleep setpoints (heat and cool)
     */
    fun setSleepSetpoints(presetList: HeatAndCoolPresetCollection, setpointTypeSelected: Double)

    /**
     * Sets the contents of the home row.
     *
     * @param presetList  the list of present temperatures to use to populate the home setpoints (heat and cool)
     * @param setpointTypeSelected   the value of the selected setpoint type to use to populate the home setpoints (heat and cool)
     */
    fun setHomeSetpoints(presetList: HeatAndCoolPresetCollection, setpointTypeSelected: Double)

    /**
     * Updates the visibility and text within the heat, cool, and schedule subText fields
     */
    fun populateThermostatScheduleSubtext(heatSubtext: String, coolSubtext: String, scheduleSubtext: String)

    /**
     * Used to adjust row visibility for a thermostat that uses basic programming.
     *
     */
    fun setVisibilityForBasicSchedule()

    /**
     * Used to adjust row visibility for a thermostat that uses manual programming.
     *
     */
    fun setVisibilityForManualSchedule()

    /**
     * Used to adjust row visibility for a thermostat that uses smart programming.
     *
     */
    fun setVisibilityForSmartSchedule()

    /**
     * Sets the visibility for the peak protect row
     */
    fun setVisibilityForPeakProtectRow(isVisible: Boolean, @StringRes stringId: Int, isEnabled: Boolean)

    /*
     * Sets the enabled state rows on the thermostat view
     */
    fun setButtonDimsForWriteAccess()

    /**
     * Shows the thermostat schedule selection dialog with the settings defined in the arguments
     * @param dialogArguments the set of arguments to use in the dialog
     */
    fun showScheduleSelectionDialog(dialogArguments: Bundle?)

    /**
     * Launches the thermostat schedule edit fragment
     * @param selectedSchedule the schedule that the user selected
     */
    fun launchScheduleEditFragment(selectedSchedule: ThermostatSchedulePresentable)

    /**
     * Starts the configurable WebView
     */
    fun startGlobalPresenceExplainerWebview()

    /**
     * Launches the thermostat schedules setpoint edit fragment. Setpoint editing is supported only for smart thermostats.
     * @param smartScheduleType the ID of the type of smart schedule selected
     * @param setpointPresetCollection the collection of setpoints to use
     * @param presetToEdit the ID indicating the the user wishes to edit
     * @param tempSensorRecyclerViewPresentables all of the information needed by the recycler view to draw when the page loads
     */
    fun launchScheduleSetpointEditFragment(
        smartScheduleType: Int,
        setpointPresetCollection: SmartSchedulesPresetCollection,
        presetToEdit: Int,
        tempSensorRecyclerViewPresentables: ArrayList<TempSensorRecyclerViewPresentable>
    )

    /**
     * Launches the basic smart schedules activity to the desired item
     * @param scheduleActivityMode ID of the mode to show
     */
    fun launchSmartSchedulesActivityPage(scheduleActivityMode: Int)
}
