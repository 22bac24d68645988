/*
 * Declares the Add Phone Number presenter contract, which also receives country picker selections
 * through OnCountryInfoPickerItemSelected.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.OnCountryInfoPickerItemSelected
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.AddPhoneNumberView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AddPhoneNumberPresenter : AlarmPresenter<AddPhoneNumberView, NoonlightClient>,
    OnCountryInfoPickerItemSelected {

    /**
     * The prefix text, the number text and a numeric country code arrive as separate values.
     */
    fun onNextButtonClicked(phoneNumberPrefixInput: String, phoneNumberInput: String, shortCountryCode: Int)

    fun onPhoneNumberInputFieldChanged(phoneNumberInput: String)
}
