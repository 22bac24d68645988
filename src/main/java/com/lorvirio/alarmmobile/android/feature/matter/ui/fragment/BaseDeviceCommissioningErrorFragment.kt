/*
 * Shows one failure screen of the Matter commissioning wizard and hands its behaviour to a
 * presenter chosen by error type. newInstance stores the failing wizard step in the arguments, and
 * onCreate reads it back into errorStep. createPresenter then maps that step to a presenter, and
 * getPresenterKey includes it in the key. The presenter calls back through the view methods to
 * fill in the icon, title, message and button list. The presenter also handles back presses and
 * state save and restore, while the navigator delegate follows the fragment's attach and detach.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.MatterBaseErrorFragmentBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationFragmentV2MVP
import com.lorvirio.alarmmobile.android.feature.matter.adapter.BaseDeviceCommissioningErrorButtonAdapter
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.DeviceCommissioningErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.delegate.MatterCommissioningWizardNavigatorDelegate
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.presenter.BaseDeviceCommissioningErrorPresenter
import com.lorvirio.alarmmobile.android.feature.matter.presenter.DclUnavailableErrorPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.presenter.DeviceAuthenticityErrorPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.presenter.DeviceTypeNotSupportedByAnyAdcFirmwareErrorPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.presenter.DeviceTypeNotSupportedByOutdatedFirmwareErrorPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.presenter.DeviceTypeNotSupportedByServicePlanErrorPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.presenter.FabricNotInitializedErrorPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.presenter.MatterCommissioningProgressTimeoutErrorPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.presenter.MatterDeviceNotFoundErrorPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.presenter.MatterPanelConnectionFailedErrorPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.presenter.MatterRequestFailedErrorPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.presenter.MatterUnknownErrorPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.presenter.MaximumMatterServicesReachedErrorPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.presenter.PairingFailedToStartErrorPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.BaseDeviceCommissioningErrorView
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterCommissioningWizardNavigator
import com.lorvirio.alarmmobile.commonui.util.setTint
import com.lorvirio.alarmmobile.commonui.util.viewBinding

class BaseDeviceCommissioningErrorFragment :
    BaseInstallationFragmentV2MVP<BaseDeviceCommissioningErrorPresenter>(), BaseDeviceCommissioningErrorView {

    private val binding by viewBinding(MatterBaseErrorFragmentBinding::bind)

    /**
     * Set only in onCreate, and only when arguments exist; createPresenter and getPresenterKey
     * read it, so a fragment built without arguments would throw on first access of this lateinit
     * property.
     */
    private lateinit var errorStep: MatterCommissioningWizardStep

    private val navigatorDelegate = MatterCommissioningWizardNavigatorDelegate()
    /**
     * Delegated property whose value comes from navigatorDelegate, which is fed the context in
     * onAttach and cleared in onDetach.
     */
    override val navigator: MatterCommissioningWizardNavigator? by navigatorDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            // Runs before super.onCreate so errorStep is filled before the superclass lifecycle
            // continues; a missing or unreadable parcelable falls back to UnknownError rather than
            // leaving the property unset.
            errorStep = BundleCompat.getParcelable(it, EXTRA_ERROR_STEP, MatterCommissioningWizardStep::class.java)
                ?: MatterCommissioningWizardStep.UnknownError
        }
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Called after super.onAttach so the delegate receives the context once the fragment is
        // attached.
        navigatorDelegate.onAttach(context)
    }

    override fun getLayoutToInflate(): Int = R.layout.matter_base_error_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is enabled from the start and tied to viewLifecycleOwner, so it is removed
        // with the view; while active it replaces the default back behaviour with the presenter's
        // handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                currentPresenter.onBackPressed()
            }
        })
    }

    override fun onDetach() {
        super.onDetach()
        // Mirrors onAttach: the delegate is cleared after the superclass has detached.
        navigatorDelegate.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        currentPresenter.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A null bundle means there is no earlier state to restore, so the presenter is only asked
        // to restore when one was saved.
        savedInstanceState?.also { currentPresenter.onRestoreInstanceState(savedInstanceState) }
    }

    override fun setArguments(bundle: Bundle?) {
        // The flag is written into the same bundle object after it has been passed to the
        // superclass; newInstance reaches this through its arguments assignment, so every instance
        // created there carries the flag as false.
        super.setArguments(bundle)
        // Error screens do not advance the wizard progress
        bundle?.also { it.putBoolean(SHOULD_UPDATE_PROGRESS, false) }
    }

    override fun hasMenuItem(): Boolean = false

    /**
     * Whether the progress bar shows depends on the specific error presenter, not on this
     * fragment.
     */
    override fun showProgressBar(): Boolean = currentPresenter.shouldShowProgressBar()

    override fun showBackArrow(): Boolean = false

    override fun setErrorIcon(iconRes: Int, tintRes: Int) {
        binding.matterErrorIcon.apply {
            setImageResource(iconRes)
            setTint(tintRes)
            // The same colour resource tints both the image and its background, so icon and
            // background always share one colour.
            backgroundTintList = context.getColorStateList(tintRes)
        }
    }

    override fun setTitle(titleRes: Int) = binding.matterErrorTitle.setText(titleRes)

    override fun setErrorMessage(messageRes: Int) = binding.matterErrorMessage.setText(messageRes)

    override fun setErrorButtons(buttons: List<DeviceCommissioningErrorButtonModel>) {
        binding.matterErrorButtons.apply {
            // Each call builds a fresh adapter and layout manager, so a second call replaces the
            // whole button list instead of appending to it.
            adapter = BaseDeviceCommissioningErrorButtonAdapter(buttons)
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    override fun createPresenter(): BaseInstallationPresenterV2 {
        // A new provider is created on each call and handed to whichever presenter is chosen.
        val sessionDependencyProvider = CommissioningSessionDependencyProvider()
        return when (errorStep) {
            MatterCommissioningWizardStep.UnknownError -> {
                MatterUnknownErrorPresenterImpl(alarmApplication, sessionDependencyProvider)
            }
            MatterCommissioningWizardStep.RequestFailedError -> {
                MatterRequestFailedErrorPresenterImpl(alarmApplication, sessionDependencyProvider)
            }
            MatterCommissioningWizardStep.FabricNotInitialized -> {
                FabricNotInitializedErrorPresenterImpl(alarmApplication, sessionDependencyProvider)
            }
            MatterCommissioningWizardStep.PanelConnectionFailed -> {
                MatterPanelConnectionFailedErrorPresenterImpl(
                    alarmApplication,
                    sessionDependencyProvider
                )
            }
            MatterCommissioningWizardStep.PairingFailedToStart -> {
                PairingFailedToStartErrorPresenterImpl(alarmApplication, sessionDependencyProvider)
            }
            MatterCommissioningWizardStep.DeviceNotFound -> {
                MatterDeviceNotFoundErrorPresenterImpl(alarmApplication, sessionDependencyProvider)
            }
            // These three timeout steps share one presenter class, and that presenter is also
            // given errorStep, the only branch that passes it, so it can tell which stage timed
            // out.
            MatterCommissioningWizardStep.ValidatingDeviceTimerExpired,
            MatterCommissioningWizardStep.ConfiguringDeviceSettingsTimerExpired,
            MatterCommissioningWizardStep.ConnectingDeviceToPanelTimerExpired -> {
                MatterCommissioningProgressTimeoutErrorPresenterImpl(
                    alarmApplication,
                    sessionDependencyProvider,
                    errorStep
                )
            }
            MatterCommissioningWizardStep.DeviceTypeNotSupportedByServicePlan -> {
                DeviceTypeNotSupportedByServicePlanErrorPresenterImpl(
                    alarmApplication,
                    sessionDependencyProvider
                )
            }
            MatterCommissioningWizardStep.DeviceTypeNotSupportedByAnyAdcFirmware -> {
                DeviceTypeNotSupportedByAnyAdcFirmwareErrorPresenterImpl(
                    alarmApplication,
                    sessionDependencyProvider
                )
            }
            MatterCommissioningWizardStep.DeviceTypeNotSupportedByOutdatedFirmware -> {
                DeviceTypeNotSupportedByOutdatedFirmwareErrorPresenterImpl(
                    alarmApplication,
                    sessionDependencyProvider
                )
            }
            MatterCommissioningWizardStep.MaximumMatterServicesReached -> {
                MaximumMatterServicesReachedErrorPresenterImpl(
                    alarmApplication,
                    sessionDependencyProvider
                )
            }
            MatterCommissioningWizardStep.DeviceAuthenticityError -> {
                DeviceAuthenticityErrorPresenterImpl(alarmApplication, sessionDependencyProvider)
            }
            MatterCommissioningWizardStep.DclUnavailableError -> {
                DclUnavailableErrorPresenterImpl(alarmApplication, sessionDependencyProvider)
            }
            else -> {
                MatterUnknownErrorPresenterImpl(alarmApplication, sessionDependencyProvider)
            }
        }
    }

    /**
     * Appending the step's string form makes the key vary with the error shown, so error screens
     * for different steps do not end up with the same presenter key.
     */
    override fun getPresenterKey(): String = super.getPresenterKey() + errorStep

    companion object {
        private const val EXTRA_ERROR_STEP = "EXTRA_ERROR_STEP"
        private const val SHOULD_UPDATE_PROGRESS = "SHOULD_UPDATE_PROGRESS"

        fun newInstance(errorStep: MatterCommissioningWizardStep): BaseDeviceCommissioningErrorFragment {
            val instance = BaseDeviceCommissioningErrorFragment()
            val bundle = Bundle().apply {
                // Stored under EXTRA_ERROR_STEP, the same key onCreate reads with
                // BundleCompat.getParcelable.
                putParcelable(EXTRA_ERROR_STEP, errorStep)
            }
            // Assigning arguments goes through the overridden setArguments, which adds the
            // progress flag to this bundle.
            instance.arguments = bundle
            return instance
        }
    }
}
