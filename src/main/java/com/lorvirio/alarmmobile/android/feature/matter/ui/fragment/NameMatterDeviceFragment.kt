/*
 * Reuses the shared device-naming fragment for the Matter commissioning wizard, supplying a
 * Matter-specific presenter and hiding the name length counter once the view exists. The wizard
 * navigator comes from the host context through a delegate bound in onAttach and released in
 * onDetach. The presenter saves and restores its own state in the same bundle as the fragment.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.NameDeviceFragment
import com.lorvirio.alarmmobile.android.feature.matter.delegate.MatterCommissioningWizardNavigatorDelegate
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.presenter.NameMatterDevicePresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterCommissioningWizardNavigator
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.NameMatterDeviceView

class NameMatterDeviceFragment : NameDeviceFragment(), NameMatterDeviceView {

    private val navigatorDelegate = MatterCommissioningWizardNavigatorDelegate()
    override val navigator: MatterCommissioningWizardNavigator? by navigatorDelegate

    override fun hasMenuItem() = false

    /**
     * Each call builds a new presenter with the application and a fresh
     * CommissioningSessionDependencyProvider.
     */
    override fun createPresenter(): NameMatterDevicePresenterImpl {
        return NameMatterDevicePresenterImpl(
            getAlarmApplication(),
            CommissioningSessionDependencyProvider()
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigatorDelegate.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super so the base view is set up before its counter is hidden.
        hideDeviceNameLengthCounter()
    }

    override fun onDetach() {
        super.onDetach()
        navigatorDelegate.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Presenter state goes into the fragment's bundle after the base class has written its
        // own.
        currentPresenter.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A null bundle on first start skips restoring.
        savedInstanceState?.let { currentPresenter.onRestoreInstanceState(it) }
    }

    companion object {
        fun newInstance() = NameMatterDeviceFragment()
    }
}
