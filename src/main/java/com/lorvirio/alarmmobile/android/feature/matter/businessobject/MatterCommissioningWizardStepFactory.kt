/*
 * Turns each commissioning wizard step into a freshly built fragment by looking the step up in
 * maps of step-to-factory lambdas. The primary map lists the main flow steps in order, and
 * getOrderedPrimarySteps exposes its key order. The secondary map covers the error screens, a
 * declined-confirmation screen and a panel Wi-Fi web view. Both maps are merged into one lookup
 * table that getFragment consults, invoking the stored lambda so that every call returns a new
 * fragment instance.
 */
package com.lorvirio.alarmmobile.android.feature.matter.businessobject

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.matter.ui.fragment.BaseDeviceCommissioningErrorFragment
import com.lorvirio.alarmmobile.android.feature.matter.ui.fragment.CollectOnboardingPayloadFragment
import com.lorvirio.alarmmobile.android.feature.matter.ui.fragment.CommissioningSuccessFragment
import com.lorvirio.alarmmobile.android.feature.matter.ui.fragment.ConfirmDeviceFragment
import com.lorvirio.alarmmobile.android.feature.matter.ui.fragment.InputWifiCredentialsFragment
import com.lorvirio.alarmmobile.android.feature.matter.ui.fragment.MatterBaseLoadingFragment
import com.lorvirio.alarmmobile.android.feature.matter.ui.fragment.NameMatterDeviceFragment
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import java.util.NoSuchElementException

class MatterCommissioningWizardStepFactory {
    /**
     * mapOf keeps insertion order, so the order written here is the wizard's step order. Several
     * loading steps share MatterBaseLoadingFragment and differ only by the step passed to it.
     */
    private val primaryOrderedStepsToFragmentFactoryMap: Map<MatterCommissioningWizardStep, () -> AlarmFragment> =
        mapOf(
            MatterCommissioningWizardStep.CreateSessionId to { MatterBaseLoadingFragment.newInstance(MatterCommissioningWizardStep.CreateSessionId) },
            MatterCommissioningWizardStep.CheckMatterReadiness to { MatterBaseLoadingFragment.newInstance(MatterCommissioningWizardStep.CheckMatterReadiness) },
            MatterCommissioningWizardStep.CollectOnboardingPayload to { CollectOnboardingPayloadFragment.newInstance() },
            MatterCommissioningWizardStep.ConfirmDevice to { ConfirmDeviceFragment.newInstance() },
            MatterCommissioningWizardStep.NameDevice to { NameMatterDeviceFragment.newInstance() },
            MatterCommissioningWizardStep.InputWifiCredentials to { InputWifiCredentialsFragment.newInstance() },
            MatterCommissioningWizardStep.ScanningForDevice to { MatterBaseLoadingFragment.newInstance(MatterCommissioningWizardStep.ScanningForDevice) },
            MatterCommissioningWizardStep.ValidatingDevice to { MatterBaseLoadingFragment.newInstance(MatterCommissioningWizardStep.ValidatingDevice) },
            MatterCommissioningWizardStep.ConfiguringDeviceSettings to { MatterBaseLoadingFragment.newInstance(MatterCommissioningWizardStep.ConfiguringDeviceSettings) },
            MatterCommissioningWizardStep.ConnectingDeviceToPanel to { MatterBaseLoadingFragment.newInstance(MatterCommissioningWizardStep.ConnectingDeviceToPanel) },
            MatterCommissioningWizardStep.Success to { CommissioningSuccessFragment.newInstance() }
        )

    /**
     * Returns a new list of the primary keys in declaration order, so CreateSessionId comes first
     * and Success last. Secondary steps never appear in this list.
     */
    fun getOrderedPrimarySteps(): List<MatterCommissioningWizardStep> =
        primaryOrderedStepsToFragmentFactoryMap.keys.toList()

    /**
     * associateWith builds one lambda per listed error step, and each lambda passes its own step
     * to BaseDeviceCommissioningErrorFragment. The two extra pairs are added with plus, where a
     * later pair replaces an earlier one that has the same key.
     */
    private val secondaryStepsToFragmentFactoryMap: Map<MatterCommissioningWizardStep, () -> AlarmFragment> =
        listOf(
            MatterCommissioningWizardStep.UnknownError,
            MatterCommissioningWizardStep.RequestFailedError,
            MatterCommissioningWizardStep.FabricNotInitialized,
            MatterCommissioningWizardStep.PanelConnectionFailed,
            MatterCommissioningWizardStep.PairingFailedToStart,
            MatterCommissioningWizardStep.ValidatingDeviceTimerExpired,
            MatterCommissioningWizardStep.ConfiguringDeviceSettingsTimerExpired,
            MatterCommissioningWizardStep.ConnectingDeviceToPanelTimerExpired,
            MatterCommissioningWizardStep.DeviceTypeNotSupportedByServicePlan,
            MatterCommissioningWizardStep.DeviceTypeNotSupportedByAnyAdcFirmware,
            MatterCommissioningWizardStep.DeviceTypeNotSupportedByOutdatedFirmware,
            MatterCommissioningWizardStep.DeviceTypeNotSupportedThread,
            MatterCommissioningWizardStep.DeviceNotFound,
            MatterCommissioningWizardStep.ConnectionFailed,
            MatterCommissioningWizardStep.MaximumMatterServicesReached,
            MatterCommissioningWizardStep.DeviceAuthenticityError,
            MatterCommissioningWizardStep.DclUnavailableError,
        ).associateWith { { BaseDeviceCommissioningErrorFragment.newInstance(it) } } +
                (MatterCommissioningWizardStep.ConfirmDeviceDeclined to { ConfirmDeviceFragment.newInstance() }) +
                (MatterCommissioningWizardStep.PanelWifiWebView to {
                    // Built inside the lambda, so each request for this step creates a new web
                    // view fragment with these fixed arguments.
                    EmberWebViewFragment.newInstance(
                        WebViewItemEnum.PANEL_WIFI_SETTINGS,
                        R.string.matter_add_device,
                        true,
                        false,
                        true
                    )
                })

    /**
     * Must stay below both maps, because property initializers run top to bottom and an earlier
     * position would read a map that is not yet set. If a step were in both maps, the secondary
     * entry would win.
     */
    private val combinedStepsToFragmentFactoryMap =
        primaryOrderedStepsToFragmentFactoryMap + secondaryStepsToFragmentFactoryMap

    /**
     * Looks up the factory and calls it. A step found in neither map throws NoSuchElementException
     * naming the step, so the result is never null.
     */
    fun getFragment(step: MatterCommissioningWizardStep): AlarmFragment =
        combinedStepsToFragmentFactoryMap[step]?.invoke() ?: throw NoSuchElementException("No fragment found for $step")
}
