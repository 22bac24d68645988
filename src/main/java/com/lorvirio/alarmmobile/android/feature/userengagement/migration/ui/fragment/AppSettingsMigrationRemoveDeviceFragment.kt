/*
 * Shows the migration step where the user chooses, with a radio list, what happens to their old
 * device. The fragment passes user input to the presenter and draws whatever the presenter tells
 * it to. The flow controller is read from the arguments in onCreate. In onViewCreated the fragment
 * wires the continue button and sets the header, then asks the presenter for the radio data and
 * the device name. The presenter answers through showRadioList and setupDeviceName. The presenter
 * also turns the continue button on or off and can ask for a confirmation dialog, whose positive
 * result is sent back through onDialogFinished.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AppSettingMigrationRemoveDeviceLayoutBinding
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingsMigrationFlowController
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingsMigrationRemoveDevicePresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingsMigrationRemoveDevicePresenterImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingsMigrationRemoveDeviceView
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.view.BaseRadioButtonLayout
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class AppSettingsMigrationRemoveDeviceFragment :
    AlarmMvpFragment<AlarmNoClient, AppSettingsMigrationRemoveDeviceView, AppSettingsMigrationRemoveDevicePresenter>(R.layout.app_setting_migration_remove_device_layout),
    AppSettingsMigrationRemoveDeviceView {


    private val fragmentBinding by viewBinding(AppSettingMigrationRemoveDeviceLayoutBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the arguments or the controller are missing, the presenter gets no flow controller.
        // The key must match the one used by the code that builds the arguments.
        this.getArguments()?.let { bundle ->
            BundleCompat.getParcelable(
                bundle,
                "APP_SETTINGS_MIGRATION_FLOW_CONTROLLER",
                AppSettingsMigrationFlowController::class.java
            )
                ?.let { appSettingsMigrationFlowController ->
                    presenter.setFlowController(appSettingsMigrationFlowController)
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragmentBinding.apply {
            appMigrationContinueButton.setOnClickListener { presenter.continueButtonPressed() }
            this.userEngagementSetupPageHeader.setText(R.string.app_setting_migration_replace_device)
            this.userEngagementSetupPageHeader.visibility = View.VISIBLE
        }
        // These calls run after the binding setup because the presenter answers synchronously or
        // later by writing into the views bound here.
        presenter.loadRadioButtonLayoutData()
        presenter.setupDeviceName()
    }

    override fun enableContinueButton(enable: Boolean) {
        // The presenter controls this, so until it is first called the button's state comes from
        // the layout.
        fragmentBinding.appMigrationContinueButton.isEnabled = enable
    }

    override fun setupDeviceName(deviceName: String) {
        // The device name is put into the placeholder of the format string.
        fragmentBinding.userEngagementSetupPageDeviceName.text =
            getString(R.string.app_setting_migration_keep_old_device_active_desc, deviceName)
    }

    override fun showRadioList(
        selection: Int,
        deviceName: String,
        radioButtonSelectedListener: BaseRadioButtonLayout.OnRadioButtonSelectedListener
    ) {
        // The saved selection and the device name are applied before the listener is attached. The
        // listener comes from the presenter, so the user's later radio choices reach it directly.
        fragmentBinding.appMigrationRemoveSelection.apply {
            initWithValues(selection, deviceName)
            setOnRadioButtonSelectedListener(radioButtonSelectedListener)
        }
    }

    override fun goToNextFragment(fragment: AlarmFragment?) {
        startNewFragment(fragment, true)
    }

    override fun showKeepingOldDeviceInfoDialog() {
        // Request code 2 must match the case in onDialogFinished so the acknowledgement reaches
        // the presenter.
        showFragmentDialog(
            DialogFactory.buildSureKeepDeviceDialog(
                this,
                2
            )
        )
    }

    override fun createPresenter(): AppSettingsMigrationRemoveDevicePresenter {
        return AppSettingsMigrationRemoveDevicePresenterImpl(alarmApplication)
    }

    override fun locksToPortrait(): Boolean {
        // Phones are locked to portrait, while tablets may rotate.
        return !alarmApplication.isTablet
    }

    override fun showHistory(): Boolean {
        return false
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a positive result for request 2 is acted on. A negative or any other result from
        // the dialog leads to no presenter call.
        when (requestCode) {
            2 -> {
                when (resultCode) {
                    BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE -> {
                        presenter.keepOldDeviceInfoAcknowledged()
                    }
                }
            }
        }
    }

    companion object
}
