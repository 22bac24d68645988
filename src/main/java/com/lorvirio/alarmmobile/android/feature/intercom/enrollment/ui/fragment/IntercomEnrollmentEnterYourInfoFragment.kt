/*
 * Collects a first name, last name and company name for intercom enrollment and forwards every
 * edit to the presenter, which answers through the view methods here. The text watchers are
 * attached in onViewCreated before the presenter is told they exist, so text the presenter fills
 * in later through setFirstAndLastName or setCompanyName is also reported back as a change. The
 * presenter picks one of three field modes: all fields editable, names editable with company
 * dimmed, or company editable with names dimmed. Tapping next sends the current text of all three
 * fields, and the presenter may then call navigateToAgreeAndSaveFragment to move on.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.enrollment.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.IntercomEnrollmentEnterYourInfoBinding
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.client.IntercomEnrollmentEnterYourInfoClient
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.presenter.IntercomEnrollmentEnterYourInfoPresenter
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.presenter.IntercomEnrollmentEnterYourInfoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.ui.view.IntercomEnrollmentEnterYourInfoView
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class IntercomEnrollmentEnterYourInfoFragment :
    AlarmMvpFragment<IntercomEnrollmentEnterYourInfoClient, IntercomEnrollmentEnterYourInfoView, IntercomEnrollmentEnterYourInfoPresenter>(
        R.layout.intercom_enrollment_enter_your_info
    ),
    IntercomEnrollmentEnterYourInfoView {

    /**
     * View binding for the layout passed to the superclass constructor; read it only while the
     * view exists, from onViewCreated onward.
     */
    val binding by viewBinding(IntercomEnrollmentEnterYourInfoBinding::bind)

    companion object {
        fun newInstance() = IntercomEnrollmentEnterYourInfoFragment()
    }

    override fun createPresenter() = IntercomEnrollmentEnterYourInfoPresenterImpl(alarmApplication)

    override fun getTitleResource(): Int {
        return R.string.intercom_title
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun locksToPortrait(): Boolean {
        return false
    }

    override fun showBottomNavigationView(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The click passes no text itself; onNextClicked reads all three fields at the moment of
        // the tap.
        binding.nextButton.setOnClickListener { onNextClicked() }

        binding.firstNameTextField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Each change sends the whole field text, not only the edited part, so the
                // presenter always holds the latest full value.
                presenter.onFirstNameTextChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        binding.lastNameTextField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                presenter.onLastNameTextChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        binding.companyNameTextField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                presenter.onCompanyNameTextChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // Must come after all three watchers are added; a setText done before this point would not
        // reach the presenter.
        presenter.onTextChangedListenerAttached()
    }

    override fun setNextButtonEnabled(enabled: Boolean) {
        binding.nextButton.isEnabled = enabled
    }

    override fun setFirstAndLastName(firstName: String, lastName: String) {
        binding.apply {
            // setText fires the watchers above, so these values reach the presenter as if typed.
            firstNameTextField.setText(SpannableStringBuilder(firstName))
            lastNameTextField.setText(SpannableStringBuilder(lastName))
        }
    }

    override fun setCompanyName(companyName: String) {
        binding.companyNameTextField.setText(
            SpannableStringBuilder(companyName)
        )
    }

    override fun setUnitNumber(unitNumber: String) {
        binding.intercomUnitNumber.text = unitNumber
    }

    /**
     * Takes an android.view.View visibility constant and applies it to both the label and the
     * number so they show or hide together.
     */
    override fun setUnitNumberVisible(visibility: Int) {
        binding.apply {
            intercomUnit.visibility = visibility
            intercomUnitNumber.visibility = visibility
        }
    }

    override fun navigateToAgreeAndSaveFragment() {
        startNewFragment(IntercomEnrollmentNotificationsFragment.newInstance(true), true)
    }

    override fun disableNextButton() {
        binding.nextButton.isEnabled = false
    }

    override fun enableNextButton() {
        binding.nextButton.isEnabled = true
    }

    /**
     * Restores full opacity as well as editing, undoing either dimmed mode below.
     */
    override fun updateAllFieldsEnabled() {
        setEditFirstAndLastNameEnabled(true)
        setEditCompanyNameEnabled(true)
        setEditFirstAndLastNameOpacity(1f)
        setEditCompanyNameOpacity(1f)
    }

    /**
     * Only the company text field is disabled; its label is dimmed with it to 0.5 so the pair
     * reads as unavailable.
     */
    override fun updateFirstLastNameEnabledCompanyNameDisabled() {
        setEditFirstAndLastNameEnabled(true)
        setEditFirstAndLastNameOpacity(1f)
        setEditCompanyNameEnabled(false)
        setEditCompanyNameOpacity(0.5f)
    }

    override fun updateCompanyNameEnabledFirstLastNameDisabled() {
        setEditFirstAndLastNameEnabled(false)
        setEditFirstAndLastNameOpacity(0.5f)
        setEditCompanyNameEnabled(true)
        setEditCompanyNameOpacity(1f)
    }

    /**
     * Changes only the text fields; the firstName and lastName labels are changed through opacity
     * alone.
     */
    private fun setEditFirstAndLastNameEnabled(enabled: Boolean) {
        binding.apply {
            firstNameTextField.isEnabled = enabled
            lastNameTextField.isEnabled = enabled
        }
    }

    /**
     * Applies one alpha to each text field and its label, for example 0.5 for dimmed and 1 for
     * normal.
     */
    private fun setEditFirstAndLastNameOpacity(opacity: Float) {
        binding.apply {
            firstNameTextField.alpha = opacity
            firstName.alpha = opacity

            lastNameTextField.alpha = opacity
            lastName.alpha = opacity
        }
    }

    private fun setEditCompanyNameEnabled(enabled: Boolean) {
        binding.companyNameTextField.isEnabled = enabled
    }

    private fun setEditCompanyNameOpacity(opacity: Float) {
        binding.apply {
            companyNameTextField.alpha = opacity
            companyName.alpha = opacity
        }
    }

    /**
     * A null text becomes an empty string, so the presenter always receives three non-null
     * strings, possibly empty.
     */
    private fun onNextClicked() {
        presenter.onNextClicked(
            binding.firstNameTextField.text?.toString().orEmpty(),
            binding.lastNameTextField.text?.toString().orEmpty(),
            binding.companyNameTextField.text?.toString().orEmpty()
        )
    }
}
