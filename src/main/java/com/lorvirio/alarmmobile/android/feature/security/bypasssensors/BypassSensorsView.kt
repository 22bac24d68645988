package com.lorvirio.alarmmobile.android.feature.security.bypasssensors

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.SensorStatusPresentable
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * Set up the view for bypass sensors screen

 */
interface BypassSensorsView: AlarmView<BypassSensorsPresenter> {

    /**
     * Set data into recyclerview.
     *
     * @param listOfSensors The list of sensors for the given arming state.
     * @param listOfArmingStateItemsInThisGroup The list of partitions for this arming state.
     */
    fun setSensorsUI(listOfSensors: List<SensorStatusPresentable>, listOfArmingStateItemsInThisGroup: List<ArmingStateItem>)

    /**
     * Enables the bypass button.
     */
    fun enableBypassCheckInMenu()

    /**
     * Disables the bypass button.
     */
    fun disableBypassCheckInMenu()

    /**
     * shows the bypass button.
     */
    fun showBypassCheckInMenu()

    /**
     * Show the arm button.
     */
    fun showArmInMenu()

    /**
     * Display the arm stay instructions text.
     */
    fun showArmStayInstructionsText()

    /**
     * Display the arm away instructions text.
     */
    fun showArmAwayInstructionsText()

    /**
     * Display the bypass instruction text.
     */
    fun showBypassInstructionsText()

    /**
     * Sets the sensor group state.
     */
    fun setSensorsGroupState(presentable: SensorStatusPresentable?)

    /**
     * Show toast notifying the user that command was sent successfully and close the fragment.
     */
    fun showCommandSentAndCloseFragment()

}
