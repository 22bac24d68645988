/*
 * Lets the user pick a thermostat schedule type and number of setpoints, and hands both choices to
 * ThermostatScheduleManager when the user navigates back. The two choices live in plain Int
 * fields. They start from the manager's current values, are replaced by saved instance state when
 * there is any, and are written back to that state on save. onStart rebuilds both two-button rows
 * from these fields. Taps only update the fields and the highlight; switchSchedule is called from
 * handleBackButton or handleBackArrow.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ThermostatEditSchedulesSettingsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.thermostat.manager.ThermostatScheduleManager
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class ThermostatEditScheduleSettingsFragment() : AlarmFragment(R.layout.thermostat_edit_schedules_settings_fragment) {

    private val binding by viewBinding(ThermostatEditSchedulesSettingsFragmentBinding::bind)

    /**
     * 0 means the first option (five_two label) and any other value means the second; the click
     * listeners only ever write 0 or 1.
     */
    private var scheduleType = 0
    /**
     * Holds the index of the chosen button, not a count: 0 for the "2" button and 1 for the "4"
     * button, so tapping "4" stores 1.
     */
    private var numberOfSetpoints = 0
    /**
     * Stays 0 when the fragment has no arguments; it is used only to look up the action bar title.
     */
    private var selectedThermostatId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Start from the schedule manager's current values
        scheduleType = ThermostatScheduleManager.getInstance().scheduleType
        // The manager values are only the starting point; a saved Bundle replaces them right
        // after.
        numberOfSetpoints = ThermostatScheduleManager.getInstance().numberOfSetpoints

        //Restore from Bundle if possible
        if (savedInstanceState != null) {
            // Bundle.getInt returns 0 for an absent key, so a missing entry falls back to the
            // first option rather than to the manager value.
            scheduleType = savedInstanceState.getInt("SCHEDULE_TYPE")
            numberOfSetpoints = savedInstanceState.getInt("NUMBER_OF_SETPOINTS")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Grab the thermostat ID out of the arguments
        arguments?.let { selectedThermostatId = it.getInt(SELECTED_THERMOSTAT_ID_KEY) }
        // The title comes from the cached thermostat list; if the response, the map entry or the
        // name is missing, null is passed.
        setActionBarText(
            getCachedResponse(GetThermostatsListResponse::class.java)?.thermostatsMap
                ?.get(selectedThermostatId)?.thermostatName
        )
    }


    override fun onStart() {
        super.onStart()
        // Runs on every start, so both rows and their highlights are rebuilt from the current
        // fields, keeping any taps made before the fragment was stopped.
        initScheduleTypeLayout()
        initNumberOfSetpointsLayout()
    }


    //Apply the selected schedule settings whenever we navigate back
    override fun handleBackButton(): Boolean {
        // Commits the chosen values only when the user leaves, passing setpoints first and type
        // second.
        ThermostatScheduleManager.getInstance().switchSchedule(
                numberOfSetpoints,
                scheduleType
        )
        // Returns false instead of deferring to super, after the schedule is switched.
        return false
    }

    override fun handleBackArrow(): Boolean {
        // The toolbar arrow commits the same values before falling back to the base behaviour.
        ThermostatScheduleManager.getInstance().switchSchedule(
                numberOfSetpoints,
                scheduleType
        )
        return super.handleBackArrow()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keys must match the ones read in onCreate or the restore falls back to 0.
        outState.putInt("NUMBER_OF_SETPOINTS", numberOfSetpoints)
        outState.putInt("SCHEDULE_TYPE", scheduleType)
        super.onSaveInstanceState(outState)
    }

    override fun getMenuTitleResource(): Int {
        return R.string.menu_thermostats
    }

    private fun initScheduleTypeLayout() {
        val scheduleTypeLayout = binding.thermostatEditSchedulesTypeLayout
        scheduleTypeLayout.root.visibility = View.VISIBLE
        scheduleTypeLayout.settingsTitle.text = getString(R.string.schedule_type)

        scheduleTypeLayout.firstItem.text = getString(R.string.five_two)
        scheduleTypeLayout.secondItem.text = getString(R.string.seven_day)

        // Each tap changes only the highlight and the field; the manager is not touched until back
        // navigation.
        scheduleTypeLayout.firstItem.setOnClickListener {
            setButtonClicked(scheduleTypeLayout.firstItem, scheduleTypeLayout.secondItem)
            scheduleType = 0
        }

        scheduleTypeLayout.secondItem.setOnClickListener {
            setButtonClicked(scheduleTypeLayout.secondItem, scheduleTypeLayout.firstItem)
            scheduleType = 1
        }

        // Sets the initial highlight; a value restored as 1 (or anything nonzero) highlights the
        // second button.
        if (scheduleType == 0) {
            setButtonClicked(scheduleTypeLayout.firstItem, scheduleTypeLayout.secondItem)
        } else {
            setButtonClicked(scheduleTypeLayout.secondItem, scheduleTypeLayout.firstItem)
        }
    }

    private fun initNumberOfSetpointsLayout() {
        val setpointsLayout = binding.thermostatEditSchedulesSetpointsLayout
        setpointsLayout.root.visibility = View.VISIBLE
        setpointsLayout.settingsTitle.text = getString(R.string.number_of_setpoints)

        setpointsLayout.firstItem.text = "2"
        setpointsLayout.secondItem.text = "4"

        setpointsLayout.firstItem.setOnClickListener {
            setButtonClicked(setpointsLayout.firstItem, setpointsLayout.secondItem)
            numberOfSetpoints = 0
        }

        setpointsLayout.secondItem.setOnClickListener {
            setButtonClicked(setpointsLayout.secondItem, setpointsLayout.firstItem)
            numberOfSetpoints = 1
        }

        if (numberOfSetpoints == 0) {
            setButtonClicked(setpointsLayout.firstItem, setpointsLayout.secondItem)
        } else {
            setButtonClicked(setpointsLayout.secondItem, setpointsLayout.firstItem)
        }
    }

    /**
     * Keeps the two buttons mutually exclusive by selecting one and clearing the other.
     */
    private fun setButtonClicked(selected: TextView, unselected: TextView) {
        selected.isSelected = true
        unselected.isSelected = false
    }

    override fun showBackArrow(): Boolean {
        return super.showBackArrow()
    }

    companion object {
        private const val SELECTED_THERMOSTAT_ID_KEY = "SELECTED_THERMOSTAT_ID"

        @JvmStatic
        fun newInstance(thermostatId: Int): ThermostatEditScheduleSettingsFragment {
            return ThermostatEditScheduleSettingsFragment().apply {
                arguments = Bundle().apply {
                    putInt(SELECTED_THERMOSTAT_ID_KEY, thermostatId)
                }
            }
        }
    }
}
