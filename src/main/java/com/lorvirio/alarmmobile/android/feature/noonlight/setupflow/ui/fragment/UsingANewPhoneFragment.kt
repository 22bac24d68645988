/*
 * Shows the setup-flow screen that asks whether the user is on a new phone and routes each answer.
 * The close button and goToDashboard leave the flow. The no-number button hands the decision to
 * the presenter. The new-number button pushes AddPhoneNumberFragment set up for the
 * USE_THIS_DEVICE flow.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.fragment

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightSetupUsingANewPhoneFragmentBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.UsingANewPhonePresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.UsingANewPhonePresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.NoonlightSetupActivity
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.extensions.setCloseButtonAction
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.UsingANewPhoneView
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.ConfirmPhoneNumberNavFlowEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class UsingANewPhoneFragment : AlarmMvpFragment<NoonlightClient, UsingANewPhoneView, UsingANewPhonePresenter>(
    R.layout.noonlight_setup_using_a_new_phone_fragment
), UsingANewPhoneView {

    /**
     * Built through the generated bind function over the layout that is passed to the superclass
     * constructor.
     */
    private val usingANewPhoneViewBinding: NoonlightSetupUsingANewPhoneFragmentBinding by viewBinding(
        NoonlightSetupUsingANewPhoneFragmentBinding::bind
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        usingANewPhoneViewBinding.toolbar.setCloseButtonAction { goToDashboard() }

        // The fragment only reports this click. What happens next is up to the presenter and the
        // view methods it calls back.
        usingANewPhoneViewBinding.noPhoneNumberButton.setOnClickListener {
            presenter.onNoNewPhoneNumberButtonClicked()
        }

        usingANewPhoneViewBinding.newPhoneNumberButton.setOnClickListener {
            startNewFragment(AddPhoneNumberFragment.newInstance(ConfirmPhoneNumberNavFlowEnum.USE_THIS_DEVICE), true)
        }
    }

    /**
     * Inside NoonlightSetupActivity, finishing the activity closes the whole setup flow. In any
     * other host, only this fragment is finished and the host stays open.
     */
    override fun goToDashboard() {
        if (activity is NoonlightSetupActivity) {
            activity?.finish()
        } else {
            finishFragment()
        }
    }

    /**
     * The presenter gets the application object from the base fragment.
     */
    override fun createPresenter(): UsingANewPhonePresenter {
        return UsingANewPhonePresenterImpl(alarmApplication)
    }
}
