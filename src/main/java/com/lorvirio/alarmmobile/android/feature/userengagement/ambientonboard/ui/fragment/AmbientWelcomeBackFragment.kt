/*
 * Shows the welcome-back page of ambient onboarding, where the user picks one of two device
 * options and then continues. Checking either radio button or tapping continue goes to the
 * presenter, which answers through the view callbacks: highlighting an option, toggling the
 * loading bar, leaving the activity or moving on. Moving on hands the flow model from the fragment
 * arguments to the nav controller, along with this fragment. Both onBoardingComplete and
 * startFragment push the chosen fragment through startNewFragment. The view binding exists only
 * between onCreateView and onDestroyView, so callbacks that touch widgets outside that window do
 * nothing.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientCareReceiverOnboardingWelcomeBackFragmentBinding
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFlowModel
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientOnboardingClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientWelcomeBackPresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientWelcomeBackPresenterImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientOnboardingNavView
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientWelcomeBackView
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.ToolbarView
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class AmbientWelcomeBackFragment : AlarmMvpFragment<AmbientOnboardingClient, AmbientWelcomeBackView,
        AmbientWelcomeBackPresenter>(), AmbientWelcomeBackView, AmbientOnboardingNavView {
    /**
     * Null after onDestroyView. Every widget access goes through ?. so presenter callbacks that
     * arrive after the view is gone do nothing.
     */
    private var viewBinding: AmbientCareReceiverOnboardingWelcomeBackFragmentBinding? = null
    /**
     * Read once on first access from the "AMBIENT_FLOW_MODEL" argument and cached by lazy. It
     * stays null if the fragment has no arguments or holds no such parcelable.
     */
    private val flowModel: AmbientOnboardingFlowModel? by lazy {
        arguments?.let {
            BundleCompat.getParcelable(it, "AMBIENT_FLOW_MODEL", AmbientOnboardingFlowModel::class.java)
        }
    }

    private val navController = AmbientOnboardingNavController()

    override fun createPresenter(): AmbientWelcomeBackPresenterImpl {
        return AmbientWelcomeBackPresenterImpl(alarmApplication)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = AmbientCareReceiverOnboardingWelcomeBackFragmentBinding.inflate(inflater, container,
                false)

        // Without a flow model, both the device name and the continue-using label fall back to a
        // blank description.
        val deviceDescription = flowModel?.currentDeviceDescription ?: ""
        viewBinding?.apply {
            currentDeviceName.text = deviceDescription
            // Only a change to checked reaches the presenter, so unchecking is ignored.
            useThisDeviceRadioButton.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    presenter.useThisDeviceClicked()
                }
            }

            continueUseDeviceRadioButton.text = getString(R.string.continue_using_device_text, deviceDescription)
            continueUseDeviceRadioButton.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    presenter.continueUseDeviceClicked()
                }
            }

            continueButton.setOnClickListener { presenter.continueButtonClicked() }

        }

        return viewBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun onResume() {
        super.onResume()
        (activity as? ToolbarView)?.setToolbarInfo("", false)
    }

    override fun showLoading(show: Boolean) {
        if (show) {
            alarmActivity.showLoadingBar()
        } else {
            alarmActivity.hideLoadingBar()
        }
    }

    override fun highlightContinueUsingDevice() {
        // Setting isChecked in code fires the listener set in onCreateView when the state actually
        // changes, so the presenter's continueUseDeviceClicked runs as well.
        viewBinding?.continueUseDeviceRadioButton?.isChecked = true
    }

    override fun highlightUseThisDevice() {
        // As with the other option, this fires the useThisDevice listener if the button was not
        // already checked.
        viewBinding?.useThisDeviceRadioButton?.isChecked = true
    }

    override fun navigateToNextPage() {
        navController.navigateToNextPage(flowModel, this)
    }

    override fun exitActivity() {
        alarmActivity.finish()
    }

    override fun onBoardingComplete(targetFragment: AlarmFragment?) {
        // Tells the presenter the flow's engagement state and whether a next fragment exists
        // before pushing it. A null target only reports completion.
        presenter?.onBoardingComplete(flowModel?.engagementState, targetFragment != null)
        targetFragment?.let { this.startNewFragment(it, true) }
    }

    override fun startFragment(targetFragment: AlarmFragment) {
        this.startNewFragment(targetFragment, true)
    }

    override fun handleBackButton(): Boolean = true

    override fun showBackArrow(): Boolean = false

    override fun showBottomNavigationView(): Boolean = false
}
