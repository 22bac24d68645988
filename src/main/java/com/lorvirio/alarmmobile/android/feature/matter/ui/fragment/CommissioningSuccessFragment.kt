/*
 * Shows the screen that ends a Matter commissioning run and turns each user action into a
 * presenter call. The "add another device" button, the "done" button and the system back gesture
 * all go to the presenter, which decides what happens next. The wizard navigator comes from a
 * delegate that is bound to the host context in onAttach and released in onDetach. Any use of it
 * through the navigator property depends on that attach/detach pairing.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.MatterCommissioningSuccessFragmentBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationFragmentV2MVP
import com.lorvirio.alarmmobile.android.feature.matter.delegate.MatterCommissioningWizardNavigatorDelegate
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.presenter.CommissioningSuccessPresenter
import com.lorvirio.alarmmobile.android.feature.matter.presenter.CommissioningSuccessPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.CommissioningSuccessView
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterCommissioningWizardNavigator
import com.lorvirio.alarmmobile.commonui.util.viewBinding

class CommissioningSuccessFragment :
    BaseInstallationFragmentV2MVP<CommissioningSuccessPresenter>(),
    CommissioningSuccessView {

    /**
     * The binding is created from the inflated layout named by getLayoutToInflate. It is only used
     * once the view exists, from onViewCreated onward.
     */
    private val binding: MatterCommissioningSuccessFragmentBinding by viewBinding(
        MatterCommissioningSuccessFragmentBinding::bind
    )

    private val navigatorDelegate = MatterCommissioningWizardNavigatorDelegate()
    /**
     * The navigator property reads through the delegate. Its value reflects whatever context the
     * delegate was last given in onAttach.
     */
    override val navigator: MatterCommissioningWizardNavigator? by navigatorDelegate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This runs after super.onAttach, so the delegate receives a context that is already
        // attached.
        navigatorDelegate.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.addAnotherDeviceButton.setOnClickListener {
            currentPresenter.onAddAnotherDeviceButtonClicked()
        }

        binding.doneButton.setOnClickListener {
            currentPresenter.onDoneButtonClicked()
        }

        // The callback is created enabled, so back presses reach the presenter and are not handled
        // by the default navigation. Tying it to viewLifecycleOwner removes it when the view is
        // destroyed, so a re-created view does not add a second callback.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    currentPresenter.onBackPressed()
                }
            }
        )
    }

    override fun onDetach() {
        super.onDetach()
        // This mirrors onAttach and clears the delegate's hold on the context once the fragment
        // leaves its host.
        navigatorDelegate.onDetach()
    }

    override fun getLayoutToInflate() = R.layout.matter_commissioning_success_fragment

    /**
     * Each new presenter gets its own new CommissioningSessionDependencyProvider together with the
     * application.
     */
    override fun createPresenter() = CommissioningSuccessPresenterImpl(
        application = getAlarmApplication(),
        commissioningSessionDependencyProvider = CommissioningSessionDependencyProvider()
    )

    override fun hasMenuItem() = false

    companion object {
        fun newInstance() = CommissioningSuccessFragment()
    }
}
