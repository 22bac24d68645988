/*
 * Hosts the Nami installation guide screen. The Next button, the back button and the toolbar
 * cancel button are all passed on to the presenter. The presenter calls back through the view
 * methods to show or hide loading, go to the ready-to-set-up screen, or clear the back stack.
 */
package com.lorvirio.alarmmobile.android.feature.nami.ui.fragment

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NamiInstallationGuideFragmentBinding
import com.lorvirio.alarmmobile.android.feature.nami.client.NamiSdkFlowClient
import com.lorvirio.alarmmobile.android.feature.nami.presenter.NamiInstallationGuidePresenter
import com.lorvirio.alarmmobile.android.feature.nami.presenter.NamiInstallationGuidePresenterImpl
import com.lorvirio.alarmmobile.android.feature.nami.ui.view.NamiInstallationGuideView
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class NamiInstallationGuideFragment : AlarmMvpFragment<NamiSdkFlowClient, NamiInstallationGuideView, NamiInstallationGuidePresenter>(
    R.layout.nami_installation_guide_fragment
), NamiInstallationGuideView {

    private val namiInstallationGuideFragmentBinding by viewBinding(NamiInstallationGuideFragmentBinding::bind)

    override fun createPresenter(): NamiInstallationGuidePresenterImpl {
        return NamiInstallationGuidePresenterImpl(alarmApplication)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding is read only after super.onViewCreated, once the view exists to bind
        // against.
        namiInstallationGuideFragmentBinding.nextButton.setOnClickListener {
            presenter.onNextButtonClicked()
        }
    }

    override fun onStart() {
        super.onStart()
        // Calling this on every start sets the cancel button's click listener again each time the
        // fragment becomes visible.
        showToolBarCancelButtonWithTitle(true)
    }

    override fun navigateToAccountReadyToSetupFragment() {
        startNewFragment(NamiReadyToSetupDevicesFragment(), true);
    }

    override fun showLoading(show: Boolean) {
        if (show) {
            showLoadingBar()
        } else {
            hideLoadingBar()
        }
    }

    override fun goBackToMenu() {
        alarmActivity.clearBackStack(false);
    }

    override fun getTitleResource(): Int {
        return R.string.nami_add_device
    }

    override fun showBottomNavigationView(): Boolean {
        return false
    }

    /**
     * A back press goes to the same presenter handler as the toolbar cancel button, so both leave
     * the flow the same way.
     */
    override fun handleBackButton(): Boolean {
       presenter.onCloseButtonClicked()
        return true
    }

    override fun hasTitle(): Boolean = true

    override fun showToolBarCancelButtonWithTitle(cancelToolBarButton: Boolean) {
        super.showToolBarCancelButtonWithTitle(cancelToolBarButton)
        // This listener is set after the base call, so cancel goes to the presenter's close
        // handler.
        toolBarCancelButton.setOnClickListener {
            presenter.onCloseButtonClicked()
        }
    }

    override fun locksToPortrait(): Boolean {
        return true
    }
}
