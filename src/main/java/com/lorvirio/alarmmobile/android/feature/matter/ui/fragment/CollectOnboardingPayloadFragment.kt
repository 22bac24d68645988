/*
 * Runs the step of a Matter commissioning wizard that collects a device's onboarding payload,
 * either from a scanned QR code or from a typed manual pairing code. The fragment is the passive
 * view of an MVP trio. User input is forwarded to the presenter, and the QR inline alert reaches
 * it only after the camera permission use case grants access. The presenter answers through the
 * view methods, which launch the scanner, show the invalid-code dialog, expand the pairing-code
 * section, flag errors and enable the next button. The permission use case and navigator delegate
 * are set up in onAttach, and the animation helper in onViewCreated, so presenter calls that touch
 * them must come after those callbacks.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.MatterCollectOnboardingPayloadFragmentBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.businessobject.InstallationProgressBarStateManagerImpl
import com.lorvirio.alarmmobile.android.feature.matter.client.CollectOnboardingPayloadClient
import com.lorvirio.alarmmobile.android.feature.matter.delegate.MatterCommissioningWizardNavigatorDelegate
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.presenter.CollectOnboardingPayloadPresenter
import com.lorvirio.alarmmobile.android.feature.matter.presenter.CollectOnboardingPayloadPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.ui.handler.MatterWizardBackPressedHandler
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.CollectOnboardingPayloadView
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterCommissioningWizardNavigator
import com.lorvirio.alarmmobile.android.util.BarcodeToolbarUtils
import com.lorvirio.alarmmobile.android.util.SlideUpDownAnimationHelper
import com.lorvirio.alarmmobile.android.util.registerForBarcodeScanning
import com.lorvirio.alarmmobile.barcode.BarcodeScanActivity
import com.lorvirio.alarmmobile.barcode.R as BarcodeR
import com.lorvirio.alarmmobile.commonui.compose.component.InlineAlert
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme
import com.lorvirio.alarmmobile.commonui.compose.theme.setContentAndTheme
import com.lorvirio.alarmmobile.commonui.util.setEnabledAndAlpha
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.util.androidpermission.CameraPermissionRequestStringResources
import com.lorvirio.alarmmobile.core.util.androidpermission.CameraPermissionRequestUseCase
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

class CollectOnboardingPayloadFragment :
    AlarmMvpFragment<CollectOnboardingPayloadClient, CollectOnboardingPayloadView, CollectOnboardingPayloadPresenter>(R.layout.matter_collect_onboarding_payload_fragment),
    CollectOnboardingPayloadView {

    companion object {
        fun newInstance(): CollectOnboardingPayloadFragment {
            return CollectOnboardingPayloadFragment()
        }
    }

    private val binding by viewBinding(MatterCollectOnboardingPayloadFragmentBinding::bind)
    
    private val navigatorDelegate = MatterCommissioningWizardNavigatorDelegate()
    /**
     * The navigator is read through the delegate, which is bound to the context in onAttach and
     * released in onDetach.
     */
    override val navigator by navigatorDelegate
    
    /**
     * Late-initialised because it needs the binding's views and the view lifecycle owner, which
     * exist only from onViewCreated.
     */
    private lateinit var animationHelper: SlideUpDownAnimationHelper

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment is started; each scanned barcode is handed straight to the presenter.
     */
    private val barcodeResultLauncher =
        registerForBarcodeScanning(onFetched = { barcode ->
            presenter.onQrCodeScanned(barcode)
        })

    private lateinit var cameraPermissionRequestUseCase: CameraPermissionRequestUseCase

    override fun onAttach(context: Context) {
        super.onAttach(context)

        navigatorDelegate.onAttach(context)

        // Built in onAttach so it exists before the inline alert can be tapped; on grant it routes
        // to the same presenter entry point as a "scan again" tap.
        cameraPermissionRequestUseCase = CameraPermissionRequestUseCase(
            this, this, this,
            CameraPermissionRequestStringResources(
                dialogMessageStringResId = BarcodeR.string.qr_code_camera_permission_rationale,
                dialogPositiveStringResId = com.lorvirio.alarmmobile.commonui.R.string.okay
            ),
            onPermissionGranted = {
                presenter.scanQrCodeClicked()
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping the inline alert requests camera permission first rather than opening the
        // scanner directly.
        binding.scanQrCodeComposeView.setContentAndTheme {
            ScanQrCodeInlineAlert {
                cameraPermissionRequestUseCase.run(alarmActivity)
            }
        }

        animationHelper = SlideUpDownAnimationHelper(
            binding.manualPairingCodeExpandableContainer,
            binding.manualPairingCodeInputExpander,
            binding.expandCollapseIcon,
            viewLifecycleOwner,
        )

        binding.manualPairingCodeInputExpander.setOnClickListener {
            presenter.manualPairingCodeExpanderClicked()
        }

        with(binding.manualPairingCodeInput) {
            val textWatcher = object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                    Unit

                // Reports the full text after every edit so the presenter can revalidate, for
                // example to toggle the error state and next button.
                override fun afterTextChanged(s: Editable?) {
                    presenter.onManualPairingCodeChanged(s.toString())
                }
            }

            addTextChangedListener(textWatcher)

            // On hitting the keyboard's done button, submit the code the same way our next button does.
            addTextChangedListener(textWatcher)
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    presenter.onManualPairingCodeSubmitted(this.text.toString())
                }
                // Returns true for every action id, so the action counts as handled even when it
                // is not the done action.
                true
            }
        }

        binding.nextButton.setOnClickListener {
            presenter.onManualPairingCodeSubmitted(binding.manualPairingCodeInput.text.toString())
        }

        // Tied to viewLifecycleOwner so the callback is removed when the view is destroyed and is
        // not stacked again when the view is recreated.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(
                viewLifecycleOwner,
                MatterWizardBackPressedHandler(backPressedAction = {
                    presenter.onBackPressed()
                }),
            )
    }

    override fun onStart() {
        super.onStart()
        // Passes whatever the input already holds when the fragment starts, so the presenter's
        // error and next-button state match the field without waiting for an edit.
        presenter.onManualPairingCodeReloaded(binding.manualPairingCodeInput.text.toString())
    }

    override fun onDetach() {
        super.onDetach()
        navigatorDelegate.onDetach()
    }

    /**
     * Opts this fragment into the base class's permission delegate, which the camera permission
     * flow relies on.
     */
    override fun usesAndroidPermissionDelegate(): Boolean = true

    /**
     * The toolbar colours are resolved from the current context and application before building
     * the scanner intent; the result arrives through barcodeResultLauncher.
     */
    override fun launchQrCodeScanner() {
        val toolbarColors = BarcodeToolbarUtils.getBarcodeToolbarColors(requireContext(), alarmApplication)
        val intent = BarcodeScanActivity.newInstanceIntent(
            context = requireContext(),
            toolbarColors = toolbarColors
        )
        barcodeResultLauncher.launch(intent)
    }

    /**
     * Request code 0 identifies this dialog in onDialogFinished, so any other dialog using 0 would
     * also trigger a rescan on its positive button.
     */
    override fun launchInvalidQrCodeDialog() {
        showFragmentDialog(
            AlarmDialogFragmentNew.Builder(this, 0)
                .title(R.string.matter_invalid_qr_code_dialog_title)
                .message(R.string.matter_invalid_qr_code_dialog_message)
                .positiveButton(R.string.matter_scan_again)
                .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
                .build()
        )
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onDialogFinished(requestCode, resultCode, data)
        // Every dialog result is offered to the permission use case first, which lets its
        // rationale dialog be handled here too.
        cameraPermissionRequestUseCase.handleDialogResult(alarmActivity, requestCode, resultCode)
        when {
            // On pressing the positive "scan again" button after an invalid QR code was scanned, prompt the user to
            // scan again.
            requestCode == 0 &&
                    resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE -> {
                presenter.scanQrCodeClicked()
            }
        }
    }

    override fun toggleExpansionOfManualPairingCodeSection() {
        // Flips between expanded and collapsed on each call, so two calls return the section to
        // where it started.
        animationHelper.performAnimation()
    }

    /**
     * Animates only when collapsed, so repeated calls leave an expanded section open instead of
     * toggling it shut.
     */
    override fun expandManualPairingCodeSection() {
        if (!animationHelper.isExpanded()) {
            animationHelper.performAnimation()
        }
    }

    /**
     * Swaps the input's background and shows the error label; GONE rather than INVISIBLE removes
     * the label's space when there is no error.
     */
    override fun showHideManualPairingCodeError(isError: Boolean) {
        binding.manualPairingCodeInput.background = if (isError) {
            getDrawable(R.drawable.matter_edit_text_error_background)
        } else {
            getDrawable(R.drawable.matter_edit_text_background)
        }
        binding.manualPairingCodeError.visibility = if (isError) View.VISIBLE else View.GONE
    }

    override fun setNextButtonClickableState(enabled: Boolean) {
        binding.nextButton.setEnabledAndAlpha(enabled)
    }

    /**
     * Overridden so the base fragment's keyboard hiding satisfies the view interface and can be
     * called by the presenter.
     */
    override fun hideKeyboard() {
        super.hideKeyboard()
    }

    /**
     * Each presenter gets new manager, processor and provider instances, while the installation
     * progress bar state comes from a shared getInstance call.
     */
    override fun createPresenter() = CollectOnboardingPayloadPresenterImpl(
        application = alarmApplication,
        msaManager = MultiSystemAccessManager(),
        requestProcessor = RequestProcessor(),
        commissioningSessionDependencyProvider = CommissioningSessionDependencyProvider(),
        installationProgressBarStateManager = InstallationProgressBarStateManagerImpl.getInstance()
    )
}

/**
 * Draws the tappable QR scan prompt in the app theme; the click handler comes from the caller, so
 * this composable holds no permission or scan logic itself.
 */
@Composable
private fun ScanQrCodeInlineAlert(
    onClick: () -> Unit
) {
    InlineAlert.Default(
        title = stringResource(id = R.string.scan_qr_code_button_label),
        description = stringResource(id = R.string.scan_qr_code_matter_instructions),
        icon = R.drawable.icn_camera,
        color = AlarmTheme.brandingColor.action,
        trailingIcon = com.lorvirio.alarmmobile.commonui.R.drawable.icn_chevron_right,
        onClick = onClick
    )
}
