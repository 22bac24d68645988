/*
 * Shows the step where the user enters the verification code sent to a phone number. The number is
 * supplied through newInstance. User input goes one way: OTP edits, new-code requests and verify
 * clicks are forwarded to the presenter. The presenter answers through the view methods, which
 * fill the code field, enable the verify button, show the loading bar or move on to the name,
 * location or dashboard screens.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.fragment

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightSetupVerifyPhoneNumberFragmentBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.VerifyPhoneNumberPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.VerifyPhoneNumberPresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.extensions.setBackButtonAction
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.extensions.setCloseButtonAction
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.VerifyPhoneNumberView
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * Argument key written by newInstance and read back both when the description is built and when a
 * new code is requested.
 */
private const val PHONE_NUMBER_KEY = "PHONE_NUMBER_KEY"

class VerifyPhoneNumberFragment :
    AlarmMvpFragment<NoonlightClient, VerifyPhoneNumberView, VerifyPhoneNumberPresenter>(
        R.layout.noonlight_setup_verify_phone_number_fragment
    ), VerifyPhoneNumberView {

    companion object {
        /**
         * Create the fragment through this method rather than the constructor, because the phone
         * number exists only in the arguments bundle and the framework keeps that bundle across
         * recreation.
         */
        fun newInstance(phoneNumber: String): VerifyPhoneNumberFragment {
            val fragment = VerifyPhoneNumberFragment()
            val args = Bundle().apply {
                putString(PHONE_NUMBER_KEY, phoneNumber)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private val verifyPhoneNumberViewBinding: NoonlightSetupVerifyPhoneNumberFragmentBinding by viewBinding(
        NoonlightSetupVerifyPhoneNumberFragmentBinding::bind
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        verifyPhoneNumberViewBinding.apply {
            toolbar.apply {
                setBackButtonAction { finishFragment() }
                setCloseButtonAction { activity?.finish() }
            }

            // For example, "5551234567" is shown as "4567". Strings shorter than four characters
            // are shown whole.
            enterVerificationCodeView.apply {
                // Shows only the last four digits of the phone number
                noonlightInfoText.text = getString(
                    R.string.noonlight_enter_verification_code_description,
                    arguments?.getString(PHONE_NUMBER_KEY)?.takeLast(4)
                )

                otpView.apply {
                    requestOtpFocus()

                    // The presenter is sent the current text on every change. The verify button's
                    // state is set separately through toggleVerifyButton.
                    setOnOtpChangedAction {
                        presenter.onOtpFieldChanged(it)
                    }
                }

                requestNewCode.setOnClickListener {
                    // orEmpty sends an empty string instead of null when the argument is missing.
                    presenter?.onRequestNewCodeButtonClicked(arguments?.getString(PHONE_NUMBER_KEY).orEmpty())
                }

                // No code is passed with this click, so the presenter must rely on what
                // onOtpFieldChanged delivered.
                verifyButton.setOnClickListener {
                    presenter?.onVerifyButtonClicked()
                }
            }
        }
    }

    /**
     * Lets the presenter write a code into the OTP field directly.
     */
    override fun updateVerificationCode(passCode: String) {
        verifyPhoneNumberViewBinding.enterVerificationCodeView.otpView.updateOtpText(passCode)
    }

    override fun goToAddNameFragment() {
        startNewFragment(AddNameFragment(), true)
    }

    override fun goToShareYourLocationFragment() {
        startNewFragment(ShareYourLocationFragment(), true)
    }

    /**
     * This always finishes the host activity, unlike UsingANewPhoneFragment, which checks the host
     * first.
     */
    override fun goToDashboard() {
        activity?.finish()
    }

    override fun toggleVerifyButton(enable: Boolean) {
        verifyPhoneNumberViewBinding.enterVerificationCodeView.verifyButton.isEnabled = enable
    }

    /**
     * Maps the presenter's flag onto the base fragment's show and hide calls.
     */
    override fun toggleLoadingBar(show: Boolean) {
        if (show) {
            showLoadingBar()
        } else {
            hideLoadingBar()
        }
    }

    override fun createPresenter(): VerifyPhoneNumberPresenter {
        return VerifyPhoneNumberPresenterImpl(alarmApplication)
    }
}
