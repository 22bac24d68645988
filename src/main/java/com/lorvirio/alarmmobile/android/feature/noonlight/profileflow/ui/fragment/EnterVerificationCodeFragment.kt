/*
 * Shows a screen where the user types a verification code sent to a phone number and then verifies
 * it or asks for a new code. newInstance stores the number in the arguments, and onViewCreated
 * reads it back to build the description text. Taps and code edits go to the presenter, which
 * calls back through updateVerificationCode, toggleVerifyButton, toggleLoadingBar and
 * goToNoonlightSettingsScreen.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.fragment

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightEnterVerificationCodeViewBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter.EnterVerificationCodePresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter.EnterVerificationCodePresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view.EnterVerificationCodeView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

internal class EnterVerificationCodeFragment : AlarmMvpFragment<NoonlightClient, EnterVerificationCodeView, EnterVerificationCodePresenter>(R.layout.noonlight_enter_verification_code_view),
    EnterVerificationCodeView {

    private val enterVerificationCodeViewBinding by viewBinding(NoonlightEnterVerificationCodeViewBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(enterVerificationCodeViewBinding) {
            // Only the last four digits of the phone number are shown
            noonlightInfoText.text = getString(R.string.noonlight_enter_verification_code_description, arguments?.getString("PHONE_NUMBER_KEY")?.takeLast(4))
            otpView.apply {
                // Puts focus in the code field as soon as the screen opens.
                requestOtpFocus()
                // Every change to the entered code is forwarded to the presenter.
                setOnOtpChangedAction { presenter.onOtpFieldChanged(it) }
            }
            requestNewCode.setOnClickListener { presenter?.onRequestNewCodeButtonClicked() }
            verifyButton.setOnClickListener { presenter?.onVerifyButtonClicked() }
        }
    }

    override fun getTitleResource(): Int {
        return R.string.noonlight_edit_phone_number
    }

    override fun hasTitle(): Boolean = true

    override fun toggleLoadingBar(show: Boolean) {
        if (show) showLoadingBar() else hideLoadingBar()
    }

    /**
     * Lets the presenter write a code into the field, overwriting what was typed.
     */
    override fun updateVerificationCode(passCode: String) {
        enterVerificationCodeViewBinding.otpView.updateOtpText(passCode)
    }

    override fun goToNoonlightSettingsScreen() {
        // This calls finishFragment and then pops the top entry of the activity's back stack; the
        // pop is skipped if the fragment has no activity.
        finishFragment()
        activity?.supportFragmentManager?.popBackStack()
    }

    override fun toggleVerifyButton(enabled: Boolean) {
        enterVerificationCodeViewBinding.verifyButton.isEnabled = enabled
    }

    override fun createPresenter(): EnterVerificationCodePresenter = EnterVerificationCodePresenterImpl(alarmApplication)

    companion object {
        // The key must match the one read in onViewCreated, or the description gets no digits.
        fun newInstance(phoneNumber: String): EnterVerificationCodeFragment {
            return EnterVerificationCodeFragment().apply {
                arguments = Bundle().apply { putString("PHONE_NUMBER_KEY", phoneNumber) }
            }
        }
    }
}
