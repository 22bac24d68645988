/*
 * Thermostat scheduling screen that acts as the view half of an MVP pair. Row clicks are forwarded
 * to the presenter, and the presenter calls back into the view methods to fill setpoint rows,
 * switch between the off, basic and smart layouts, and open edit pages, web pages or dialogs. The
 * thermostat id goes into the arguments through newInstance, and createPresenter reads it back
 * out. A schedule-mode choice made in the selection dialog returns through onDialogFinished. On
 * view creation, any preset collection left in the presenter cache mailbox is pushed to the
 * presenter before it refreshes the view.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.os.BundleCompat
import androidx.core.view.isVisible

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ThermostatSchedulesFragmentBinding
import com.lorvirio.alarmmobile.android.feature.globalpresence.businessobject.GlobalPresenceExplainerDialogSourceEnum
import com.lorvirio.alarmmobile.android.feature.globalpresence.ui.fragment.GlobalPresenceExplainerDialogFragment
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.HeatAndCoolPresetCollection
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.SmartSchedulesPresetCollection
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.TempSensorRecyclerViewPresentable
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatSchedulePresentable
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatTemperatureModeEnum
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClient
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatSchedulesPresenter
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatSchedulesPresenterImpl
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatSchedulesView
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.dialog.ThermostatScheduleChoiceItem
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.mvp.PresenterCache
import com.lorvirio.alarmmobile.presentation.util.PresenterMailboxDelegate

import java.util.ArrayList

/**
 * Shows all of the scheduling UI of a thermostat on one page
 */
class ThermostatSchedulesFragment : AlarmMvpFragment<ThermostatClient, ThermostatSchedulesView, ThermostatSchedulesPresenter>(R.layout.thermostat_schedules_fragment), ThermostatSchedulesView {
    /**
     * Binds the generated binding to the root view inflated from the layout resource passed to the
     * superclass constructor.
     */
    private val viewBinding: ThermostatSchedulesFragmentBinding by viewBinding {
        ThermostatSchedulesFragmentBinding.bind(it)
    }

    // region Overrides

    override fun canRefresh(): Boolean {
        // Pull-to-refresh is turned off for this page.
        return false
    }

    override fun getTitleResource(): Int {
        return R.string.menu_thermostats
    }

    override fun hasTitle(): Boolean {
        return true
    }

