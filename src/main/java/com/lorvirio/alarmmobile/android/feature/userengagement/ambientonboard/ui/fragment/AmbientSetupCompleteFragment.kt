/*
 * Shows the last screen of the ambient onboarding. Its layout is given to the base class, and its
 * views are reached through a view-binding delegate. In onCreate the flow model from the arguments
 * is handed to the presenter. The continue button reports to the presenter, which then calls
 * either goToDashboard, to go through the nav controller, or onBoardingComplete, to leave the
 * onboarding by the route that fits the host activity.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.databinding.AmbientOnboardingSetupCompleteFragmentBinding
import com.lorvirio.alarmmobile.android.feature.userengagement.UserEngagementWizardActivity
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFlowModel
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientOnboardingClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientSetupCompletePresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientSetupCompletePresenterImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientOnboardingNavView
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientSetupCompleteView
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.ToolbarView
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class AmbientSetupCompleteFragment :
    AlarmMvpFragment<AmbientOnboardingClient, AmbientSetupCompleteView, AmbientSetupCompletePresenter>(R.layout.ambient_onboarding_setup_complete_fragment),
    AmbientSetupCompleteView, AmbientOnboardingNavView {

    /**
     * Binds to the layout passed to the base constructor, so it can only be used while the
     * fragment's view exists, for example from onViewCreated.
     */
    private val setupCompleteViewBinding: AmbientOnboardingSetupCompleteFragmentBinding by viewBinding(
        AmbientOnboardingSetupCompleteFragmentBinding::bind
    )

    private val navController = AmbientOnboardingNavController()
    private val flowModel: AmbientOnboardingFlowModel? by lazy {
        arguments?.let { BundleCompat.getParcelable(it, "AMBIENT_FLOW_MODEL", AmbientOnboardingFlowModel::class.java) }
    }

    override fun createPresenter(): AmbientSetupCompletePresenterImpl {
        return AmbientSetupCompletePresenterImpl(alarmApplication)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is reached with a safe call here, unlike in onCreate.
        setupCompleteViewBinding.continueButton.setOnClickListener { presenter?.continueButtonClicked() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before the view is created, so the presenter already has the flow model when
        // the continue button is tapped. Without a model in the arguments, presenter.onCreate is
        // never called.
        flowModel?.apply { presenter.onCreate(this) }
    }

    override fun onResume() {
        super.onResume()
        (activity as? ToolbarView)?.let {
            it.setToolbarInfo("", false)
        }
    }

    override fun showBackArrow(): Boolean {
        return false
    }

    override fun handleBackButton() = true

    override fun goToDashboard() {
        // The model, possibly null, goes to the same nav controller the earlier onboarding screens
        // use.
        navController.navigateToNextPage(flowModel, this)
    }

    override fun showBottomNavigationView(): Boolean {
        return false
    }

    override fun startFragment(fragment: AlarmFragment) {
        startNewFragment(fragment, true)
    }

    override fun onBoardingComplete(fragmentToActivateOnAttach: AlarmFragment?) {
        // Cases are checked in order. A fragment passed in always wins, even inside the wizard
        // activity. Otherwise the wizard activity is finished. In MainActivity, a result is set
        // and the back stack is cleared. In any other host, nothing happens.
        when {
            fragmentToActivateOnAttach != null -> {
                startNewFragment(fragmentToActivateOnAttach, true)
            }
            activity is UserEngagementWizardActivity -> {
                activity?.finish()
            }
            activity is MainActivity -> {
                // The result flag is set before the back stack is cleared.
                setFragmentResults(bundleOf("EXTRA_ADD_FEELING_CARD_TO_DASHBOARD" to true))
                (activity as MainActivity).clearBackStack(true)
            }
        }
    }

    companion object
}
