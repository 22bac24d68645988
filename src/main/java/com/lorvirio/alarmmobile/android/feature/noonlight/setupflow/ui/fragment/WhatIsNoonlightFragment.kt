/*
 * Static intro step of the Noonlight setup flow. The close button finishes the hosting activity,
 * and the next button opens the phone-number step.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.fragment

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightSetupWhatIsNoonlightFragmentBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.extensions.setCloseButtonAction
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.ConfirmPhoneNumberNavFlowEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class WhatIsNoonlightFragment : AlarmFragment(R.layout.noonlight_setup_what_is_noonlight_fragment) {
    private val whatIsNoonlightViewBinding: NoonlightSetupWhatIsNoonlightFragmentBinding by viewBinding(
        NoonlightSetupWhatIsNoonlightFragmentBinding::bind,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closing ends the whole setup by finishing the activity instead of going back one step.
        whatIsNoonlightViewBinding.toolbar.setCloseButtonAction {
            activity?.finish()
        }
        // Navigation happens here directly, with no presenter involved. The next step is opened in
        // its ADD_PHONE_NUMBER flow, and true is passed on to startNewFragment as given.
        whatIsNoonlightViewBinding.nextButton.setOnClickListener {
            startNewFragment(
                AddPhoneNumberFragment.newInstance(
                    ConfirmPhoneNumberNavFlowEnum.ADD_PHONE_NUMBER,
                ),
                true,
            )
        }
    }
}
