/*
 * Shows a two-column grid of installable camera models that the search field filters, a
 * MAC-address box that can be filled by barcode scan, and an optional ONVIF discovery section.
 * User input goes to the presenter as filter text, clicked models, entered MACs and button clicks.
 * The presenter answers through the SelectCameraView methods to fill the list, show errors or
 * snackbars, and navigate. Video device types are read from the arguments in onCreate and handed
 * on to the next installation screens. The fromBarcodeScanner flag is shared by the scan callback
 * and the MAC field listener, so the presenter can tell whether a MAC was scanned or typed.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SelectCameraModelFragmentBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.CameraModelRecyclerAdapter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.SelectCameraModelClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SelectCameraModelPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SelectCameraModelPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac.EnterMacViewActions
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac.attachListener
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac.showKeyboard
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationProgressResponse
import com.lorvirio.alarmmobile.android.feature.video.live.permission.OnvifCameraWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.util.registerForBarcodeScanning
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.barcode.BarcodeScanActivity
import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanType
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class SelectCameraModelFragment :
    AlarmMvpFragment<SelectCameraModelClient, SelectCameraView, SelectCameraModelPresenter>(R.layout.select_camera_model_fragment),
    SelectCameraView {

    private val viewBinding by viewBinding(SelectCameraModelFragmentBinding::bind)

    /**
     * Registered as a property initializer, so the launcher exists before the fragment starts. A
     * scan result writes the value into the MAC field and opens the keyboard. The flag is set
     * last, so any AfterTextChanged action raised by setText cannot leave it false. A cancel only
     * logs an analytics event.
     */
    private val barcodeResultLauncher =
        registerForBarcodeScanning(onFetched = { barcodeNumber ->
            viewBinding.cameraListContainer.enterMacContainer.etEnterMac.setText(barcodeNumber)
            viewBinding.cameraListContainer.enterMacContainer.showKeyboard()
            fromBarcodeScanner = true
        }, onCanceled = {
            CameraInstallationsAnalyticsLogger.trackInstallationApproach("BarcodeScanCancel")
        })
    /**
     * Set to true only by a scan result and reset to false by every AfterTextChanged action.
     * Typing after a scan therefore marks the MAC as typed.
     */
    private var fromBarcodeScanner = false

    /**
     * Assigned in initRecyclerView during onViewCreated, so it must not be used before the view
     * exists.
     */
    private lateinit var adapter: CameraModelRecyclerAdapter
    /**
     * Assigned in onCreate only when arguments is non-null. Creating the fragment through
     * newInstance ensures that, otherwise the navigate methods would throw on access.
     */
    private lateinit var videoDeviceTypes: List<Int>

    /**
     * The presenter gets the same arguments bundle, so it can read the extras written by
     * newInstance, such as the error message.
     */
    override fun createPresenter(): SelectCameraModelPresenterImpl {
        return SelectCameraModelPresenterImpl(
            alarmApplication = alarmApplication,
            multiSystemAccessManager = MultiSystemAccessManager(),
            requestProcessor = RequestProcessor(),
            arguments = arguments
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing or null list becomes an empty list rather than leaving the property unset.
            videoDeviceTypes = it.getIntegerArrayList("EXTRA_VIDEO_DEVICE_TYPES").orEmpty()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        initializeMacAddressField()
        initSearchQueryField()
        // Runs the first filter only after the adapter and listeners exist, because the
        // presenter's answer reaches the adapter through showCameraModels. Any restored search
        // text is applied at once, and null text is passed on as null.
        presenter.filterCameraList(viewBinding.searchQuery.text?.toString())
    }

    private fun initRecyclerView() {
        val cameraListContainer = viewBinding.cameraListContainer
        // A tap on a model is forwarded to the presenter, which decides whether to navigate, for
        // example through navigateToDeviceInstallation.
        this.adapter = CameraModelRecyclerAdapter { selectedInstallableModel ->
           this@SelectCameraModelFragment.presenter?.onCameraClicked(selectedInstallableModel)
        }
        cameraListContainer.cameraModelsRecyclerView.adapter = adapter
        // Two columns per row.
        cameraListContainer.cameraModelsRecyclerView.layoutManager = GridLayoutManager(context, 2)
    }

    private fun initializeMacAddressField() {
        viewBinding.cameraListContainer.enterMacContainer.attachListener {
            when (it) {
                is EnterMacViewActions.OnBarCodeClicked -> {
                    presenter?.onMacAddressBarcodeClicked()
                }
                is EnterMacViewActions.OnMacEntered -> {
                    // Sends the current flag value, which is true only if no text change came
                    // after the last scan.
                    presenter?.onMacAddressInputted(
                        it.macAddress,
                        fromBarcode = fromBarcodeScanner
                    )
                }
                is EnterMacViewActions.AfterTextChanged -> {
                    fromBarcodeScanner = false
                }
            }
        }
    }

    /**
     * Listen for additions and deletions to the search query field.
     */
    private fun initSearchQueryField() {
        // Every edit re-filters with the whole field text, so deleting back to empty sends an
        // empty string.
        viewBinding.searchQuery.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(changedText: Editable) {
                presenter.filterCameraList(changedText.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

        })
    }

    /**
     * The MAC address becomes a MAC_ADDRESS filter on the ethernet device search, and the device
     * types go with it.
     */
    override fun navigateToInstallationFlow(macAddress: String) {
        startNewFragment(
            SearchUninstalledEthernetDevicesFragment.newInstance(
                filterType = SearchUninstalledEthernetDevicesFragment.EthernetFilterEnum.MAC_ADDRESS,
                filterValue = macAddress,
                videoDeviceTypes = ArrayList(videoDeviceTypes)
            ), true
        )
    }

    override fun showUiMessage(message: String) {
        showSnackbar(message)
    }

    override fun navigateToDeviceInstallation(installableModel: InstallableModel) {
        startNewFragment(
            CameraInstallationFlowManager.getCameraInstallationFragmentWithOrWithoutPreInstallation(
                locationId = selectedCustomerId,
                model = installableModel,
                videoDeviceTypes = videoDeviceTypes
            ), true
        )
    }

    override fun navigateToBarCodeScanner() {
        val scanIntent = BarcodeScanActivity.newInstanceIntent(requireContext(), ParseBarcodeScanType.Camera)
        barcodeResultLauncher.launch(scanIntent)
    }

    /**
     * Whether installs are allowed comes from a cached installation-progress response and is
     * passed to the adapter together with the models. Any earlier error is then cleared so the
     * grid shows again.
     */
    override fun showCameraModels(cameraModels: List<InstallableModel>) {
        val isInstallsAllowed: Boolean =
            areInstallsAllowed(getCachedResponse(GetCameraInstallationProgressResponse::class.java))

        adapter.setCameraModels(cameraModels, isInstallsAllowed)
        hideErrorMessage()
    }

    // Without a cached progress response, installs are allowed.
    private fun areInstallsAllowed(response: GetCameraInstallationProgressResponse?): Boolean {
        // Example: a cached response with canInstallAnotherDevice false gives false, while no
        // cached response gives true.
        return response?.canInstallAnotherDevice ?: true
    }

    override fun showNoInstallationTutorials() {
        showErrorMessage(ContextCompat.getString(requireContext(), R.string.camera_installations_no_tutorials))
        // Unlike the no-matches error, this also hides the search bar, since there is nothing to
        // search.
        viewBinding.searchBarContainer.isVisible = false
    }

    /**
     * Both listeners are set again on each call, so the best-practices click always uses the
     * latest URL given here.
     */
    override fun showOnvifDiscoveryLayout(bestPracticesUrl: String) {
        viewBinding.cameraListContainer.onvifDiscoverCamerasButton.setOnClickListener {
            presenter?.onDiscoverOnvifCameraClicked()
        }
        viewBinding.cameraListContainer.onvifBestPracticesText.setOnClickListener {
            presenter?.onOnvifBestPracticeClicked(bestPracticesUrl)
        }
        viewBinding.cameraListContainer.onvifDiscoverLayout.isVisible = true
    }

    override fun disableOnvifDiscoveryFlow() {
        // Only dims the button; its click listener stays, so taps still reach the presenter.
        viewBinding.cameraListContainer.onvifDiscoverCamerasButton.alpha = 0.5f
    }

    override fun hideOnvifDiscoverLayout() {
        BaseLogger.d("Hiding ONVIF installation flow, hasAtLeastOneSvrSupportingONVIF returned false.")
        viewBinding.cameraListContainer.onvifDiscoverLayout.isVisible = false
    }

    override fun hideLoading() {
        // Shows the title text and search bar and hides the spinner; it does not touch the grid or
        // error field.
        viewBinding.cameraListContainer.selectCameraText.isVisible = true
        viewBinding.searchBarContainer.isVisible = true
        viewBinding.cameraListContainer.contentLoadingSpinner.isVisible = false
    }

    override fun navigateToOnvifBestPractices(bestPracticesUrl: String) {
        // Opens the URL with whatever app handles ACTION_VIEW for it.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(bestPracticesUrl)))
    }

    override fun navigateToDiscoverOnvifCameras() {
        // Opens the ONVIF discovery web view only when the user has write permission; otherwise it
        // logs and shows a snackbar.
        if (hasSufficientPermissions(OnvifCameraWritePermissionChecker())) {
            startNewFragment(
                EmberWebViewFragment.newInstance(
                    WebViewItemEnum.ONVIF_INSTALLATION,
                    R.string.camera_installations_onvif_discover_third_party_cameras,
                    true,
                    false,
                    true,
                    false
                ), true
            )
        } else {
            BaseLogger.d("Showing no permission toast, user lacks write ONVIF permission.")
            showSnackbar(R.string.camera_installations_onvif_no_permissions)
        }
    }

    override fun showMaximumCamerasReachedSnackbar() {
        showSnackbar(R.string.camera_installations_maximum_amount_reached_message)
    }

    override fun showEmptyMacDialog() {
        showFragmentDialog(
            DialogFactory.buildEmptyMacWarningDialogFragment(
                this,
                1
            )
        )
    }

    override fun scrollToFirstDevice() {
        viewBinding.cameraListContainer.cameraModelsRecyclerView.scrollToPosition(0)
    }

    override fun showNoSuchCamerasFoundError() {
        val searchString = ContextCompat.getString(requireContext(), R.string.camera_installations_no_filtered_devices_found)
        showErrorMessage(searchString)
    }

    /**
     * isInvisible hides the grid but keeps its layout space, while hideErrorMessage makes it
     * visible again.
     */
    private fun showErrorMessage(searchString: String) {
        viewBinding.cameraListContainer.errorMessageField.text = searchString
        viewBinding.cameraListContainer.errorMessageField.isVisible = true
        viewBinding.cameraListContainer.cameraModelsRecyclerView.isInvisible = true
    }

    private fun hideErrorMessage() {
        viewBinding.cameraListContainer.errorMessageField.text = ""
        viewBinding.cameraListContainer.errorMessageField.isVisible = false
        viewBinding.cameraListContainer.cameraModelsRecyclerView.isVisible = true
    }

    @StringRes
    override fun getTitleResource() = R.string.camera_installations_add_devices_title

    @StringRes
    override fun getMenuTitleResource() = R.string.menu_video

    override fun hasTitle() = true

    override fun locksToPortrait() = true

    override fun showBackArrow() = true

    override fun showHistory() = false

    companion object {
        /**
         * JvmOverloads generates overloads so Java callers can omit trailing defaulted arguments.
         */
        @JvmOverloads
        fun newInstance(
            videoDeviceTypes: ArrayList<Int> = arrayListOf(),
            errorMessage: String? = "",
            forceRefresh: Boolean = false,
        ): SelectCameraModelFragment {
            return SelectCameraModelFragment().apply {
                // Stores the device types and error message under keys that onCreate and the
                // presenter read back.
                arguments = Bundle().apply {
                    putIntegerArrayList("EXTRA_VIDEO_DEVICE_TYPES", videoDeviceTypes)
                    putString("EXTRA_VIDEO_ERROR", errorMessage)
                }
                if (forceRefresh) {
                    // When forceRefresh is true, removePresenterFromCacheIfPresent is called so a
                    // cached presenter is not reused for this screen.
                    removePresenterFromCacheIfPresent()
                }
            }
        }
    }
}