    /**
     * Returning true reports the back press as handled after the fragment has closed itself.
     */
    override fun handleBackArrow(): Boolean {
        finishFragment()
        return true
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    /**
     * The presenter is told about every dialog result, including the result code that is ignored
     * below.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onDialogFinished(requestCode, resultCode, data)
        presenter.dialogFinished(requestCode, resultCode)

        // Nothing to handle for this result code
        if (resultCode == 3) {
            return
        }

        // Check for the original request code
        when(requestCode) {
            0 -> {
                // A null intent, a missing bundle or a missing parcelable leaves selectedItem
                // null, so the mode is not changed, but the progress indicator is still hidden.
                val args: Bundle? = data?.getBundleExtra("extra_args")
                val selectedItem: ThermostatScheduleChoiceItem? = args?.let {
                    BundleCompat.getParcelable(it, "selected_single_choice_item", ThermostatScheduleChoiceItem::class.java)
                }
                selectedItem?.let {
                    presenter.changeThermostatScheduleMode(it.programmingMode)
                }
                // Runs whether or not a choice was read, so the indicator never stays on after
                // this dialog returns.
                showProgressIndicator(false)
            }
        }
    }

    override fun createPresenter(): ThermostatSchedulesPresenterImpl {
        // Falls back to -1 when the key is absent, for example if the fragment was built without
        // newInstance, and the presenter then receives -1.
        val thermostatId = requireArguments()
            .getInt("EXTRA_SELECT_THERMOSTAT_ID", -1)
        return ThermostatSchedulesPresenterImpl(alarmApplication, thermostatId)
    }

    // endregion

    // region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Open an off/basic/smart selection dialog
        viewBinding.smartScheduleMainSelectionRow.setOnClickListener { presenter.onSmartScheduleMainSelectionClicked(savedInstanceState) }

        // Open edit cool basic schedule page
        viewBinding.coolingScheduleSettingsRow.setOnClickListener { presenter.onBasicScheduleEditClicked(ThermostatTemperatureModeEnum.COOL_MODE.value) }

        // Open edit heat basic page
        viewBinding.heatingScheduleSettingsRow.setOnClickListener { presenter.onBasicScheduleEditClicked(ThermostatTemperatureModeEnum.HEAT_MODE.value) }

        // Open home set point edit dialog
        viewBinding.homeSetpointRow.setOnClickListener { presenter.onScheduleSetpointEditClicked(2) }

        // Open away set point edit dialog
        viewBinding.awaySetpointRow.setOnClickListener { presenter.onScheduleSetpointEditClicked(1) }

        // Open sleep set point edit dialog
        viewBinding.sleepSetpointRow.setOnClickListener { presenter.onScheduleSetpointEditClicked(3) }

        // Opens global presence explainer
        viewBinding.smartScheduleHowItWorkRow.setOnClickListener {
            launchSmartSchedulesExplainerDialog()
            // Analytics are logged only for this row; the activity row logs its own event in
            // launchSmartSchedulesActivityPage.
            ADCAnalyticsUtils.feature(
                "Thermostat_Schedules",
                "Feature Screen",
                "How_Smart_Schedules_Works"
            )
        }

        // Opens smart schedules activity history page
        viewBinding.smartScheduleActivityRow.setOnClickListener { presenter.onSmartSchedulesActivityClicked() }

        // Allows us to dim all of the provided buttons
        setButtonDim(viewBinding.smartScheduleActivityRow)
        // These rows are dimmed unconditionally at creation, while the setpoint and mode rows are
        // dimmed only when the presenter calls setButtonDimsForWriteAccess.
        setButtonDim(viewBinding.heatingScheduleSettingsRow)
        setButtonDim(viewBinding.coolingScheduleSettingsRow)
        setButtonDim(viewBinding.peakProtectRow)
        setButtonDim(viewBinding.smartScheduleHowItWorkRow)


        // Presets from the mailbox must reach the presenter before updateView, or the first render
        // would show the old values.
        updatePresetsIfChanged()
        presenter.updateView()
    }

    // endregion

    // region Public

    override fun setHomeSetpoints(homePresets: HeatAndCoolPresetCollection, tempScale: Double) {
        viewBinding.homeSetpointRow.apply {
            // The same tempScale is used for the heat and cool strings, so both sides of a row use
            // one scale.
            updateHeat(homePresets.getStringifiedHeatPresetValue(tempScale))
            updateCool(homePresets.getStringifiedCoolPresetValue(tempScale))
        }
    }

    /**
     * Same pattern as setHomeSetpoints, but it fills the away row; the parameter name is shared
     * across all three setters.
     */
    override fun setAwaySetpoints(homePresets: HeatAndCoolPresetCollection, tempScale: Double) {
        viewBinding.awaySetpointRow.apply {
            updateHeat(homePresets.getStringifiedHeatPresetValue(tempScale))
            updateCool(homePresets.getStringifiedCoolPresetValue(tempScale))
        }
    }

    override fun setSleepSetpoints(homePresets: HeatAndCoolPresetCollection, tempScale: Double) {
        viewBinding.sleepSetpointRow.apply {
            updateHeat(homePresets.getStringifiedHeatPresetValue(tempScale))
            updateCool(homePresets.getStringifiedCoolPresetValue(tempScale))
        }
    }

    override fun populateThermostatScheduleSubtext(
        homeSubtext: String,
        awaySubtext: String,
        sleepSubtext: String
    ) {
        with(viewBinding) {
            // Each subtitle is set on its own row by name, so the order of these calls does not
            // matter.
            homeSetpointRow.updateSubtitle(homeSubtext)
            sleepSetpointRow.updateSubtitle(sleepSubtext)
            awaySetpointRow.updateSubtitle(awaySubtext)
        }
    }

    override fun setVisibilityForManualSchedule() {
        with(viewBinding) {
            // Only the outer container is hidden; the smart and custom sub-sections keep whatever
            // visibility they last had, which is hidden along with their parent.
            scheduleSettingsView.visibility = View.GONE
            schedulesPageMainSubtext.text = resources.getString(R.string.no_schedule_description)
            smartScheduleMainSelectionRow.updateStatus(resources.getString(R.string.off))
        }
    }

    override fun setVisibilityForBasicSchedule() {
        with(viewBinding) {
            // Basic mode shows the outer container with the custom section and hides the smart
            // section.
            scheduleSettingsView.visibility = View.VISIBLE
            smartScheduleSettings.visibility = View.GONE
            customScheduleSettings.visibility = View.VISIBLE
            schedulesPageMainSubtext.text = resources.getString(R.string.basic_schedule_description)
            smartScheduleMainSelectionRow.updateStatus(resources.getString(R.string.basic))
        }
    }

    override fun setVisibilityForSmartSchedule() {
        with(viewBinding) {
            // Smart mode is the mirror of basic: smart section shown, custom section hidden.
            smartScheduleSettings.visibility = View.VISIBLE
            scheduleSettingsView.visibility = View.VISIBLE
            customScheduleSettings.visibility = View.GONE
            schedulesPageMainSubtext.text = resources.getString(R.string.smart_schedule_description)
            smartScheduleMainSelectionRow.updateStatus(resources.getString(R.string.smart))
        }
    }

    override fun setVisibilityForPeakProtectRow(
        isEligible: Boolean,
        thermostatId: Int,
        isEnrolled: Boolean
    ) {
        // Eligibility controls only whether the section is visible, and enrollment controls only
        // the status text, so an eligible but unenrolled thermostat shows the row as disabled.
        viewBinding.smartSchedulePeakProtectSection.isVisible = isEligible
        // The listener is replaced on every call so it always uses the latest thermostatId.
        viewBinding.peakProtectRow.setOnClickListener {
            // The web page receives the thermostat id as a string.
            startNewFragment(
                EmberWebViewFragment.newInstance(
                    WebViewItemEnum.PEAKPROTECT,
                    thermostatId.toString(),
                    R.string.peakprotect,
                    true
                ), true
            )
        }
        viewBinding.peakProtectRow.updateStatus(getString(if (isEnrolled) R.string.enabled else R.string.disabled))
    }

    override fun launchScheduleEditFragment(schedulePresentable: ThermostatSchedulePresentable) {
        // Only these six fields of the presentable are passed to the edit page.
        startNewFragment(
            ThermostatEditSchedulesNewFragment.newInstance(
                schedulePresentable.thermostatName,
                schedulePresentable.thermostatId,
                schedulePresentable.temperatureMode,
                schedulePresentable.temperatureUnits,
                schedulePresentable.setpointStepValue,
                schedulePresentable.supportsCustomScheduleSetpoints
            ), true
        )
    }

    override fun launchScheduleSetpointEditFragment(
        idx: Int,
        presetCollection: SmartSchedulesPresetCollection,
        thermostatId:Int,
        tempSensorCollection: ArrayList<TempSensorRecyclerViewPresentable>
    ) {
        // The presenter supplies the setpoint index, presets and sensors, and this method only
        // passes them into the new fragment.
        startNewFragment(
            ThermostatSchedulesSetpointEditFragment.newInstance(
                thermostatId,
                idx,
                presetCollection,
                tempSensorCollection
            ), true
        )
    }

    override fun launchSmartSchedulesActivityPage(thermostatId: Int) {
        startNewFragment(
            EmberWebViewFragment.newInstance(
                WebViewItemEnum.SMART_SCHEDULES_AUDIT_HISTORY,
                thermostatId.toString(),
                R.string.smart_schedules,
                true
            ), true
        )
        // The analytics event is sent after navigation starts, on every call.
        ADCAnalyticsUtils.feature(
            "Thermostat_Schedules",
            "Feature Screen",
            "Smart_Schedules_Activity_History"
        )
    }

    override fun showScheduleSelectionDialog(savedInstanceState: Bundle?) {
        // The presenter supplies the choice items. The literal 0 passed here is the same value
        // that onDialogFinished matches as the request code for reading the selected item.
        val scheduleSelectionDialog = DialogFactory.buildThermostatsScheduleTypeSelectionDialog(
            this,
            presenter.getScheduleSelectionItems(),
            0,
            savedInstanceState
        )
        // showFragmentDialog is reached only through the presenter, after the main selection row
        // is clicked.
        showFragmentDialog(scheduleSelectionDialog)
    }

    override fun startGlobalPresenceExplainerWebview() {
        // Unlike the other web pages here, no thermostat id is passed.
        startNewFragment(
            EmberWebViewFragment.newInstance(
                WebViewItemEnum.PRESENCE_STATE_SETTINGS,
                R.string.status_settings,
                true
            ), true
        )
    }

    private fun launchSmartSchedulesExplainerDialog() {
        // Opened directly from the how-it-works row, without going through the presenter.
        val smartAwayDialog = GlobalPresenceExplainerDialogFragment()
        with(smartAwayDialog) {
            // The source and tag are written only if the new dialog already has an arguments
            // bundle; with null arguments the dialog is shown without them.
            arguments?.putInt(
                "dialog_source",
                GlobalPresenceExplainerDialogSourceEnum.SchedulesFragment.source
            )
            arguments?.putString("tag", ThermostatSchedulesFragment::class.java.canonicalName)
        }
        showFragmentDialog(smartAwayDialog)
    }

    /**
     * These four rows stay undimmed at creation and are dimmed only when the presenter calls this
     * method.
     */
    override fun setButtonDimsForWriteAccess() {
        setButtonDim(viewBinding.homeSetpointRow)
        setButtonDim(viewBinding.awaySetpointRow)
        setButtonDim(viewBinding.sleepSetpointRow)
        setButtonDim(viewBinding.smartScheduleMainSelectionRow)
    }

    // endregion

    // region Private

    private fun updatePresetsIfChanged() {
        // Reads whatever preset collection is stored under this key in the shared PresenterCache,
        // for example after returning from the setpoint edit page.
        val presetCollection: SmartSchedulesPresetCollection? =
            PresenterMailboxDelegate<SmartSchedulesPresetCollection?>("THERMOSTAT_PRESET_COLLECTION")
                .takeMailboxItem(PresenterCache)
        // A null result means nothing was stored, and the presenter keeps its current presets.
        presetCollection?.let { presenter.updatePresetCollection(presetCollection) }
    }

    // endregion

    companion object{
        /**
         * Stores the id under the same key that createPresenter reads, so the presenter is built
         * with this thermostat.
         */
        fun newInstance(thermostatId: Int): ThermostatSchedulesFragment {

            val bundle = Bundle()

            bundle.putInt("EXTRA_SELECT_THERMOSTAT_ID", thermostatId)

            val fragment =
                ThermostatSchedulesFragment()

            fragment.arguments = bundle

            return fragment
        }
    }
}
