/*
 * Start screen of the settings migration flow, where the user picks a start option from a radio
 * list and presses Continue. newInstance builds it and stores the flow controller in the arguments
 * under the key that onCreate reads back into the presenter; the select-device page reads the same
 * key. onViewCreated sets the description from the presenter, wires Continue and asks the
 * presenter to load the list. The presenter then drives the screen through showRadioList and
 * enableContinueButton, and leaves by one of three exits: another fragment, the new user setup, or
 * closing the wizard through loadDashboard.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AppSettingMigrationStartLayoutBinding
import com.lorvirio.alarmmobile.android.feature.userengagement.UserEngagementWizardActivity
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.ToolbarView
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingsMigrationFlowController
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.MigrationStartPageOptions
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.client.AppSettingsMigrationClient
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingsMigrationStartPagePresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingsMigrationStartPagePresenterImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingsMigrationStartPageView
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject.NewUserSetupData
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.ui.fragment.NewUserSetupFragmentMVP
import com.lorvirio.alarmmobile.android.view.BaseRadioButtonLayout
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * Start page of the app settings migration flow: shows the start options as a radio list
 * and continues to the next step, the new user setup or the dashboard.
 */

class AppSettingsMigrationStartPageFragment :
    AlarmMvpFragment<AppSettingsMigrationClient, AppSettingsMigrationStartPageView, AppSettingsMigrationStartPagePresenter>(R.layout.app_setting_migration_start_layout),
    AppSettingsMigrationStartPageView {

    companion object {
        /**
         * Putting the Parcelable flow controller into the arguments keeps it with the fragment
         * across recreation, so onCreate can read it again.
         */
        fun newInstance(flowController: AppSettingsMigrationFlowController) = AppSettingsMigrationStartPageFragment().apply {
            arguments = Bundle().apply {
                putParcelable(
                    "APP_SETTINGS_MIGRATION_FLOW_CONTROLLER",
                    flowController
                )
            }
        }
    }

    private val fragmentBinding by viewBinding(AppSettingMigrationStartLayoutBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // BundleCompat.getParcelable gives a typed lookup on every API level; a missing argument
        // or entry leaves the presenter without a flow controller.
        arguments?.let { args ->
            BundleCompat.getParcelable(args, "APP_SETTINGS_MIGRATION_FLOW_CONTROLLER", AppSettingsMigrationFlowController::class.java)?.let {
                //initializes the presenter with a flow Controller
                presenter.setFlowController(it)
            }
        }
    }

    override fun createPresenter() = AppSettingsMigrationStartPagePresenterImpl(alarmApplication)


    /**
     * Unlike the select-device page, the option texts and values come from
     * MigrationStartPageOptions here; the presenter supplies only the starting index and the
     * listener.
     */
    override fun showRadioList(
        selectedOptionIndex: Int,
        radioButtonSelectedListener: BaseRadioButtonLayout.OnRadioButtonSelectedListener
    ) {
        with(fragmentBinding) {
            appMigrationStartSelection.apply {
                // Resource ids are turned into strings in the order getTextsRes returns them,
                // because the layout takes plain text.
                val userOptionsTexts = MigrationStartPageOptions.getTextsRes().map { getString(it) }.toTypedArray()
                initWithValues(userOptionsTexts, MigrationStartPageOptions.valueToSelect(), selectedOptionIndex, false)
                setOnRadioButtonSelectedListener(radioButtonSelectedListener)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(fragmentBinding) {
            userEngagementPageDescription.setText(presenter.getPageDescription())
            appMigrationContinueButton.setOnClickListener { presenter.continueButtonPressed() }
        }

        presenter.loadRadioButtonsLayoutData()

        // Runs last, after the list is requested, and resets the activity toolbar for this first
        // page.
        clearToolbar()
    }

    override fun locksToPortrait() = !alarmApplication.isTablet

    override fun enableContinueButton(showContinueButton: Boolean) {
        fragmentBinding.appMigrationContinueButton.isEnabled = showContinueButton
    }

    /**
     * Hands the new user setup to the wizard activity to attach; if the host activity is of
     * another type, the safe cast makes the call do nothing.
     */
    override fun loadNewUserSetup(newUserSetupData: NewUserSetupData) {
        (activity as? UserEngagementWizardActivity)?.attachFragment(
            NewUserSetupFragmentMVP.newInstance(
                newUserSetupData,
                true
            )
        )
    }

    /**
     * Going to the dashboard is done by finishing the wizard through onFinish; any other host
     * activity makes this a no-op.
     */
    override fun loadDashboard() {
        (activity as? UserEngagementWizardActivity)?.onFinish()
    }

    override fun goToNextFragment(fragment: AlarmFragment?) {
        startNewFragment(fragment, true)
    }

    /**
     * Same call as showToolbarBackButton on the select-device page, but with false where that page
     * passes true.
     */
    private fun clearToolbar() {
        (activity as? ToolbarView)?.setToolbarInfo(null, false)
    }

    override fun showHistory(): Boolean = false

}
