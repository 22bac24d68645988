/*
 * Screen in the app settings migration flow that asks for a device name and passes every user
 * action to a presenter. On creation it gives the presenter the flow controller found in the
 * fragment arguments. Once the view exists, the continue button sends the current text, each edit
 * reports the new text, and a tap on the background hides the keyboard. The presenter calls back
 * through the view interface to toggle the empty-name warning or to move on to the next fragment.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AppSettingMigrationNameDeviceLayoutBinding
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingsMigrationFlowController
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.client.AppSettingsMigrationClient
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingsMigrationNameDevicePresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingsMigrationNameDevicePresenterImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingsMigrationNameDeviceView
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class AppSettingsMigrationNameDeviceFragment : AlarmMvpFragment<AppSettingsMigrationClient, AppSettingsMigrationNameDeviceView, AppSettingsMigrationNameDevicePresenter>(R.layout.app_setting_migration_name_device_layout), AppSettingsMigrationNameDeviceView {

    /**
     * Binds the layout given to the superclass constructor, so read it only from code that runs
     * once the view exists, such as onViewCreated and the view callbacks.
     */
    private val fragmentBinding by viewBinding(AppSettingMigrationNameDeviceLayoutBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter gets a flow controller only when arguments exist and hold a parcelable of
        // that type under this key; otherwise setFlowController is never called.
        arguments?.let {
            BundleCompat.getParcelable(
                it, "APP_SETTINGS_MIGRATION_FLOW_CONTROLLER", AppSettingsMigrationFlowController::class.java
            )?.let { flowController ->
                presenter.setFlowController(flowController)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(fragmentBinding) {
            appMigrationContinueButton.setOnClickListener {
                // Sends whatever the field holds at the moment of the tap, including an empty
                // string; no check on the name is made here.
                presenter.setNameAndContinue(appMigrationDeviceNameEditText.text.toString())
            }

            appMigrationDeviceNameEditText.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Runs on every keystroke, so the presenter sees each intermediate value
                    // rather than only the final one.
                    presenter.textUpdated(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable?) {}
            })

            // Tapping anywhere on the background outside the field dismisses the soft keyboard.
            root.setOnClickListener {
                hideKeyboard()
            }
        }
    }

    override fun createPresenter(): AppSettingsMigrationNameDevicePresenter = AppSettingsMigrationNameDevicePresenterImpl(alarmApplication)

    /**
     * Both the warning text and the field tint follow the same flag, so one call keeps them in
     * step; GONE also removes the warning from the layout instead of leaving a blank gap.
     */
    override fun showEmptyDeviceNameWarning(show: Boolean) {
        with(fragmentBinding) {
            val warningVisibility = if (show) View.VISIBLE else View.GONE
            // For example, show = true picks required_field_warning_color, and false restores
            // gray_60 from the common UI resources.
            val editTextBackgroundColor = ContextCompat.getColor(viewContext, if (show) R.color.required_field_warning_color else com.lorvirio.alarmmobile.commonui.R.color.gray_60)
            appMigrationEmptyNameWarning.visibility = warningVisibility
            appMigrationDeviceNameEditText.backgroundTintList = ColorStateList.valueOf(editTextBackgroundColor)
        }
    }

    override fun goToNextFragment(fragment: AlarmFragment?) {
        startNewFragment(fragment, true)
    }
}
