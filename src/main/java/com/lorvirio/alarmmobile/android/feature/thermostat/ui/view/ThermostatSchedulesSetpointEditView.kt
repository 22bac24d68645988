package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.TempSensorRecyclerViewPresentable
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatSchedulesSetpointEditPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

import java.util.ArrayList

/**
 * View interface for editing the setpoints of a thermostat schedule.
 */
interface ThermostatSchedulesSetpointEditView : AlarmView<ThermostatSchedulesSetpointEditPresenter> {

    /**
     * Updates the view temperature UI
     * @param newTemp: the new temperature
     */
    fun setHeatSetpoint(newTemp: String)

    /**
     * Enables or disables the heat setpoint up button.
     * @param isEnabled true if the button should be enabled, false otherwise.
     */
    fun toggleHeatUpArrowEnabled(isEnabled: Boolean)

    /**
     * Enables or disables the heat setpoint down button.
     * @param isEnabled true if the button should be enabled, false otherwise.
     */
    fun toggleHeatDownArrowEnabled(isEnabled: Boolean)

    /**
     * Updates the view temperature UI
     * @param newTemp: the new temperature
     */
    fun setCoolSetpoint(newTemp: String)

    /**
     * Enables or disables the cool setpoint up button.
     * @param isEnabled true if the button should be enabled, false otherwise.
     */
    fun toggleCoolUpArrowEnabled(isEnabled: Boolean)

    /**
     * Enables or disables the cool setpoint down button.
     * @param isEnabled true if the button should be enabled, false otherwise.
     */
    fun toggleCoolDownArrowEnabled(isEnabled: Boolean)

    /**
     * Updates the remote temperature sensors recycler view with the list items provided.
     * @param items the items to populate the recycler view
     */
    fun updateTempSensorRecyclerViewItems(items: ArrayList<TempSensorRecyclerViewPresentable>)

    /**
     * Set the explanation text about remote temperature sensors.
     * @param stringId the id of the desired text
     */
    fun setRemoteTempSensorExplanation(@StringRes stringId: Int)

    /**
     * Sets the temperature warning message.
     * @param setpointTemp the setpoint temperature
     * @param isHeat true for heat temperature, false for cool temperature
     */
    fun setSetpointWarningMessage(setpointTemp: Double, isHeat: Boolean)

    /**
     * Changes the visibility status of the temperature warning message.
     * @param isVisible true if setpoint warning should be visible, false otherwise
     */
    fun toggleSetpointWarning(isVisible: Boolean)

    /**
     * Sets the icon and accompanying description for the view
     * @param iconDrawableId the id of the icon to use
     * @param descriptionId the id of the description to use
     * @param iconColorTint the color resource id to use as the icon tint
     */
    fun setIconAndDescriptiveText(@DrawableRes iconDrawableId: Int,
                                  @StringRes descriptionId: Int, @ColorRes iconColorTint: Int)
}
