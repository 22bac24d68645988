/*
 * Compound phone-number field that inflates a layout holding a country-prefix spinner, a number
 * text field, a dropdown arrow icon and an error label. The item-selected listener reads
 * spinnerAdapter, a lateinit set only by setCountryCodeSpinnerAdapter, so that method must run
 * before the listener fires. Text changes and country selections are forwarded to caller-supplied
 * listeners, and the getters read the current spinner item and field text back. The error helpers
 * switch the label and the field background together.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.PhoneNumberInputLayoutBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.CountryInfoItem
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.extensions.hideKeyboard
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.extensions.showKeyboard
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.spinner.StateAwareSpinner
import com.lorvirio.alarmmobile.commonui.R as CommonuiR
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.InputFieldTextChangedListener

class PhoneNumberInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    lateinit var phoneNumberInputLayoutBinding: PhoneNumberInputLayoutBinding
    lateinit var spinnerAdapter: CountryCodeSpinnerAdapter

    init {
        init(context = context)
    }

    private fun init(context: Context) {
        // The layout is inflated with this view as parent and attached, so its views become
        // children here. Every other method reads this binding and relies on it being set at
        // construction.
        phoneNumberInputLayoutBinding =
            PhoneNumberInputLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Registering the listener also shows the keyboard on the number field, so calling this opens
     * the keyboard.
     */
    fun addPhoneNumberFieldTextChangeListener(textChangedListener: InputFieldTextChangedListener) {
        val enterPhoneNumberField = phoneNumberInputLayoutBinding.enterPhoneNumberField
        enterPhoneNumberField.addTextChangedListener(textChangedListener)
        enterPhoneNumberField.showKeyboard()
    }

    fun addItemSelectedListener(onItemSelectedAction: (CountryInfoItem) -> Unit) {
        val spinner = phoneNumberInputLayoutBinding.prefixSpinner
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // A null item skips the callback instead of throwing.
                val selectedItem = spinnerAdapter.getItem(position)
                selectedItem?.let(onItemSelectedAction::invoke)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // nothing happens
            }
        }

        // The arrow icon follows the spinner's open state: up while expanded, down once collapsed.
        spinner.setStateListener(object : StateAwareSpinner.OnSpinnerStateChangedListener {
            override fun onSpinnerExpanded() {
                updateSpinnerIcon(true)
            }

            override fun onSpinnerCollapsed() {
                updateSpinnerIcon(false)

            }

        })
    }

    fun setCountryCodeSpinnerAdapter(
        spinnerAdapter: CountryCodeSpinnerAdapter,
        countryCode: String
    ) {
        // Stored before the spinner gets the adapter, because the selection listener looks items
        // up through this field.
        this.spinnerAdapter = spinnerAdapter
        val spinner = phoneNumberInputLayoutBinding.prefixSpinner
        spinner.adapter = spinnerAdapter
        // Preselects the entry whose code matches countryCode, then moves focus to the number
        // field.
        spinner.setSelection(spinnerAdapter.getItemIndexForSelectedCountryCode(countryCode))
        phoneNumberInputLayoutBinding.enterPhoneNumberField.requestFocus()
    }

    fun hideKeyboard() {
        phoneNumberInputLayoutBinding.enterPhoneNumberField.hideKeyboard()
    }

    /**
     * This getter and getPhoneNumberPrefixInput both cast the spinner's current item, so they need
     * an adapter set and an item selected.
     */
    fun getSelectedCountryId(): Int {
        return (phoneNumberInputLayoutBinding.prefixSpinner.selectedItem as CountryInfoItem).countryId
    }

    fun getPhoneNumberInput(): String {
        return phoneNumberInputLayoutBinding.enterPhoneNumberField.text.toString()
    }

    fun getPhoneNumberPrefixInput(): String {
        return (phoneNumberInputLayoutBinding.prefixSpinner.selectedItem as CountryInfoItem).phonePrefix
    }

    fun updatePhoneNumber(phoneNumber: String) {
        val editText = phoneNumberInputLayoutBinding.enterPhoneNumberField
        editText.setText(phoneNumber)
        // Moves the cursor to the end of the new text; for example, setting "5551234" leaves it at
        // index 7.
        editText.setSelection(editText.length())
    }

    private fun updateSpinnerIcon(isExpanded: Boolean) {
        val icon =
            if (isExpanded) CommonuiR.drawable.icn_dropdown_arrow_up else CommonuiR.drawable.icn_dropdown_arrow_down
        phoneNumberInputLayoutBinding.prefixSpinnerIcon.setImageResource(icon)
    }

    /**
     * Makes the label visible with the message and gives the field the error background.
     */
    fun showPhoneNumberError(errorMessage: String) {
        val error = phoneNumberInputLayoutBinding.phoneNumberError
        error.visibility = View.VISIBLE
        error.text = errorMessage
        val field = phoneNumberInputLayoutBinding.enterPhoneNumberField
        field.background = AppCompatResources.getDrawable(
            context,
            R.drawable.text_input_error_background
        )
    }

    /**
     * Reverses showPhoneNumberError: the label is collapsed with GONE, its text is cleared, and
     * the normal background is restored.
     */
    fun hidePhoneNumberError() {
        val error = phoneNumberInputLayoutBinding.phoneNumberError
        error.visibility = View.GONE
        error.text = ""
        val field = phoneNumberInputLayoutBinding.enterPhoneNumberField
        field.background = AppCompatResources.getDrawable(
            context,
            R.drawable.text_input_normal_background
        )
    }
}
