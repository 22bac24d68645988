/*
 * Shows the phone number handed to it and asks the user whether it is theirs. Both answers go to
 * the presenter, which picks the next step by calling one of the ConfirmPhoneNumberView navigation
 * methods. The flow name stored in the arguments becomes an enum only when the presenter is
 * created, so the same screen can lead to different destinations depending on the flow. Those
 * destinations are further setup screens, stepping back, or leaving the activity.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.fragment

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SafetyButtonConfirmPhoneNumberFragmentBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.ConfirmPhoneNumberPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.ConfirmPhoneNumberPresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.extensions.setBackButtonAction
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.extensions.setCloseButtonAction
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.ConfirmPhoneNumberView
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.ConfirmPhoneNumberNavFlowEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class ConfirmPhoneNumberFragment :
    AlarmMvpFragment<NoonlightClient, ConfirmPhoneNumberView, ConfirmPhoneNumberPresenter>(R.layout.safety_button_confirm_phone_number_fragment),
    ConfirmPhoneNumberView {

    companion object {
        private const val PHONE_NUMBER_KEY = "PHONE_NUMBER_KEY"
        private const val NAVIGATION_FLOW_KEY = "NAVIGATION_FLOW_KEY"

        /**
         * Both values are stored as strings. navigationFlowName should be an enum name, because
         * createPresenter looks the flow up by that name.
         */
        fun newInstance(phoneNumber: String, navigationFlowName: String) =
            ConfirmPhoneNumberFragment().apply {
                arguments = Bundle().apply {
                    putString(PHONE_NUMBER_KEY, phoneNumber)
                    putString(NAVIGATION_FLOW_KEY, navigationFlowName)
                }
            }
    }

    private val confirmPhoneNumberViewBinding: SafetyButtonConfirmPhoneNumberFragmentBinding by viewBinding(
        SafetyButtonConfirmPhoneNumberFragmentBinding::bind
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(confirmPhoneNumberViewBinding.toolbar!!) {
            setBackButtonAction(::finishFragment)
            setCloseButtonAction {
                activity?.finish()
            }
        }

        // The number is shown exactly as it was passed in, with no formatting here.
        confirmPhoneNumberViewBinding.phoneNumber.text = arguments?.getString(PHONE_NUMBER_KEY)

        // The confirm and reject buttons map one-to-one to the presenter's two handlers.
        confirmPhoneNumberViewBinding.myPhoneNumberButton.setOnClickListener {
            presenter.correctPhoneNumberButtonClicked()
        }

        confirmPhoneNumberViewBinding.notMyPhoneNumberButton.setOnClickListener {
            presenter.incorrectPhoneNumberButtonClicked()
        }
    }

    // region ConfirmPhoneNumberView methods
    override fun goToAddNameScreen() {
        startNewFragment(
            AddNameFragment(),
            true
        )
    }

    /**
     * This finishes the current fragment and then pops one more entry from the activity's back
     * stack, so it steps back past an extra screen.
     */
    override fun goToNoonlightSettingsScreen() {
        finishFragment()
        activity?.supportFragmentManager?.popBackStack()
    }

    override fun goToShareYourLocationFragment() {
        startNewFragment(
            ShareYourLocationFragment(),
            true
        )
    }

    override fun exitScreen() {
        finishFragment()
    }

    /**
     * Finishing the activity ends the setup flow entirely rather than going to an earlier
     * fragment.
     */
    override fun goToDashboard() {
        activity?.finish()
    }
    // endregion

    override fun createPresenter(): ConfirmPhoneNumberPresenter {
        // The flow name is read from the arguments, which are set in newInstance. toString turns a
        // missing value into the text "null" before the lookup.
        return ConfirmPhoneNumberPresenterImpl(
            alarmApplication,
            navigationFlow = ConfirmPhoneNumberNavFlowEnum.getFlowByName(
                arguments?.getString(
                    NAVIGATION_FLOW_KEY
                ).toString()
            )
        )
    }
}
