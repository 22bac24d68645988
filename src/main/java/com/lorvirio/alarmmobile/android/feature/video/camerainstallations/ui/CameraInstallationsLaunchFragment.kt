/*
 * Entry step of camera installation: it turns its arguments into presenter params and, each time
 * it starts, hands the shared camera helper to the presenter. The presenter picks a destination by
 * calling one of the launch methods or leaveCameraInstallations. Each launch method opens the next
 * step through CameraInstallationFlowManager or SelectCameraModelFragment. Leaving publishes the
 * installing cameras as a fragment result before the fragment finishes.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstallationsResult
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstalledFromWeb
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.CameraInstallationsLaunchClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.CameraInstallationsLaunchPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.CameraInstallationsLaunchPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.CameraInstallationsLaunchPresenterParams
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

class CameraInstallationsLaunchFragment : BaseCameraInstallationFragmentMVP<CameraInstallationsLaunchClient, CameraInstallationsLaunchView, CameraInstallationsLaunchPresenter>(), CameraInstallationsLaunchView {

    companion object {
        private const val EXTRA_VIDEO_DEVICE_TYPES = "EXTRA_VIDEO_DEVICE_TYPES"
        private const val EXTRA_CAMERAS_INSTALLED_FROM_WEB = "EXTRA_CAMERAS_INSTALLED_FROM_WEB"
        private const val EXTRA_SKIP_PENDING_CAMERAS = "EXTRA_SKIP_PENDING_CAMERAS"
        private const val EXTRA_MODEL_NAME = "EXTRA_MODEL_NAME"
        private const val EXTRA_ORIGINAL_LOCATION = "EXTRA_ORIGINAL_LOCATION"
        /**
         * RESULT_KEY is the fragment-result request key a listener registers for, and EXTRA_RESULT
         * is the bundle key holding the CameraInstallationsResult.
         */
        private const val RESULT_KEY = "CameraInstallationsLaunchFragmentResult"
        private const val EXTRA_RESULT = "EXTRA_RESULT"

        /**
         * Only device types, the skip flag and originalLocation are stored here. A null
         * originalLocation is stored as null, so getListenerTag falls back to the base tag.
         */
        @JvmStatic
        fun newInstance(
            videoDeviceTypes: ArrayList<Int> = arrayListOf(),
            skipPendingCameras: Boolean,
            originalLocation: String? = null
        ): CameraInstallationsLaunchFragment {
            val fragment = CameraInstallationsLaunchFragment()
            val bundle = Bundle()
            bundle.putIntegerArrayList(EXTRA_VIDEO_DEVICE_TYPES, videoDeviceTypes)
            bundle.putBoolean(EXTRA_SKIP_PENDING_CAMERAS, skipPendingCameras)
            bundle.putString(EXTRA_ORIGINAL_LOCATION, originalLocation)
            fragment.arguments = bundle

            return fragment
        }

        /**
         * Builds on the base factory with skipPendingCameras true and no originalLocation, then
         * adds the web-installed list. The base factory always sets arguments, so the safe call
         * never skips the put.
         */
        fun newInstance(camerasInstalledFromWeb: ArrayList<CameraInstalledFromWeb>): CameraInstallationsLaunchFragment {
            val launchFragment = newInstance(skipPendingCameras = true)
            launchFragment.arguments?.putParcelableArrayList(EXTRA_CAMERAS_INSTALLED_FROM_WEB, camerasInstalledFromWeb)
            launchFragment.removePresenterFromCacheIfPresent()
            return launchFragment
        }

        /**
         * Same pattern as the web overload but carries a model name instead, and
         * removePresenterFromCacheIfPresent runs only after the arguments are complete.
         */
        fun newInstance(modelName: String): CameraInstallationsLaunchFragment {
            val launchFragment = newInstance(skipPendingCameras = true)
            launchFragment.arguments?.putString(EXTRA_MODEL_NAME, modelName)
            launchFragment.removePresenterFromCacheIfPresent()
            return launchFragment
        }
    }

    /**
     * Every argument has a fallback, so a fragment built without a factory still gets a presenter.
     * Missing device types or web cameras become empty lists, a missing flag reads as false and a
     * missing model name becomes an empty string.
     */
    override fun createPresenter(): CameraInstallationsLaunchPresenterImpl {
        val videoDeviceTypes = arguments?.getIntegerArrayList(EXTRA_VIDEO_DEVICE_TYPES) ?: arrayListOf()
        val skipPendingCameras = arguments?.getBoolean(EXTRA_SKIP_PENDING_CAMERAS) ?: false
        val modelName = arguments?.getString(EXTRA_MODEL_NAME) ?: ""
        val camerasInstalledFromWeb = arguments?.let {
            BundleCompat.getParcelableArrayList(it, EXTRA_CAMERAS_INSTALLED_FROM_WEB, CameraInstalledFromWeb::class.java)
        } ?: arrayListOf()


        // A new MultiSystemAccessManager and RequestProcessor are created for each presenter built
        // here.
        return CameraInstallationsLaunchPresenterImpl(
            CameraInstallationsLaunchPresenterParams(
                application = alarmApplication,
                msaManager = MultiSystemAccessManager(),
                requestProcessor = RequestProcessor(),
                videoDeviceTypes = videoDeviceTypes,
                skipPendingCameras = skipPendingCameras,
                modelName = modelName,
                camerasInstalledFromWeb = camerasInstalledFromWeb
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.empty_launch_fragment, container, false)


    /**
     * This runs on every start, including when the user returns to this fragment, so the presenter
     * makes its launch-or-leave decision again each time rather than once.
     */
    override fun onStart() {
        super.onStart()
        presenter.launchOrLeaveInstallations(sharedCameraHelper)
    }

    /**
     * The polling, connected-devices and model-selection pages receive listenerTag, which is
     * originalLocation whenever one was passed.
     */
    override fun launchPollingPage() {
        startNewFragment(CameraInstallationFlowManager.getPollingFragment(listenerTag), true)
    }

    /**
     * Unlike launchPollingPage, this passes no listener tag, only the installed cameras.
     */
    override fun launchPollingPageWithInstalledCameras(installedCameras: ArrayList<CameraInstalledFromWeb>) {
        startNewFragment(CameraInstallationFlowManager.getPollingFragmentWithInstalledCameras(installedCameras), true)
    }

    override fun launchConnectedDevicesPage(videoDeviceTypes: ArrayList<Int>) {
        startNewFragment(CameraInstallationFlowManager.getEthernetNoFilterFragment(listenerTag, videoDeviceTypes), true)
    }

    override fun launchSelectModelPage(videoDeviceTypes: ArrayList<Int>) {
        startNewFragment(CameraInstallationFlowManager.getSelectCameraModelFragment(listenerTag, videoDeviceTypes), true)
    }

    /**
     * Each installing camera for the selected customer becomes one Camera entry with its name,
     * identifier and finished flag. If nothing is installing, an empty result is still sent.
     * setFragmentResult goes through the parent fragment manager, which needs the fragment
     * attached, so the result is published before finishFragment.
     */
    override fun leaveCameraInstallations() {
        BaseLogger.d("Leaving Camera Installations")
        alarmActivity.toolBarCancelButtonClicked()

        val results = CameraInstallationFlowManager.getSharedInstallingCamerasHelper(selectedCustomerId).installingCameras
            .map { CameraInstallationsResult.Camera(it.deviceName, it.identifier, it.isInstallFinished) }
        setFragmentResult(RESULT_KEY, bundleOf(EXTRA_RESULT to CameraInstallationsResult(results)))

        finishFragment()
    }

    /**
     * The selected customer id and an empty list are passed along with the chosen model.
     */
    override fun launchCameraInstallationFragmentWithOrWithoutPreInstallation(cameraModel: CameraModel) {
        startNewFragment(
            CameraInstallationFlowManager.getCameraInstallationFragmentWithOrWithoutPreInstallation(
                selectedCustomerId,
                cameraModel,
                arrayListOf()
            ), true
        )
    }

    override fun launchSelectCameraModelFragment(errorString: String) {
        startNewFragment(SelectCameraModelFragment.newInstance(errorMessage = errorString), true)
    }

    /**
     * Reuses the model picker with the no-permission string shown as its error message.
     */
    override fun launchSelectCameraModelFragmentNoCameras() {
        val errorMessage = getString(R.string.video_install_wizard_no_permission)
        startNewFragment(SelectCameraModelFragment.newInstance(errorMessage = errorMessage), true)
    }

    override fun shouldUpdateForProperties() = false

    /**
     * Falls back to the base tag when no originalLocation was given, which is always the case for
     * the web and model-name factories.
     */
    override fun getListenerTag(): String {
        return arguments?.getString(EXTRA_ORIGINAL_LOCATION) ?: super.getListenerTag()
    }
}
