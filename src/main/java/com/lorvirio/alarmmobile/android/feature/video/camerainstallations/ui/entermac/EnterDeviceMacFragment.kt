/*
 * Collects a device MAC address, typed or scanned, and hands it to EnterDeviceMacPresenterImpl for
 * checking. The arguments written by newInstance carry the model, the skipped-tutorial and restart
 * flags, and an optional info image URL. The fragment reads them when it builds the presenter,
 * navigates or submits. Both the text container's MAC event and the next button feed the same
 * onMacAddressEntered call, and the presenter replies through the dialog and navigation methods
 * here.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.FragmentEnterMacBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.BaseCameraInstallationFragmentMVP
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.LedTutorialFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SearchUninstalledEthernetDevicesFragment
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.registerForBarcodeScanning
import com.lorvirio.alarmmobile.barcode.BarcodeScanActivity
import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanType
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import java.util.ArrayList

class EnterDeviceMacFragment :
    BaseCameraInstallationFragmentMVP<AlarmNoClient, EnterDeviceMacView, EnterDeviceMacPresenter>(R.layout.fragment_enter_mac),
    EnterDeviceMacView {

    private val viewBinding by viewBinding(FragmentEnterMacBinding::bind)

    /**
     * A scanned barcode only fills the text field and nothing is submitted until the user
     * confirms; a cancelled scan just logs an analytics event.
     */
    private val barcodeResultLauncher = registerForBarcodeScanning(
        onFetched = { barcode ->
            viewBinding.enterMacContainer.etEnterMac.setText(barcode)
        },
        onCanceled = {
            CameraInstallationsAnalyticsLogger.trackInstallationApproach("BarcodeScanCancel")
        }
    )

    /**
     * The model is null when no arguments were set or the key is missing, and the presenter
     * accepts it as nullable.
     */
    override fun createPresenter(): EnterDeviceMacPresenterImpl {
        return EnterDeviceMacPresenterImpl(
            application = alarmApplication,
            msaManager = MultiSystemAccessManager(),
            requestProcessor = RequestProcessor(),
            model = arguments?.let {
                BundleCompat.getParcelable(it, "EXTRA_CAMERA_MODEL", InstallableModel::class.java)
            }
        )
    }

    private fun skippedTutorial(): Boolean {
        // Defaults to false when the fragment has no arguments.
        return arguments?.getBoolean("EXTRA_SKIPPED_TUTORIAL") ?: false
    }

    private fun infoImageUrl(): String? {
        return arguments?.getString("EXTRA_INFO_IMAGE_URL")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Text-change events are ignored, while a MAC event is submitted with the restart flag
        // from the arguments, which defaults to false.
        viewBinding.enterMacContainer.attachListener { event ->
            when (event) {
                is EnterMacViewActions.OnBarCodeClicked -> presenter?.onBarCodeClicked()
                is EnterMacViewActions.OnMacEntered -> presenter?.onMacAddressEntered(
                    event.macAddress,
                    arguments?.getBoolean("EXTRA_DID_RESTART") ?: false
                )
                is EnterMacViewActions.AfterTextChanged -> Unit
            }
        }
        // The info image is loaded only when a URL was supplied.
        infoImageUrl()?.let { infoImageUrl ->
            viewBinding.ivEnterMacInfo.loadWithGlide(infoImageUrl)
        }
    }

    /**
     * Submits the current field text as it is, so an empty or malformed entry still reaches the
     * presenter and gets its warning dialog.
     */
    override fun onNextButtonClicked() {
        presenter.onMacAddressEntered(
            macAddress = viewBinding.enterMacContainer.etEnterMac.text.toString(),
            didRestart = arguments?.getBoolean("EXTRA_DID_RESTART") ?: false
        )
    }

    override fun navigateToSearchForMac(macAddress: String) {
        // Searches uninstalled Ethernet devices filtered by this MAC, passing an empty Int list
        // and forwarding the skipped-tutorial flag.
        startNewFragment(
            SearchUninstalledEthernetDevicesFragment.newInstance(
                SearchUninstalledEthernetDevicesFragment.EthernetFilterEnum.MAC_ADDRESS,
                macAddress,
                ArrayList<Int>(),
                skippedTutorial()
            ), true
        )
    }

    override fun navigateToLedTutorial(model: InstallableModel) {
        startNewFragment(LedTutorialFragment.newInstance(model), true)
    }

    override fun navigateToQrScanner() {
        // Opens the barcode scanner in camera parse mode, and the result comes back through
        // barcodeResultLauncher.
        barcodeResultLauncher.launch(BarcodeScanActivity.newInstanceIntent(requireContext(), ParseBarcodeScanType.Camera))
    }

    override fun showEmptyMacDialog() {
        // The two warning dialogs use different ids, 1 here and 2 for the invalid MAC dialog, and
        // each is given this fragment.
        showFragmentDialog(DialogFactory.buildEmptyMacWarningDialogFragment(this, 1))
    }

    override fun showInvalidMacDialog() {
        showFragmentDialog(DialogFactory.buildInvalidMacWarningDialogFragment(this, 2))
    }

    override fun hasNextButton() = true

    companion object {

        /**
         * The keys written here must match the ones read by skippedTutorial, infoImageUrl,
         * createPresenter and the restart lookups. Every option except the model has a default.
         */
        @JvmStatic
        fun newInstance(
            model: InstallableModel,
            skippedTutorial: Boolean = false,
            infoImageUrl: String? = null,
            didRestart: Boolean = false
        ): EnterDeviceMacFragment {
            return EnterDeviceMacFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("EXTRA_CAMERA_MODEL", model)
                    putBoolean("EXTRA_SKIPPED_TUTORIAL", skippedTutorial)
                    putString("EXTRA_INFO_IMAGE_URL", infoImageUrl)
                    putBoolean("EXTRA_DID_RESTART", didRestart)
                }
            }
        }
    }

}
