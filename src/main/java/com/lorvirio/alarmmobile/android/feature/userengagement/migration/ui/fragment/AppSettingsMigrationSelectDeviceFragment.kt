/*
 * Screen of the settings migration flow where the user picks one device from a radio list and then
 * continues. onCreate hands the presenter the flow controller stored in the fragment arguments.
 * onViewCreated wires the Continue button and asks the presenter to load the list data. The
 * presenter then acts through the view methods here: showRadioList fills the list,
 * enableContinueButton gates Continue, and goToNextFragment or popBackStack move forward or back.
 * Back presses are forwarded to the presenter rather than handled here.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AppSettingMigrationSelectionLayoutBinding
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.ToolbarView
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingsMigrationFlowController
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.PushGeoDevice
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingsMigrationSelectDevicePresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingsMigrationSelectDevicePresenterImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingsMigrationSelectDeviceView
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.util.launchWithinLifecycle
import kotlin.Pair
import kotlinx.coroutines.delay

class AppSettingsMigrationSelectDeviceFragment :
    AlarmMvpFragment<AlarmNoClient, AppSettingsMigrationSelectDeviceView, AppSettingsMigrationSelectDevicePresenter>(R.layout.app_setting_migration_selection_layout),
    AppSettingsMigrationSelectDeviceView {

    companion object {}

    private val fragmentBinding by viewBinding(AppSettingMigrationSelectionLayoutBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The key must match the one AppSettingsMigrationStartPageFragment.newInstance writes; if
        // the arguments or the parcel are missing, the presenter is never given a flow controller
        // and nothing here reports it.
        arguments?.let { args ->
            BundleCompat.getParcelable(args, "APP_SETTINGS_MIGRATION_FLOW_CONTROLLER", AppSettingsMigrationFlowController::class.java)?.let {
                //initializes the presenter with a flow Controller
                presenter.setFlowController(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(fragmentBinding) {
            appMigrationContinueButton.setOnClickListener { presenter.continueButtonPressed() }

            userEngagementSetupPageHeader.run {
                setText(com.lorvirio.alarmmobile.android.R.string.app_setting_migration_copy_settings)
                visibility = View.VISIBLE
            }
        }

        // Called after the click listener is set, so Continue is already wired when the list data
        // arrives.
        presenter.loadRadioButtonsLayoutData()

        // Focus on header.
        fragmentBinding.migrationDeviceSelectionTitleDescContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    /**
     * Phones are held in portrait; tablets keep free rotation.
     */
    override fun locksToPortrait() = !alarmApplication.isTablet

    override fun createPresenter() = AppSettingsMigrationSelectDevicePresenterImpl(alarmApplication)

    /**
     * Back handling is left to the presenter, and its result is returned as this fragment's
     * answer.
     */
    override fun handleBackButton() = presenter.handleBackButton()

    override fun showToolbarBackButton() {
        (activity as? ToolbarView)?.setToolbarInfo(null, true)
    }

    override fun enableContinueButton(showContinueButton: Boolean) {
        fragmentBinding.appMigrationContinueButton.isEnabled = showContinueButton
    }

    override fun focusContinueButton() {
        // The focus event is sent 500 ms after the call, from a coroutine started with
        // launchWithinLifecycle, so this method itself returns at once.
        launchWithinLifecycle {
            delay(500)
            // Send a focus event to Continue button.
            fragmentBinding.appMigrationContinueButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    override fun showRadioList(
        userOptionsTexts: List<Pair<String, Int>>,
        values: Array<PushGeoDevice>,
        selectedOptionIndex: Int,
        radioButtonSelectedListener: (Any) -> Unit
    ) {
        // selectedOptionIndex picks the entry checked at start; every later selection is passed on
        // to the presenter's callback as the untyped value the layout reports.
        fragmentBinding.deviceSelectionLayout.apply {
            initWithValues(userOptionsTexts, values, selectedOptionIndex)
            setOnRadioButtonSelectedListener { radioButtonSelectedListener(it) }
        }
    }


    /**
     * Pops the stack of the parent fragment manager, the one this fragment was added to, so the
     * entry below it is shown again.
     */
    override fun popBackStack() {
        parentFragmentManager.popBackStack()
    }

    override fun goToNextFragment(fragment: AlarmFragment?) {
        startNewFragment(fragment, true)
    }

    override fun showHistory(): Boolean = false

}
