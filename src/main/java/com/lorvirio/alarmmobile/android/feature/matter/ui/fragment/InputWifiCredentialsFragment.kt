/*
 * Collects a Wi-Fi network name and password during Matter commissioning. Every edit and submit
 * action is forwarded to the presenter, which calls back through the view methods here to enable
 * the Next button, show or hide the error for each field, and switch to a loading screen. The
 * navigator is read through a delegate that is given the context in onAttach and notified in
 * onDetach. The presenter's state is saved in the fragment's instance-state bundle and handed back
 * to it once the view state is restored.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.content.res.AppCompatResources
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.MatterInputWifiCredentialsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationFragmentV2MVP
import com.lorvirio.alarmmobile.android.feature.matter.delegate.MatterCommissioningWizardNavigatorDelegate
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.presenter.InputWifiCredentialsPresenter
import com.lorvirio.alarmmobile.android.feature.matter.presenter.InputWifiCredentialsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.InputWifiCredentialsView
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterCommissioningWizardNavigator
import com.lorvirio.alarmmobile.commonui.util.setEnabledAndAlpha
import com.lorvirio.alarmmobile.commonui.util.viewBinding

/**
 * Fragment to handle inputting Wi-Fi credentials during the Matter commissioning flow.
 */
class InputWifiCredentialsFragment : BaseInstallationFragmentV2MVP<InputWifiCredentialsPresenter>(), InputWifiCredentialsView {

    private val binding by viewBinding(MatterInputWifiCredentialsFragmentBinding::bind)

    /**
     * Kept as a field so that onAttach and onDetach can reach the same delegate instance that the
     * navigator property reads through.
     */
    private val navigatorDelegate = MatterCommissioningWizardNavigatorDelegate()
    /**
     * Nullable: the delegate decides the value, and it is only given a context from onAttach
     * onward.
     */
    override val navigator: MatterCommissioningWizardNavigator? by navigatorDelegate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigatorDelegate.onAttach(context)
    }

    override fun hasMenuItem(): Boolean = false

    /**
     * A new CommissioningSessionDependencyProvider is created on each call and passed to the
     * presenter.
     */
    override fun createPresenter(): InputWifiCredentialsPresenterImpl {
        return InputWifiCredentialsPresenterImpl(
            application = alarmApplication,
            commissioningSessionDependencyProvider = CommissioningSessionDependencyProvider()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.inputWifiCredentialsLayout.apply {

            // Handle changes to input
            ssidInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Sends the whole current text on every change so the presenter can revalidate
                    // the field. Kotlin's toString on a null Editable would send the text "null".
                    currentPresenter.onSsidChanged(s.toString())
                }
            })

            passwordInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Sends the full password on each edit, so the presenter sees every
                    // intermediate value, including the empty string after the field is cleared.
                    currentPresenter.onPasswordChanged(s.toString())
                }
            })

            // Handle "DONE" on keyboard
            passwordInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Uses the button's enabled state as the gate, so pressing DONE on the
                    // keyboard submits only when the presenter has allowed Next through
                    // setNextButtonClickableState.
                    if (nextButton.isEnabled) {
                        currentPresenter.onNextButtonClicked(ssidInput.text.toString(), passwordInput.text.toString())
                    }
                }
                // Returns true for every action ID, not only DONE, so the keyboard's default
                // handling never runs for this field.
                true
            }

            // Handle next button clicked
            nextButton.setOnClickListener {
                // Reads both fields at click time instead of using values cached from the
                // watchers.
                currentPresenter.onNextButtonClicked(ssidInput.text.toString(), passwordInput.text.toString())
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        navigatorDelegate.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after the superclass has written its entries, and the presenter adds its own
        // entries to the same bundle.
        currentPresenter.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The bundle is null on a first creation, so the presenter is asked to restore only when a
        // saved state exists.
        savedInstanceState?.let { currentPresenter.onRestoreInstanceState(it) }
    }

    override fun getLayoutToInflate(): Int = R.layout.matter_input_wifi_credentials_fragment

    override fun setNextButtonClickableState(isClickable: Boolean) {
        // The enabled flag set here is the same one checked by the DONE handler in onViewCreated.
        binding.inputWifiCredentialsLayout.nextButton.setEnabledAndAlpha(isClickable)
    }

    override fun showSsidError() {
        binding.inputWifiCredentialsLayout.apply {
            // The error background goes on the SSID EditText itself. The password error, by
            // contrast, is drawn on its surrounding layout.
            ssidInput.background =
                AppCompatResources.getDrawable(requireContext(), R.drawable.matter_edit_text_error_background)
            ssidInputErrorText.visibility = View.VISIBLE
        }
    }

    override fun hideSsidError() {
        binding.inputWifiCredentialsLayout.apply {
            ssidInput.background =
                AppCompatResources.getDrawable(requireContext(), R.drawable.matter_edit_text_background)
            // GONE rather than INVISIBLE, so the error text takes up no space once it is hidden.
            ssidInputErrorText.visibility = View.GONE
        }
    }

    override fun showPasswordError() {
        binding.inputWifiCredentialsLayout.apply {
            // The background is applied to passwordInputLayout, not to passwordInput, unlike the
            // SSID case.
            passwordInputLayout.background =
                AppCompatResources.getDrawable(requireContext(), R.drawable.matter_edit_text_error_background)
            passwordInputErrorText.visibility = View.VISIBLE
        }
    }

    override fun hidePasswordError() {
        binding.inputWifiCredentialsLayout.apply {
            passwordInputLayout.background =
                AppCompatResources.getDrawable(requireContext(), R.drawable.matter_edit_text_background)
            passwordInputErrorText.visibility = View.GONE
        }
    }

    override fun showLoadingScreen() {
        binding.apply {
            // Hides the whole form, so neither field can be edited or submitted while loading.
            // Nothing here restores it.
            inputWifiCredentialsLayout.root.visibility = View.GONE
            loadingFragment.root.visibility = View.VISIBLE

            // Both texts are set each time the loading screen is shown, rather than coming from
            // the layout.
            loadingFragment.matterLoadingTitle.text = getString(R.string.matter_please_wait)
            loadingFragment.matterLoadingDescriptionText.text =
                getString(R.string.matter_preparing_system_to_add_device)
        }
    }

    companion object {
        /**
         * Takes no arguments. All data comes from the presenter and the navigator delegate.
         */
        fun newInstance(): InputWifiCredentialsFragment = InputWifiCredentialsFragment()
    }
}
