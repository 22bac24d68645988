/*
 * Hosts the first page of ambient onboarding, with a start button and a skip button that both go
 * to the presenter. The presenter answers through the view callbacks: continueToOnboarding hands
 * the flow model from the arguments to the nav controller, goToDashboard leaves the flow, and
 * showLoading toggles this fragment's loading bar. The nav controller receives this fragment as
 * its AmbientOnboardingNavView. Through that view, startFragment pushes the given page and
 * onBoardingComplete runs the interface's default body.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.databinding.AmbientOnboardingWelcomeLayoutBinding
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFlowModel
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientWelcomePresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientWelcomePresenterImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientOnboardingNavView
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientWelcomeView
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.ToolbarView
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * Ambient onboarding welcome page
 */
class AmbientWelcomeFragment : AlarmMvpFragment<AlarmClient, AmbientWelcomeView, AmbientWelcomePresenter>(),
        AmbientOnboardingNavView, AmbientWelcomeView {

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment holds no views after they
     * are destroyed.
     */
    private var viewBinding: AmbientOnboardingWelcomeLayoutBinding? = null
    private val navController = AmbientOnboardingNavController()

    /**
     * Read lazily from the "AMBIENT_FLOW_MODEL" argument. When it is absent, the value is null and
     * the nav controller receives it as is.
     */
    private val flowModel: AmbientOnboardingFlowModel? by lazy {
        arguments?.let {
            BundleCompat.getParcelable(it, "AMBIENT_FLOW_MODEL", AmbientOnboardingFlowModel::class.java)
        }
    }

    override fun createPresenter(): AmbientWelcomePresenterImpl {
        return AmbientWelcomePresenterImpl(alarmApplication)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without attaching, because the fragment framework adds the returned root to the
        // container itself.
        viewBinding = AmbientOnboardingWelcomeLayoutBinding.inflate(inflater, container, false)
        viewBinding?.apply {

            startSharingButton.setOnClickListener {
                presenter.continueButtonClicked()
            }

            skipOnboardingButton.setOnClickListener {
                presenter.skipButtonClicked()
            }

        }
        return viewBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun startFragment(targetFragment: AlarmFragment) {
        startNewFragment(targetFragment, true)
    }

    /**
     * Inside MainActivity the flow is dropped by clearing the back stack; any other host activity
     * is finished instead.
     */
    override fun goToDashboard() {
        if (activity is MainActivity) {
            alarmActivity.clearBackStack(true)
        } else {
            activity?.finish()
        }
    }

    override fun onBoardingComplete(targetFragment: AlarmFragment?) {
        // The super<AmbientOnboardingNavView> qualifier picks that interface's implementation from
        // among the inherited ones.
        super<AmbientOnboardingNavView>.onBoardingComplete(targetFragment)
    }

    override fun continueToOnboarding() {
        navController.navigateToNextPage(flowModel, this)
    }

    override fun handleBackButton(): Boolean = true

    override fun showBackArrow(): Boolean = false

    override fun showBottomNavigationView(): Boolean = false

    /**
     * Uses the fragment's own loading bar helpers, not the activity's.
     */
    override fun showLoading(show: Boolean) {
        if (show) {
            showLoadingBar()
        } else {
            hideLoadingBar()
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? ToolbarView)?.setToolbarInfo("", false)
    }

}
