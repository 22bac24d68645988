/*
 * Collects a phone number and country prefix for the setup flow and acts as a passive view for its
 * presenter. Typing, country selection and the Next button are forwarded to the presenter. The
 * presenter calls back through the AddPhoneNumberView methods to fill prefixes, enable the button,
 * show loading and choose the next screen. The navigation flow given to newInstance is kept in the
 * arguments and later passed on to ConfirmPhoneNumberFragment.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.fragment

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightSetupAddPhoneNumberFragmentBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.PhoneNumberInputFieldHelper
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.CountryInfoItem
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.AddPhoneNumberPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.AddPhoneNumberPresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.NoonlightSetupActivity
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.extensions.setBackButtonAction
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.extensions.setCloseButtonAction
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.AddPhoneNumberView
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.InputFieldTextChangedListener
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.ConfirmPhoneNumberNavFlowEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class AddPhoneNumberFragment :
    AlarmMvpFragment<NoonlightClient, AddPhoneNumberView, AddPhoneNumberPresenter>(
        R.layout.noonlight_setup_add_phone_number_fragment
    ), AddPhoneNumberView {

    companion object {
        /**
         * The same string is used to write the flow in newInstance and to read it back in
         * goToConfirmPhoneNumberFragment.
         */
        private const val NAVIGATION_FLOW_KEY = "NAVIGATION_FLOW_KEY"

        /**
         * The enum is stored by its name as a String. The confirm screen's presenter factory later
         * turns that name back into an enum with getFlowByName.
         */
        fun newInstance(navigationFlow: ConfirmPhoneNumberNavFlowEnum): AddPhoneNumberFragment =
            AddPhoneNumberFragment().apply {
                Bundle().apply {
                    putString(NAVIGATION_FLOW_KEY, navigationFlow.name)
                }.also {
                    arguments = it
                }
            }
    }

    /**
     * The view methods that touch widgets reach them through this binding.
     */
    private val addPhoneNumberViewBinding: NoonlightSetupAddPhoneNumberFragmentBinding by viewBinding(
        NoonlightSetupAddPhoneNumberFragmentBinding::bind
    )

    /**
     * Created lazily and only once, so initPhoneNumberInputField gets one listener instance. Each
     * text change goes to the presenter and is dropped if the presenter is null at that moment.
     */
    private val textChangedListener: InputFieldTextChangedListener by lazy {
        InputFieldTextChangedListener { phoneNumber -> presenter?.onPhoneNumberInputFieldChanged(phoneNumber) }
    }

    // region AddPhoneNumberView Methods
    override fun goToVerifyPhoneNumberFragment(phoneNumber: String) {
        startNewFragment(
            VerifyPhoneNumberFragment.newInstance(phoneNumber = phoneNumber),
            true
        )
    }

    /**
     * The stored flow name is passed on unchanged. If the argument is missing, toString on the
     * null result gives the text "null" to the next screen.
     */
    override fun goToConfirmPhoneNumberFragment(phoneNumber: String) {
        startNewFragment(
            ConfirmPhoneNumberFragment.newInstance(
                phoneNumber = phoneNumber,
                navigationFlowName = arguments?.getString(NAVIGATION_FLOW_KEY)
                    .toString()
            ),
            true
        )
    }

    override fun setPhonePrefixes(
        countryCode: String,
        countriesInfoList: List<CountryInfoItem>
    ) {
        // The helper fills the input view's prefix choices from countriesInfoList, with
        // countryCode as the selected country.
        PhoneNumberInputFieldHelper.updatePhonePrefixes(
            phoneNumberInputView = addPhoneNumberViewBinding.phoneNumberInputView,
            countryCode = countryCode,
            countriesInfoList = countriesInfoList
        )
    }

    override fun hideKeyboard() {
        addPhoneNumberViewBinding.phoneNumberInputView.hideKeyboard()
    }

    override fun toggleActionButton(enabled: Boolean) {
        addPhoneNumberViewBinding.nextButton.isEnabled = enabled
    }

    /**
     * The loading bar belongs to the host activity. The cast assumes the host is
     * NoonlightSetupActivity and throws ClassCastException under any other host.
     */
    override fun toggleLoadingBar(visible: Boolean) {
        (alarmActivity as NoonlightSetupActivity).toggleLoadingBar(visible)
    }

    override fun setPhoneNumber(phoneNumber: String) {
        addPhoneNumberViewBinding.phoneNumberInputView.updatePhoneNumber(phoneNumber)
    }
    // endregion

    // region Lifecycle methods
    override fun createPresenter(): AddPhoneNumberPresenter {
        return AddPhoneNumberPresenterImpl(alarmApplication)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws NullPointerException if the binding has no toolbar. Back finishes only
        // this fragment, while close finishes the whole activity.
        with(addPhoneNumberViewBinding.toolbar!!) {
            setBackButtonAction(::finishFragment)
            setCloseButtonAction {
                activity?.finish()
            }
        }

        // The prefix, number and country id are read when the button is clicked, so the presenter
        // always checks the current input.
        addPhoneNumberViewBinding.nextButton.setOnClickListener {
            presenter?.onNextButtonClicked(
                addPhoneNumberViewBinding.phoneNumberInputView.getPhoneNumberPrefixInput(),
                addPhoneNumberViewBinding.phoneNumberInputView.getPhoneNumberInput(),
                addPhoneNumberViewBinding.phoneNumberInputView.getSelectedCountryId()
            )
        }

        // The country-selection callback is a bound reference to the presenter, taken once at view
        // creation.
        PhoneNumberInputFieldHelper.initPhoneNumberInputField(
            addPhoneNumberViewBinding.phoneNumberInputView,
            textChangedListener,
            presenter::onCountryInfoItemSelected
        )
    }


    // endregion
}
