/*
 * Shows any of several loading screens of the Matter commissioning wizard from one fragment. The
 * wizard step passed to newInstance picks the presenter. newInstance stores the step in the
 * arguments, and onCreate reads it back before calling super; the step then sets both the
 * presenter key and which presenter createPresenter builds. The presenter supplies title and
 * description resource ids through the view methods, decides whether the progress bar shows,
 * handles back presses, and saves and restores its own state alongside the fragment's. The
 * navigator comes from the host context through a delegate that is bound in onAttach and released
 * in onDetach.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.MatterBaseLoadingFragmentBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationFragmentV2MVP
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.delegate.MatterCommissioningWizardNavigatorDelegate
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.presenter.CheckMatterReadinessPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.presenter.ConfiguringDeviceSettingsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.presenter.ConnectingDeviceToPanelPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.presenter.CreateSessionIdPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.presenter.MatterBaseLoadingPresenter
import com.lorvirio.alarmmobile.android.feature.matter.presenter.ScanningForDevicePresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.presenter.ValidatingDevicePresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterBaseLoadingView
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterCommissioningWizardNavigator
import com.lorvirio.alarmmobile.commonui.util.viewBinding

class MatterBaseLoadingFragment : BaseInstallationFragmentV2MVP<MatterBaseLoadingPresenter>(),
    MatterBaseLoadingView {

    private val binding: MatterBaseLoadingFragmentBinding by viewBinding { MatterBaseLoadingFragmentBinding.bind(it) }

    /**
     * Only assigned in onCreate when arguments exist, so the fragment must be created through
     * newInstance before getPresenterKey or createPresenter read it.
     */
    private lateinit var matterCommissioningWizardStep: MatterCommissioningWizardStep

    private val navigatorDelegate = MatterCommissioningWizardNavigatorDelegate()
    /**
     * Read through the delegate, which receives the context in onAttach and is cleared in
     * onDetach; the type allows null.
     */
    override val navigator: MatterCommissioningWizardNavigator? by navigatorDelegate

    override fun getLayoutToInflate(): Int = R.layout.matter_base_loading_fragment


    /**
     * Appending the step makes the key differ per step, so a ScanningForDevice screen and a
     * ValidatingDevice screen get separate presenter keys.
     */
    override fun getPresenterKey(): String = super.getPresenterKey() + matterCommissioningWizardStep

    /**
     * Each listed step maps to its own presenter, and every one is given the application and a
     * fresh CommissioningSessionDependencyProvider. Any other step, including the UnknownError
     * fallback from onCreate, yields null.
     */
    override fun createPresenter(): BaseInstallationPresenterV2? {
        when (matterCommissioningWizardStep) {
            MatterCommissioningWizardStep.CheckMatterReadiness -> {
                return CheckMatterReadinessPresenterImpl(
                    getAlarmApplication(),
                    CommissioningSessionDependencyProvider()
                )
            }

            MatterCommissioningWizardStep.CreateSessionId -> {
                return CreateSessionIdPresenterImpl(
                    getAlarmApplication(),
                    CommissioningSessionDependencyProvider()
                )
            }

            MatterCommissioningWizardStep.ScanningForDevice -> {
                return ScanningForDevicePresenterImpl(
                    getAlarmApplication(),
                    CommissioningSessionDependencyProvider()
                )
            }

            MatterCommissioningWizardStep.ValidatingDevice -> {
                return ValidatingDevicePresenterImpl(
                    getAlarmApplication(),
                    CommissioningSessionDependencyProvider()
                )
            }

            MatterCommissioningWizardStep.ConfiguringDeviceSettings -> {
                return ConfiguringDeviceSettingsPresenterImpl(
                    getAlarmApplication(),
                    CommissioningSessionDependencyProvider()
                )
            }

            MatterCommissioningWizardStep.ConnectingDeviceToPanel -> {
                return ConnectingDeviceToPanelPresenterImpl(
                    getAlarmApplication(),
                    CommissioningSessionDependencyProvider()
                )
            }

            else -> return null
        }
    }

    override fun hasMenuItem() = false

    companion object {
        private const val EXTRA_MATTER_COMMISSIONING_WIZARD_STEP = "EXTRA_MATTER_COMMISSIONING_WIZARD_STEP"

        /**
         * The step is stored as a Parcelable under the companion key, matching the
         * BundleCompat.getParcelable read in onCreate.
         */
        fun newInstance(matterCommissioningWizardStep: MatterCommissioningWizardStep) =
            MatterBaseLoadingFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_MATTER_COMMISSIONING_WIZARD_STEP, matterCommissioningWizardStep)
                }
            }
    }

    /**
     * The step is read before super.onCreate so it is already set if the base class asks for the
     * presenter or its key while creating.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (arguments != null) {
            // A missing or unreadable parcel falls back to UnknownError, which createPresenter
            // turns into a null presenter.
            matterCommissioningWizardStep =
                arguments?.let {
                    BundleCompat.getParcelable(
                        it,
                        EXTRA_MATTER_COMMISSIONING_WIZARD_STEP,
                        MatterCommissioningWizardStep::class.java
                    )
                } ?: MatterCommissioningWizardStep.UnknownError
        }

        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigatorDelegate.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed. While
        // enabled, it sends back presses to the presenter instead of the default back behaviour.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    currentPresenter.onBackPressed()
                }
            })
    }

    override fun onDetach() {
        super.onDetach()
        navigatorDelegate.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter writes into the same bundle after the fragment's own state and reads it
        // back in onViewStateRestored.
        currentPresenter.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // On a first start the bundle is null and nothing is restored.
        savedInstanceState?.let { currentPresenter.onRestoreInstanceState(it) }
    }

    /**
     * Whether the progress bar shows is left to the current presenter for this step.
     */
    override fun showProgressBar() = currentPresenter.shouldShowProgressBar()

    override fun setTitleText(title: Int) {
        // Titles arrive as string resource ids; without a context the text is set to null.
        binding.matterLoadingTitle.text = context?.getString(title)
    }

    override fun setDescriptionText(description: Int) {
        // Resolved the same way as the title, so a detached fragment also gets null text here.
        binding.matterLoadingDescriptionText.text = context?.getString(description)
    }
}
