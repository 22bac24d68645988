/*
 * Shows an editor for the heat and cool setpoints of a thermostat schedule preset, plus a list of
 * paired temperature sensors. newInstance packs the thermostat id, setpoint type, preset
 * collection and sensor list into the fragment arguments, and createPresenter unpacks them into
 * the params for the presenter. The fragment forwards chevron presses and sensor taps to the
 * presenter. The presenter pushes setpoint text, arrow states, warnings and sensor items back
 * through the view methods. Leaving with the back arrow saves through the presenter before the
 * fragment closes.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ThermostatSchedulesSetpointEditFragmentBinding
import com.lorvirio.alarmmobile.android.feature.thermostat.adapter.TempSensorRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.SmartSchedulesPresetCollection
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.TempSensorRecyclerViewPresentable
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatSchedulesClient
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatSchedulesSetpointEditParams
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatSchedulesSetpointEditPresenter
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatSchedulesSetpointEditPresenterImpl
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatSchedulesSetpointEditView
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PaddedLineItemDecoration
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.setEnabledAndAlpha
import com.lorvirio.alarmmobile.commonui.util.setTint
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class ThermostatSchedulesSetpointEditFragment :
    AlarmMvpFragment<ThermostatSchedulesClient, ThermostatSchedulesSetpointEditView, ThermostatSchedulesSetpointEditPresenter>(
        R.layout.thermostat_schedules_setpoint_edit_fragment
    ),
    ThermostatSchedulesSetpointEditView {

    /**
     * Assigned only in onViewCreated, so a call to updateTempSensorRecyclerViewItems before the
     * view exists would throw UninitializedPropertyAccessException.
     */
    private lateinit var recyclerViewAdapter: TempSensorRecyclerViewAdapter

    private val viewBinding by viewBinding(ThermostatSchedulesSetpointEditFragmentBinding::bind)

    override fun createPresenter(): ThermostatSchedulesSetpointEditPresenter {
        // requireArguments throws if no arguments were set, so the fragment has to be built
        // through newInstance. A missing int key reads as 0.
        val currentThermostatId = requireArguments().getInt(BUNDLE_KEY_CURRENT_THERMOSTAT_ID)
        val selectedSetpointType = requireArguments().getInt(BUNDLE_KEY_SELECTED_SETPOINT_TYPE)
        // The preset collection is required: if it is absent, the null result fails the non-null
        // cast and presenter creation throws.
        val smartSchedulesPresetCollection = BundleCompat.getParcelable(
            requireArguments(),
            BUNDLE_KEY_SELECTED_PRESET_COLLECTION,
            SmartSchedulesPresetCollection::class.java
        ) as SmartSchedulesPresetCollection
        // A missing sensor list falls back to an empty list, so the presenter always receives a
        // non-null list.
        val tempSensorCollection = BundleCompat.getParcelableArrayList(
            requireArguments(),
            BUNDLE_KEY_TEMP_SENSOR_COLLECTION,
            TempSensorRecyclerViewPresentable::class.java
        ) ?: arrayListOf()

        return ThermostatSchedulesSetpointEditPresenterImpl(
            ThermostatSchedulesSetpointEditParams(
                application = this.alarmApplication,
                thermostatId = currentThermostatId,
                presetCollection = smartSchedulesPresetCollection,
                setpointPageType = selectedSetpointType,
                tempSensors = tempSensorCollection
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Icons, tints and labels are applied to both controllers before the listeners are wired,
        // so the shared layout is styled as soon as the view appears.
        setSetpointControllerAttributes()

        viewBinding.thermostatCoolSetpointController.temperatureUpChevron.setOnClickListener {
            presenter.coolSetpointUpButtonPressed()
        }

        viewBinding.thermostatCoolSetpointController.temperatureDownChevron.setOnClickListener {
            presenter.coolSetpointDownButtonPressed()
        }

        viewBinding.thermostatHeatSetpointController.temperatureUpChevron.setOnClickListener {
            presenter.heatSetpointUpButtonPressed()
        }

        viewBinding.thermostatHeatSetpointController.temperatureDownChevron.setOnClickListener {
            presenter.heatSetpointDownButtonPressed()
        }

        // The tap passes only the sensor id to the presenter. The presenter then reports the new
        // list back through updateTempSensorRecyclerViewItems.
        recyclerViewAdapter = TempSensorRecyclerViewAdapter { tempSensor ->
            presenter?.onTempSensorClick(tempSensor.id)
        }

        viewBinding.pairedTempSensorsRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = recyclerViewAdapter
        }

        // If the fragment has no context, no divider decoration is added and the list still works
        // without separators.
        context?.let {
            viewBinding.pairedTempSensorsRecyclerView.addItemDecoration(
                PaddedLineItemDecoration(
                    getColor(
                        it,
                        CommonUiR.color.list_divider
                    )
                )
            )
        }
    }

    override fun setCoolSetpoint(coolSetpoint: String) {
        viewBinding.thermostatCoolSetpointController.temperatureSetpoint.text = coolSetpoint
    }

    override fun setHeatSetpoint(heatSetpoint: String) {
        viewBinding.thermostatHeatSetpointController.temperatureSetpoint.text = heatSetpoint
    }

    /**
     * colorId is a color resource id passed to setTint, the same way
     * setSetpointControllerAttributes tints the controllers.
     */
    override fun setIconAndDescriptiveText(@DrawableRes drawableId: Int, @StringRes stringId: Int, @ColorRes colorId: Int) {
        viewBinding.setSetpointsFlavorText.setText(stringId)
        viewBinding.scheduleTypeIcon.setImageResource(drawableId)
        viewBinding.scheduleTypeIcon.setTint(colorId)
    }

    /**
     * Only the text is set here; visibility is controlled separately by toggleSetpointWarning. For
     * example, length 3.0 with unitIsFahrenheit true formats 3.0 into the Fahrenheit string, and
     * with false into the Celsius one.
     */
    override fun setSetpointWarningMessage(length: Double, unitIsFahrenheit: Boolean) {
        if (unitIsFahrenheit) {
            viewBinding.setpointWarningText.text =
                getString(R.string.setpoint_too_close_warning_f, length)
        } else {
            viewBinding.setpointWarningText.text =
                getString(R.string.setpoint_too_close_warning_c, length)
        }
    }

    override fun updateTempSensorRecyclerViewItems(tempSensors: ArrayList<TempSensorRecyclerViewPresentable>) {
        recyclerViewAdapter.setItems(tempSensors)
    }

    /**
     * explanationText is a string resource id. It is rendered as HTML, and the view is hidden when
     * the resolved string is blank, so a blank resource hides the explanation.
     */
    override fun setRemoteTempSensorExplanation(explanationText: Int) {
        viewBinding.tempSensorFlavorText.text =
            StringUtils.fromHtml(getString(explanationText))
        viewBinding.tempSensorFlavorText.isVisible = getString(explanationText).isNotBlank()
    }

    /**
     * Toggles the container setpointWarningMessage, while setSetpointWarningMessage writes into
     * the inner setpointWarningText.
     */
    override fun toggleSetpointWarning(isVisible: Boolean) {
        viewBinding.setpointWarningMessage.isVisible = isVisible
    }

    /**
     * Each of the four toggles targets one chevron. The click listener stays attached, so the
     * enabled flag alone decides whether that chevron's presses reach the presenter.
     */
    override fun toggleCoolUpArrowEnabled(isEnabled: Boolean) {
        viewBinding.thermostatCoolSetpointController.temperatureUpChevron.setEnabledAndAlpha(
            isEnabled
        )
    }

    override fun toggleCoolDownArrowEnabled(isEnabled: Boolean) {
        viewBinding.thermostatCoolSetpointController.temperatureDownChevron.setEnabledAndAlpha(
            isEnabled
        )
    }

    override fun toggleHeatUpArrowEnabled(isEnabled: Boolean) {
        viewBinding.thermostatHeatSetpointController.temperatureUpChevron.setEnabledAndAlpha(
            isEnabled
        )
    }

    override fun toggleHeatDownArrowEnabled(isEnabled: Boolean) {
        viewBinding.thermostatHeatSetpointController.temperatureDownChevron.setEnabledAndAlpha(
            isEnabled
        )
    }

    /**
     * Both controllers are instances of the same layout; this method gives the heat one the heat
     * icon, color and label, and the cool one the cool versions. Swapping a line between the two
     * blocks would mislabel a controller.
     */
    private fun setSetpointControllerAttributes() {
        with(viewBinding.thermostatHeatSetpointController) {
            setpointTypeIcon.setImageDrawable(getDrawable(R.drawable.icn_heat))
            setpointTypeIcon.setTint(R.color.thermostat_heat)
            temperatureUpChevron.setTint(R.color.thermostat_heat)
            temperatureDownChevron.setTint(R.color.thermostat_heat)
            whenSetpointTypeActionText.setText(R.string.when_heating)
        }
        with(viewBinding.thermostatCoolSetpointController) {
            setpointTypeIcon.setImageDrawable(getDrawable(R.drawable.icn_cool))
            setpointTypeIcon.setTint(R.color.thermostat_cool)
            temperatureUpChevron.setTint(R.color.thermostat_cool)
            temperatureDownChevron.setTint(R.color.thermostat_cool)
            whenSetpointTypeActionText.setText(R.string.when_cooling)
        }
    }

    /**
     * Saving happens before finishFragment so the presenter still holds the edited values.
     * Returning true reports that the back press was handled here.
     */
    override fun handleBackArrow(): Boolean {
        presenter.saveScheduleSetpointsAndPairedTempSensors()
        finishFragment()
        return true
    }

    /**
     * The title resource comes from the presenter rather than being fixed by the fragment.
     */
    override fun getTitleResource(): Int {
        return presenter.getFragmentTitle()
    }

    override fun canRefresh(): Boolean = false

    override fun hasTitle(): Boolean = true

    override fun showBackArrow(): Boolean = true

    companion object {

        /**
         * These keys are shared by newInstance and createPresenter; changing one without the other
         * leaves the presenter reading a missing value.
         */
        private const val BUNDLE_KEY_CURRENT_THERMOSTAT_ID = "CURRENT_THERMOSTAT_ID"
        private const val BUNDLE_KEY_SELECTED_SETPOINT_TYPE = "SELECTED_SETPOINT_TYPE"
        private const val BUNDLE_KEY_SELECTED_PRESET_COLLECTION = "PRESET_COLLECTION"
        private const val BUNDLE_KEY_TEMP_SENSOR_COLLECTION = "TEMP_SENSOR_COLLECTION"

        /**
         * The only shown way to supply the arguments that createPresenter requires; setting
         * arguments on a bare constructor call skips them.
         */
        fun newInstance(
            currentThermostatId: Int,
            selectedSetpointType: Int,
            presetCollection: SmartSchedulesPresetCollection,
            tempSensorCollection: ArrayList<TempSensorRecyclerViewPresentable>
        ) =
            ThermostatSchedulesSetpointEditFragment().apply {
                arguments = Bundle().apply {
                    putInt(BUNDLE_KEY_CURRENT_THERMOSTAT_ID, currentThermostatId)
                    putInt(BUNDLE_KEY_SELECTED_SETPOINT_TYPE, selectedSetpointType)
                    putParcelable(BUNDLE_KEY_SELECTED_PRESET_COLLECTION, presetCollection)
                    putParcelableArrayList(BUNDLE_KEY_TEMP_SENSOR_COLLECTION, tempSensorCollection)
                }
            }
    }
}
