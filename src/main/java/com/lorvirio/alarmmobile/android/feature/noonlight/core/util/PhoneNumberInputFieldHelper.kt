/*
 * Sets up a phone-number input view in two steps. One call attaches the text-change listener and
 * the country-selection action. The other gives the country-code spinner a new adapter built from
 * the given country list, together with the country code to use.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.util

import com.lorvirio.alarmmobile.android.feature.noonlight.core.view.CountryCodeSpinnerAdapter
import com.lorvirio.alarmmobile.android.feature.noonlight.core.view.PhoneNumberInputView
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.CountryInfoItem
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.InputFieldTextChangedListener

object PhoneNumberInputFieldHelper {
    fun initPhoneNumberInputField(phoneNumberInputView: PhoneNumberInputView, textChangedListener: InputFieldTextChangedListener, onItemSelectedAction: (CountryInfoItem) -> Unit) {
        phoneNumberInputView.apply {
            // Text edits go to the supplied listener; the lambda below receives the picked country
            // item.
            addPhoneNumberFieldTextChangeListener(textChangedListener)
            addItemSelectedListener(onItemSelectedAction)
        }
    }

    fun updatePhonePrefixes(phoneNumberInputView: PhoneNumberInputView, countryCode: String, countriesInfoList: List<CountryInfoItem>) {
        phoneNumberInputView.apply {
            // A new adapter is built on every call, using the view's own context, and handed to
            // the view along with the country code.
            setCountryCodeSpinnerAdapter(
                CountryCodeSpinnerAdapter(
                    context,
                    countriesInfoList,
                ),
                countryCode,
            )
        }
    }
}
