/*
 * A setup screen where the user enters a first and last name. The fragment only forwards input:
 * every edit to either field sends both current texts to the presenter, and the next button asks
 * the presenter to proceed. The presenter answers through the AddNameView methods by enabling the
 * next button, showing the activity's loading bar and choosing which fragment comes next. Back
 * pops this fragment, and close ends the whole setup activity.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.fragment

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightSetupAddNameFragmentBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.AddNamePresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.AddNamePresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.NoonlightSetupActivity
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.extensions.setBackButtonAction
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.extensions.setCloseButtonAction
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.extensions.showKeyboard
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.AddNameView
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.InputFieldTextChangedListener
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class AddNameFragment : AlarmMvpFragment<NoonlightClient, AddNameView, AddNamePresenter>(R.layout.noonlight_setup_add_name_fragment), AddNameView {

    private val addNameViewBinding: NoonlightSetupAddNameFragmentBinding by viewBinding(NoonlightSetupAddNameFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addNameViewBinding.run {
            toolbar.run {
                setBackButtonAction { finishFragment() }
                setCloseButtonAction { activity?.finish() }
            }
            // The presenter is nullable, so a click before it is attached does nothing.
            nextButton.setOnClickListener { presenter?.onNextButtonClicked() }

            // One listener is shared by both fields, so it reads both texts and not just the one
            // that changed; typing A into the first name with the last name empty sends A and an
            // empty last name.
            val inputFieldTextChangedListener = InputFieldTextChangedListener {
                presenter?.onNameFieldsChanged(firstNameField.text.toString(), lastNameField.text.toString())
            }

            firstNameField.run {
                // Opens the keyboard on the first name field as soon as the view is created.
                showKeyboard()
                addTextChangedListener(inputFieldTextChangedListener)
            }
            lastNameField.addTextChangedListener(inputFieldTextChangedListener)
        }
    }

    override fun goToShareYourLocationFragment() {
        startNewFragment(ShareYourLocationFragment(), true)
    }

    override fun goToLetsPracticeFragment() {
        startNewFragment(LetsPracticeFragment(), true)
    }

    override fun toggleActionButton(enable: Boolean) {
        addNameViewBinding.nextButton.isEnabled = enable
    }

    /**
     * The host activity must be a NoonlightSetupActivity, which owns the loading bar; with any
     * other host the cast throws.
     */
    override fun toggleLoadingBar(isLoading: Boolean) {
        (alarmActivity as NoonlightSetupActivity).toggleLoadingBar(isLoading)
    }

    override fun createPresenter(): AddNamePresenter {
        // The presenter is built from the alarm application.
        return AddNamePresenterImpl(alarmApplication)
    }
}
