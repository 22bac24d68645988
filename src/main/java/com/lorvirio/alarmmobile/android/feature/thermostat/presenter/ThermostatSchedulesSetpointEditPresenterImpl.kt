/*
 * Drives a screen that edits the heat and cool setpoints of one schedule preset, chosen by page
 * type, and the remote temperature sensors paired with it. Each arrow press runs the same
 * range-and-step check the arrows are enabled by, mutates the preset in place, then redraws the
 * value, arrow states and buffer warning. Sensor taps flip the checked flag in the params list and
 * add or remove the id in the collection's list for this page type. Saving sends the preset and
 * the joined sensor ids through the client, posts the collection to a mailbox, and may log an
 * analytics event; onStart draws the initial state.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.presenter

import android.content.Context
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatSchedulesClient
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatSchedulesClientImpl
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatSchedulesSetpointEditView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Implementation for the presenter in this MVP
 *
 * @param thermostatSchedulesSetpointEditParams An object containing parameters for the page
 */
class ThermostatSchedulesSetpointEditPresenterImpl(
    private val thermostatSchedulesSetpointEditParams: ThermostatSchedulesSetpointEditParams
) : AlarmPresenterImpl<ThermostatSchedulesSetpointEditView, ThermostatSchedulesClient>(
    thermostatSchedulesSetpointEditParams.application,
    thermostatSchedulesSetpointEditParams.msaManager,
    thermostatSchedulesSetpointEditParams.requestProcessor
), ThermostatSchedulesSetpointEditPresenter {

    /**
     * Fetched once for the page type and mutated in place by every arrow handler, then sent on
     * save. It reads presetCollection from the params because Kotlin runs property initializers in
     * declaration order, so the presetCollection field below is not yet assigned here.
     */
    private var currentHeatAndCoolPreset = thermostatSchedulesSetpointEditParams.presetCollection.getHeatAndCoolPresetForSetpointType(thermostatSchedulesSetpointEditParams.setpointPageType)
    private val presetCollection = thermostatSchedulesSetpointEditParams.presetCollection
    /**
     * Sticky flag: once the buffer check reports true it stays true for this presenter's lifetime,
     * and it is only read when saving to decide on the analytics event.
     */
    private var setpointBufferShown = false

    /**
     * Disables the arrows to change the cool set point on this [fragment][ThermostatSchedulesSetpointEditPresenter]
     * if the cool set point is outside the range allowed by the thermostat.
     */
    private fun disableCoolArrowsIfOutOfBounds() {
        // Each arrow's enabled state is the same check its press handler uses, so a disabled arrow
        // always matches a press that would be ignored.
        getView()?.toggleCoolUpArrowEnabled(
            currentHeatAndCoolPreset.canIncreaseCoolPresetValue(
                presetCollection.thermostatSetpointRangeCollection,
                presetCollection.setpointStepValue)
        )
        getView()?.toggleCoolDownArrowEnabled(
            currentHeatAndCoolPreset.canDecreaseCoolPresetValue(
                presetCollection.thermostatSetpointRangeCollection,
                presetCollection.setpointStepValue)
        )
    }

    /**
     * Disables the arrows to change the heat set point on this [fragment][ThermostatSchedulesSetpointEditPresenter]
     * if the heat set point is out of the range allowed by the thermostat.
     */
    private fun disableHeatArrowsIfOutOfBounds() {
        getView()?.toggleHeatUpArrowEnabled(
            currentHeatAndCoolPreset.canIncreaseHeatPresetValue(
                presetCollection.thermostatSetpointRangeCollection,
                presetCollection.setpointStepValue)
        )
        getView()?.toggleHeatDownArrowEnabled(
            currentHeatAndCoolPreset.canDecreaseHeatPresetValue(
                presetCollection.thermostatSetpointRangeCollection,
                presetCollection.setpointStepValue)
        )
    }

    /**
     * Increases the cool set point if able
     */
    override fun coolSetpointUpButtonPressed() {
        // When a step would leave the allowed range, nothing changes and the view is not redrawn.
        if(currentHeatAndCoolPreset.canIncreaseCoolPresetValue(
                presetCollection.thermostatSetpointRangeCollection,
                presetCollection.setpointStepValue)){

            currentHeatAndCoolPreset.increaseCoolPresetValue(presetCollection.setpointStepValue)
            // Redraws the cool value and arrows and rechecks the buffer warning after the
            // mutation.
            setFragmentToCurrentCoolPreset()
        }
    }

    /**
     * Decreases the cool set point if able
     */
    override fun coolSetpointDownButtonPressed() {
        if(currentHeatAndCoolPreset.canDecreaseCoolPresetValue(
                presetCollection.thermostatSetpointRangeCollection,
                presetCollection.setpointStepValue)){

            // Mirrors the increase path; the preset is only touched after the range check passes.
            currentHeatAndCoolPreset.decreaseCoolPresetValue(presetCollection.setpointStepValue)
            setFragmentToCurrentCoolPreset()
        }
    }

    /**
     * Decreases the heat set point if able
     */
    override fun heatSetpointDownButtonPressed() {
        if(currentHeatAndCoolPreset.canDecreaseHeatPresetValue(
                presetCollection.thermostatSetpointRangeCollection,
                presetCollection.setpointStepValue)){

            // The heat handlers follow the cool ones but redraw only the heat side.
            currentHeatAndCoolPreset.decreaseHeatPresetValue(presetCollection.setpointStepValue)
            setFragmentToCurrentHeatPreset()
        }
    }

    /**
     * Increases the heat set point if able
     */
    override fun heatSetpointUpButtonPressed() {
        if(currentHeatAndCoolPreset.canIncreaseHeatPresetValue(
                presetCollection.thermostatSetpointRangeCollection,
                presetCollection.setpointStepValue)){

            currentHeatAndCoolPreset.increaseHeatPresetValue(presetCollection.setpointStepValue)
            setFragmentToCurrentHeatPreset()
        }
    }

    /**
     * Sets the view with the stringified heat preset value
     */
    fun setFragmentToCurrentHeatPreset() {
        // A null stringified value falls back to the placeholder temperature text instead of
        // leaving the field stale.
        getView()?.setHeatSetpoint(currentHeatAndCoolPreset.getStringifiedHeatPresetValue(
            presetCollection.setpointStepValue) ?: getNoTemperatureValuePresentString())
        disableHeatArrowsIfOutOfBounds()
        // The warning is rechecked after every heat or cool change because the distance depends on
        // both values.
        displayWarningIfSetpointDistanceTooSmall()
    }

    /**
     * Sets the view with the stringified cool preset value.
     */
    fun setFragmentToCurrentCoolPreset() {
        getView()?.setCoolSetpoint(currentHeatAndCoolPreset.getStringifiedCoolPresetValue(
            presetCollection.setpointStepValue
        ) ?: getNoTemperatureValuePresentString())
        disableCoolArrowsIfOutOfBounds()
        displayWarningIfSetpointDistanceTooSmall()
    }

    /**
     * Returns a string containing the standard "No Temperature" string.
     */
    private fun getNoTemperatureValuePresentString() : String {
        // With no view attached there is no context, and the method returns an empty string.
        val context: Context? = view?.viewContext

        // Formats the x_degrees template with the double dash as its argument, giving a degree
        // label with no number.
        return context?.getString(R.string.x_degrees, context.getString(R.string.double_dash)) ?: ""
    }

    /**
     * Sets the page icon, description and temp sensor explanation based on the setpoint type.
     */
    fun setupPageIconAndDescriptionBasedOnSetpointType() {
        // When the params carry no sensors, each page type sets the empty string resource as the
        // sensor explanation.
        val hasNoTempSensors = thermostatSchedulesSetpointEditParams.tempSensors.isEmpty()
        // The unit flag is true only when thermostatItem is present and its tempUnits equals 1; a
        // null item gives false.
        view?.setSetpointWarningMessage(presetCollection.autoSetpointBuffer,
            presetCollection.thermostatItem?.tempUnits == 1)
        // Page types other than 1, 2 and 3 leave icon, text and explanation unchanged, while
        // getFragmentTitle maps them to the home title.
        when (thermostatSchedulesSetpointEditParams.setpointPageType) {
            1 -> {
                view?.setIconAndDescriptiveText(
                    R.drawable.icn_mode_away,
                    R.string.desired_temp_away,
                    R.color.thermostat_away
                )
                view?.setRemoteTempSensorExplanation(if (hasNoTempSensors) {
                    com.lorvirio.alarmmobile.commonui.R.string.empty_string
                } else {
                    R.string.select_temp_sensors_away
                })
            }

            2 -> {
                view?.setIconAndDescriptiveText(
                    R.drawable.icn_mode_home,
                    R.string.desired_temp_home,
                    R.color.thermostat_home
                )
                view?.setRemoteTempSensorExplanation(if (hasNoTempSensors) {
                    com.lorvirio.alarmmobile.commonui.R.string.empty_string
                } else {
                    R.string.select_temp_sensors_home
                })
            }

            3 -> {
                view?.setIconAndDescriptiveText(
                    R.drawable.icn_mode_sleep,
                    R.string.desired_temp_sleep,
                    R.color.thermostat_sleep
                )
                view?.setRemoteTempSensorExplanation(if (hasNoTempSensors) {
                    com.lorvirio.alarmmobile.commonui.R.string.empty_string
                } else {
                    R.string.select_temp_sensors_sleep
                })
            }
        }
    }

    /**
     * Check the setpoint distance and throw up a warning if too close.
     */
    fun displayWarningIfSetpointDistanceTooSmall(){
        // The check result goes unchanged to toggleSetpointWarning and also feeds the sticky flag.
        val withinRange = currentHeatAndCoolPreset.setpointBufferWithinRange(presetCollection.autoSetpointBuffer)
        getView()?.toggleSetpointWarning(withinRange)
        // Only a false flag can change, so results false, true, false leave it true.
        if (!setpointBufferShown) {
            setpointBufferShown = withinRange
        }
    }

    /**
     * Returns the corresponding label for each fragments view.
     */
    override fun getFragmentTitle(): Int =
            when (thermostatSchedulesSetpointEditParams.setpointPageType) {
                // Only 3 and 1 have their own titles; every other value falls through to home.
                3 -> R.string.thermostat_sleeping
                1 -> R.string.thermostat_away
                else -> R.string.thermostat_home
            }

    /**
     * Saves the presets that have been created and/or modified as well as the paired remote
     * temperature sensors reporting temperatures to this thermostat.
     */
    override fun saveScheduleSetpointsAndPairedTempSensors() {
        // A null client skips the request silently, yet the mailbox post and analytics below still
        // run. Sensor ids are joined with semicolons, so [4, 9] becomes "4;9".
        client?.setThermostatSetpointPresetsRequest(
            mAlarmApplication.selectedCustomerId,
            thermostatSchedulesSetpointEditParams.thermostatId,
            thermostatSchedulesSetpointEditParams.setpointPageType,
            currentHeatAndCoolPreset,
            presetCollection.getRtsMapForSetpointType(thermostatSchedulesSetpointEditParams.setpointPageType).joinToString(";")
        )
        // Posts the whole collection, including sensor list edits made by onTempSensorClick, under
        // this key.
        createMailboxDelegate("THERMOSTAT_PRESET_COLLECTION", presetCollection)
        if (setpointBufferShown) {
            // Logged only if the buffer check was true at least once since the presenter was
            // created.
            ADCAnalyticsUtils.feature(
                "Thermostat_Schedules_Presets",
                "Feature Screen",
                "Setpoint_Buffer_Warning"
            )
        }
    }

    /**
     * Handles click events for temperature sensors
     */
    override fun onTempSensorClick(sensorId: Int) {
        // An id not in the params list returns early, so neither the list, the view nor the
        // collection changes.
        val checked: Boolean = thermostatSchedulesSetpointEditParams.tempSensors
            .firstOrNull { it.id == sensorId }?.checked ?: return

        // Flips the checked flag on the first matching sensor, so the list shown below reflects
        // the tap.
        thermostatSchedulesSetpointEditParams.tempSensors.firstOrNull { it.id == sensorId }?.checked = !checked
        view?.updateTempSensorRecyclerViewItems(thermostatSchedulesSetpointEditParams.tempSensors)

        // Toggles the id in the collection's list: an empty list gains it, a list holding it loses
        // every copy, any other list gains it. For [3], tapping 3 gives [] and tapping 5 gives [3,
        // 5]; a null list stays untouched.
        val rts = presetCollection.getRtsMapForSetpointType(thermostatSchedulesSetpointEditParams.setpointPageType)
        if (rts == null || rts.isEmpty()) {
            rts?.add(sensorId)
        } else if (rts.any { it == sensorId }) {
            rts.removeAll { it == sensorId }
        } else {
            rts.add(sensorId)
        }
        presetCollection.getRtsMapForSetpointType(thermostatSchedulesSetpointEditParams.setpointPageType)
    }

    override fun onStart() {
        // The base start runs first, then cool and heat are drawn, each also rechecking the buffer
        // warning, then the page text and the sensor list.
        super.onStart()
        setFragmentToCurrentCoolPreset()
        setFragmentToCurrentHeatPreset()
        setupPageIconAndDescriptionBasedOnSetpointType()
        view?.updateTempSensorRecyclerViewItems(thermostatSchedulesSetpointEditParams.tempSensors)
    }

    /**
     * Builds the client used when saving from the base class's application and request processor,
     * passing this presenter and true as further arguments.
     */
    override fun createClient(): ThermostatSchedulesClient {
        return ThermostatSchedulesClientImpl(mAlarmApplication, mRequestProcessor, this, true)
    }
}
