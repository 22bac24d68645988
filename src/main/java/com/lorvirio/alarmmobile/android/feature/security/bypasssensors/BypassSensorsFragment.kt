/*
 * Shows the screen where the user picks sensors to bypass, either before arming or on their own.
 * newInstance packs the flags, sensors, partitions and options into the arguments Bundle, and
 * createPresenter reads them back into BypassSensorsParams to build the presenter. The presenter
 * then drives the screen through the BypassSensorsView callbacks: it fills the sensor list, sets
 * the instruction text, and decides whether the menu shows the bypass check or the arm item. The
 * menu items exist only after initOptionsMenu runs, so the menu callbacks depend on the options
 * menu having been created first.
 */
package com.lorvirio.alarmmobile.android.feature.security.bypasssensors

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import androidx.core.os.BundleCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.BypassSensorsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.SensorStatusPresentable
import com.lorvirio.alarmmobile.android.feature.security.util.SecurityUtils
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class BypassSensorsFragment : AlarmMvpFragment<BypassSensorsClient, BypassSensorsView, BypassSensorsPresenter>(R.layout.bypass_sensors_fragment),
    BypassSensorsView {

    private val bypassSensorsBinding: BypassSensorsFragmentBinding by viewBinding(BypassSensorsFragmentBinding::bind)

    /**
     * With no arguments, no presenter is built and null is returned. Only newInstance sets the
     * arguments that are read here.
     */
    override fun createPresenter(): BypassSensorsPresenterImpl? {
        val args = getArguments()
        if (args != null) {
            val application = getAlarmApplication()
            val msaManager = MultiSystemAccessManager()
            val requestProcessor = RequestProcessor()
            val justBypass = args.getBoolean("JUST_BYPASS")
            val isArmStay = args.getBoolean("IS_ARM_STAY")
            // Missing lists or options fall back to empty ones instead of failing, so a Bundle
            // that lacks one of these keys still yields a presenter.
            val listOfSensors = BundleCompat.getParcelableArrayList(args, "SENSORS", SensorStatusItem::class.java) ?: ArrayList()
            val listOfPartitions = BundleCompat.getParcelableArrayList(args, "PARTITIONS", ArmingStateItem::class.java) ?: ArrayList()
            val armingOptions = args.getIntArray("ARMING_OPTIONS") ?: intArrayOf()
            val params = BypassSensorsParams(
                application, msaManager, requestProcessor, justBypass, isArmStay,
                listOfSensors, listOfPartitions, armingOptions
            )
            return BypassSensorsPresenterImpl(params)
        } else {
            return null
        }
    }

    /**
     * Both items are assigned only in initOptionsMenu. Any show, enable or disable call that
     * reaches them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var armButton: MenuItem
    private lateinit var bypassButton: MenuItem

    companion object {
        @JvmStatic
        fun newInstance(
            justBypass: Boolean, armingState: ArmingStateEnum,
            listOfSensors: java.util.ArrayList<SensorStatusItem>, listOfPartitions: java.util.ArrayList<ArmingStateItem>,
            armingOptions: IntArray
        ): BypassSensorsFragment {
            val bypassSensorsFragment = BypassSensorsFragment()
            val arguments = Bundle()
            arguments.putBoolean("JUST_BYPASS", justBypass)
            // Only the stay state is stored. Any other armingState, such as ARM_AWAY or UNKNOWN,
            // is saved as false.
            arguments.putBoolean("IS_ARM_STAY", armingState == ArmingStateEnum.ARM_STAY)
            arguments.putParcelableArrayList("SENSORS", listOfSensors)
            arguments.putParcelableArrayList("PARTITIONS", listOfPartitions)
            arguments.putIntArray("ARMING_OPTIONS", armingOptions)
            bypassSensorsFragment.setArguments(arguments)
            return bypassSensorsFragment
        }

        @JvmStatic
        fun newInstance(
            justBypass: Boolean, listOfSensors: java.util.ArrayList<SensorStatusItem>,
            listOfPartitions: java.util.ArrayList<ArmingStateItem>
        ): BypassSensorsFragment {
            // Passes UNKNOWN and an empty options array, so the resulting screen has isArmStay set
            // to false and no arming options.
            return newInstance(
                justBypass,
                ArmingStateEnum.UNKNOWN,
                listOfSensors,
                listOfPartitions,
                IntArray(0)
            )
        }
    }

    override fun getTitleResource(): Int {
        return R.string.bypass_sensors_text
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun showHistory(): Boolean {
        return false
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.initOptionsMenu(menu, inflater)

        // The lambda given here forwards taps on the check glyph item to the presenter's
        // bypassButtonClicked.
        bypassButton =
            initializeMenuGlyphButton(
                menu, 1, R.string.bypass_sensors_text, R.string.bypass_sensors_text,
                GlyphConstants.CHECK, false
            ) { v -> getPresenter().bypassButtonClicked() }

        armButton = addStringMenuItem(menu, Menu.NONE, R.string.bypass_arm_text)
        // The click listener is attached to the action view. If the item has no action view, the
        // safe call skips it and the arm item gets no handler from this line.
        armButton.getActionView()?.setOnClickListener { v -> getPresenter().armButtonClicked() }

        // This runs after both items are assigned, so the presenter can already call showArmInMenu
        // or showBypassCheckInMenu.
        getPresenter().onCreateOptionsMenu()
    }

    override fun showArmInMenu() {
        updateMenuItems(false)
    }

    override fun showBypassCheckInMenu() {
        updateMenuItems(true)
    }

    /**
     * Afterwards exactly one of the two items is visible. Passing true shows the bypass check and
     * hides the arm item; passing false does the reverse.
     */
    private fun updateMenuItems(showBypassCheck: Boolean) {
        bypassButton.setVisible(showBypassCheck)
        armButton.setVisible(!showBypassCheck)
    }

    /**
     * The toast goes through the background-safe helper before the fragment closes itself.
     */
    override fun showCommandSentAndCloseFragment() {
        showToastFromBackground(R.string.bypassing_sensors_command_success)
        finishFragment()
    }

    override fun disableBypassCheckInMenu() {
        enableDisableBypassMenuButton(false)
    }

    override fun enableBypassCheckInMenu() {
        enableDisableBypassMenuButton(true)
    }

    /**
     * Toggles the visibility of the bypass item only. Unlike updateMenuItems, it leaves the arm
     * item as it was.
     */
    private fun enableDisableBypassMenuButton(enabled: Boolean) {
        bypassButton.setVisible(enabled)
    }

    override fun setSensorsUI(
        sensorStatusItems: List<SensorStatusPresentable>,
        armingStateItems: List<ArmingStateItem>
    ) {
        // Partitions are converted with the SecurityUtils extension before they reach the sensor
        // view. The presenter is cast to a click listener here, so a presenter that does not
        // implement OnRecyclerViewClickListener fails with ClassCastException.
        bypassSensorsBinding.sensors.setSensorsUI(
            sensorStatusItems,
            with(SecurityUtils) { armingStateItems.toPartitionItems() },
            this.presenter as OnRecyclerViewClickListener<SensorStatusPresentable>
        )
    }

    /**
     * Forwards to the sensor view's updateSensorItemsCheckedState and passes a null presentable
     * through unchanged.
     */
    override fun setSensorsGroupState(presentable: SensorStatusPresentable?) {
        bypassSensorsBinding.sensors.updateSensorItemsCheckedState(presentable)
    }

    override fun showBypassInstructionsText() {
        bypassSensorsBinding.mainInstructionsText.setText(R.string.bypass_only_text)
    }

    override fun showArmAwayInstructionsText() {
        // The cached security system list response decides whether the panel counts as an EBS
        // communicator, which selects one of two arm-away strings.
        val isEbsCommunicator =
            SecurityUtils.isPanelEbsCommunicator(getCachedResponse(GetSecuritySystemListResponse::class.java))

        val armAwayText =
            getString(if (isEbsCommunicator) R.string.bypass_sensor_arm_text else R.string.bypass_arm_away_text)
        // The parts of the chosen text that match the StringUtils pattern are colored with the
        // armed-away color. The stay variant below does the same with the armed-stay color.
        bypassSensorsBinding.mainInstructionsText.setText(
            StringUtils.setForegroundTextToPatternMatchingText(
                armAwayText,
                getColor(R.color.system_armed_away)
            )
        )
    }

    override fun showArmStayInstructionsText() {
        bypassSensorsBinding.mainInstructionsText.setText(
            StringUtils.setForegroundTextToPatternMatchingText(
                getString(R.string.bypass_arm_stay_text),
                getColor(R.color.system_armed_stay)
            )
        )
    }
}
