/*
 * Runs a screen for editing a phone number: it sends the user's input to an
 * EditPhoneNumberPresenter and shows the presenter's results in the view. The root view of the
 * binding holds the prefix, number and country inputs and reports country selections. The
 * presenter, built in createPresenter, supplies the country prefixes, shows or hides the loading
 * bar, and sends the user on to the confirmation or verification screens. Country selection is
 * hooked up in onViewCreated, and saving is hooked to an options-menu item.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightEnterPhoneNumberViewBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.PhoneNumberInputFieldHelper
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.CountryInfoItem
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter.EditPhoneNumberPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter.EditPhoneNumberPresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view.EditPhoneNumberView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.fragment.ConfirmPhoneNumberFragment
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class EditPhoneNumberFragment : AlarmMvpFragment<NoonlightClient, EditPhoneNumberView, EditPhoneNumberPresenter>(R.layout.noonlight_enter_phone_number_view), EditPhoneNumberView {
    private val enterPhoneNumberViewBinding: NoonlightEnterPhoneNumberViewBinding by viewBinding(NoonlightEnterPhoneNumberViewBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bound reference ties selection events to the presenter instance that exists when the
        // view is created.
        enterPhoneNumberViewBinding.root.addItemSelectedListener(presenter::onCountryInfoItemSelected)
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.initOptionsMenu(menu, inflater)
        // If the menu item has no action view, the safe call attaches no listener and tapping save
        // does nothing.
        addStringMenuItem(menu, getString(R.string.save)).actionView?.setOnClickListener {
            enterPhoneNumberViewBinding.root.apply {
                // The three inputs are read from the root view when the item is clicked, so the
                // presenter gets the values entered at that moment.
                presenter?.onSaveButtonClicked(getPhoneNumberPrefixInput(), getPhoneNumberInput(), getSelectedCountryId())
            }
        }
    }

    override fun getTitleResource(): Int = R.string.noonlight_edit_phone_number

    override fun setPhonePrefixes(countryCode: String, countriesInfoList: List<CountryInfoItem>) {
        // The helper gets the root view along with the country code and the list, and updates the
        // view's prefix choices.
        PhoneNumberInputFieldHelper.updatePhonePrefixes(enterPhoneNumberViewBinding.root, countryCode, countriesInfoList)
    }

    override fun toggleLoadingBar(shouldShowLoading: Boolean) {
        if (shouldShowLoading) {
            showLoadingBar()
        } else {
            hideLoadingBar()
        }
    }

    override fun goToConfirmPhoneNumberFragment(phoneNumber: String) {
        startNewFragment(ConfirmPhoneNumberFragment.newInstance(phoneNumber, "EDIT_PHONE_NUMBER"), true)
    }

    override fun goToEnterVerificationCodeScreen(phoneNumber: String) {
        startNewFragment(EnterVerificationCodeFragment.newInstance(phoneNumber), true)
    }

    override fun setPhoneNumber(phoneNumber: String) {
        enterPhoneNumberViewBinding.root.updatePhoneNumber(phoneNumber)
    }

    /**
     * The presenter is built with the application object from getAlarmApplication.
     */
    override fun createPresenter(): EditPhoneNumberPresenter = EditPhoneNumberPresenterImpl(getAlarmApplication())

    override fun hasTitle(): Boolean = true
}
