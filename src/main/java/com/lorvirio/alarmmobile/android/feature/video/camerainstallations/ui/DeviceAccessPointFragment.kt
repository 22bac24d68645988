/*
 * Shows the step where the user joins the temporary Wi-Fi network created by the video device
 * being installed. The device info is passed in the arguments under "VIDEO_DEVICE_INFO", which
 * createPresenter reads to build the presenter. onViewCreated builds the numbered steps and starts
 * in the loading state. After that the presenter drives the screen through the
 * DeviceAccessPointView callbacks: it fills in the network name, hides loading, swaps step text
 * for some devices, opens Wi-Fi settings, toggles Wi-Fi as the default network and moves on to
 * SendInstallationCommandsFragment.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.core.text.HtmlCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.DeviceAccessPointFragmentBinding
import com.lorvirio.alarmmobile.android.databinding.NumberedInstructionTextBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallingVideoDeviceInfo
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PrerequisiteInstallationInfoWrapper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.DeviceAccessPointPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.DeviceAccessPointPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.InstallationCommandManagerFactory
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.util.networking.AlarmWifiManager

class DeviceAccessPointFragment : BaseCameraInstallationFragmentMVP<AlarmNoClient, DeviceAccessPointView,
    DeviceAccessPointPresenter>(R.layout.device_access_point_fragment), DeviceAccessPointView {

    /**
     * Bound to the fragment's inflated layout, so it may only be used between onViewCreated and
     * onDestroyView.
     */
    private val deviceAccessPointFragmentBinding: DeviceAccessPointFragmentBinding by viewBinding(
        DeviceAccessPointFragmentBinding::bind)

    /**
     * Created in onCreate, so setWifiAsDefaultNetwork and removeWifiAsDefaultNetwork must not be
     * called before the fragment is created.
     */
    private lateinit var alarmWifiManager: AlarmWifiManager

    // Instruction step bindings, released when the view is destroyed
    private var wifiSettingsInstructionTextBinding: NumberedInstructionTextBinding? = null
    private var passwordInstructionTextBinding: NumberedInstructionTextBinding? = null
    private var returnToAppInstructionTextBinding: NumberedInstructionTextBinding? = null

    /**
     * Registered in onCreate because the Activity Result API requires registration before the
     * fragment is started; launching it later from showWifiSettingsPanel relies on that.
     */
    private lateinit var wifiResultLauncher: ActivityResultLauncher<Intent>

    override fun createPresenter(): DeviceAccessPointPresenter {
        // If the arguments or the key are missing, the presenter receives null device info rather
        // than failing here.
        val videoDeviceInfo: InstallingVideoDeviceInfo? = arguments?.let {
            BundleCompat.getParcelable(it, "VIDEO_DEVICE_INFO",
                InstallingVideoDeviceInfo::class.java)
        }

        return DeviceAccessPointPresenterImpl(
            getAlarmApplication(),
            videoDeviceInfo,
            InstallationCommandManagerFactory(),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Create reusable instruction label views
        wifiSettingsInstructionTextBinding = NumberedInstructionTextBinding.inflate(LayoutInflater.from(context),
            deviceAccessPointFragmentBinding.instructionStepsContainer, false)
        // The steps are inflated with attachToRoot false, so nothing appears until addView is
        // called below.
        passwordInstructionTextBinding = NumberedInstructionTextBinding.inflate(LayoutInflater.from(context),
            deviceAccessPointFragmentBinding.instructionStepsContainer, false)
        returnToAppInstructionTextBinding = NumberedInstructionTextBinding.inflate(LayoutInflater.from(context),
            deviceAccessPointFragmentBinding.instructionStepsContainer, false)

        with (deviceAccessPointFragmentBinding) {
            connectWifiHeader.cameraInstallationsHeaderTitle.setText(R.string.camera_installation_connect_video_device)
            connectWifiHeader.cameraInstallationsHeaderDesc.setText(R.string.camera_installation_created_temporary_wifi)

            gotoWifiSettingsButton.setOnClickListener {
                presenter.onWifiSettingsButtonClicked()
            }

            // The order of the addView calls sets the on-screen order: the Wi-Fi settings step is
            // labelled "1" and is added first, then the return-to-app step labelled "2".
            wifiSettingsInstructionTextBinding?.apply {
                instructionNumberText.text = "1"
                instructionDescText.text = getTextBasedOnVersion(
                    R.string.camera_installation_goto_wifi_settings_no_sign_in,
                    R.string.camera_installation_goto_wifi_settings_no_sign_in_pre29)
                instructionStepsContainer.addView(root)
            }

            returnToAppInstructionTextBinding?.apply {
                instructionNumberText.text = "2"
                instructionDescText.text = getTextBasedOnVersion(R.string.camera_installation_return_to_app,
                    R.string.camera_installation_return_to_app_pre29)
                instructionStepsContainer.addView(root)
            }

            // The content stays hidden until the presenter calls hideLoading, typically once the
            // network name is known.
            showLoading()
        }
    }

    /**
     * Used for html text; picks the string matching whether the settings panel is supported
     */
    private fun getTextBasedOnVersion(versionTextAbove28: Int, versionTextBelow29: Int) : Spanned {
        // Both branches parse HTML in legacy mode, so the returned Spanned keeps string markup
        // such as bold text; only the resource id differs.
        return if (VersionUtils.versionSupportsSettingsPanel()) {
            HtmlCompat.fromHtml(getString(versionTextAbove28), HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            HtmlCompat.fromHtml(getString(versionTextBelow29), HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        alarmWifiManager = AlarmWifiManager(activity)

        // The result is ignored; the presenter gets no callback when the user returns from the
        // panel.
        wifiResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // don't need to do anything
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Null out label references to clean up with the destruction of the view
        wifiSettingsInstructionTextBinding = null
        passwordInstructionTextBinding = null
        returnToAppInstructionTextBinding = null
    }

    override fun setWifiName(wifiName: String) {
        deviceAccessPointFragmentBinding.connectWifiName.text = wifiName
    }

    override fun onNextButtonClicked() {
        // The base class handles the click first, then the presenter decides the next step.
        super.onNextButtonClicked()

        presenter.onNextButtonClicked()
    }

    /** Update the wifi instruction step description for Skybell devices */
    override fun updateWifiStepDescForSkybell() {
        // If the view has already been destroyed, the binding is null and the update is skipped
        // silently.
        wifiSettingsInstructionTextBinding?.apply {
            instructionDescText.text = getTextBasedOnVersion(
                R.string.camera_installation_goto_wifi_settings_serial_no_sign_in,
                R.string.camera_installation_goto_wifi_settings_serial_no_sign_in_pre29)
        }
    }

    /**
     * The chime text comes from the presenter and is treated as HTML, like the resource strings.
     */
    override fun updateWifiStepDescForChime(chimeInstruction: String) {
        wifiSettingsInstructionTextBinding?.apply {
            instructionDescText.text = HtmlCompat.fromHtml(chimeInstruction, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }

    override fun launchConnectingCameraScreen(prerequisiteInstallationInfoWrapper: PrerequisiteInstallationInfoWrapper?) {
        // The wrapper may be null and is passed through unchanged to the next screen.
        startNewFragment(SendInstallationCommandsFragment.newInstance(prerequisiteInstallationInfoWrapper), true)
    }

    override fun showWifiSettingsPanel() {
        // Settings.Panel exists only from API 29, so the presenter must choose between this and
        // gotoDeviceWifiSettingsScreen based on the platform version.
        wifiResultLauncher.launch(Intent(Settings.Panel.ACTION_WIFI))
    }

    @Suppress("DEPRECATION")
    override fun gotoDeviceWifiSettingsScreen() {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        // The intent is started with startActivity instead of the launcher, so no result is
        // delivered back here.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        startActivity(intent)
    }

    private fun showLoading() {
        with (deviceAccessPointFragmentBinding) {
            mainViewGroup.visibility = View.GONE
            loadingIcon.visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        with (deviceAccessPointFragmentBinding) {
            mainViewGroup.visibility = View.VISIBLE
            loadingIcon.visibility = View.GONE
        }
    }

    override fun handleBackArrow(): Boolean {
        return onBackPressed()
    }

    override fun handleBackButton(): Boolean {
        return onBackPressed()
    }

    /**
     * Both back paths clear the identifier of the camera being installed so it does not carry
     * over, then return false to report that the event was not handled here.
     */
    private fun onBackPressed(): Boolean {
        sharedCameraHelper.currentInstallingCamera.identifier = null
        return false
    }

    override fun setWifiAsDefaultNetwork() {
        // Paired with removeWifiAsDefaultNetwork, which passes false to undo this setting.
        alarmWifiManager.setDefaultNetworkToWifi(true)
    }

    override fun removeWifiAsDefaultNetwork() {
        alarmWifiManager.setDefaultNetworkToWifi(false)
    }

    override fun showBottomNavigationView(): Boolean = CameraInstallationFlowManager.shouldShowBottomNavigationView

    override fun hasNextButton(): Boolean = true

    companion object {
        /**
         * Stores the info under the same key that createPresenter reads. It also removes any
         * cached presenter, so the new fragment builds its presenter from these arguments.
         */
        fun newInstance(videoDeviceInfo: InstallingVideoDeviceInfo): DeviceAccessPointFragment {
            val deviceAccessPointFragment = DeviceAccessPointFragment()
            val deviceAccessPointFragmentArgs = Bundle()

            deviceAccessPointFragmentArgs.putParcelable("VIDEO_DEVICE_INFO", videoDeviceInfo)
            deviceAccessPointFragment.arguments = deviceAccessPointFragmentArgs

            deviceAccessPointFragment.removePresenterFromCacheIfPresent()

            return deviceAccessPointFragment
        }
    }
}
