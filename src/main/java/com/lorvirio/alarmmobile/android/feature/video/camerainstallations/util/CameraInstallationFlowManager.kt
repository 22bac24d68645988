/*
 * Coordinates the camera installation flow: it picks which fragment comes next and keeps the state
 * that the steps share. The entry getters record originalLocation, the back-stack name that
 * clearInstallationBackstack later pops back to. Per-location SharedInstallingCamerasHelper
 * instances hold the current installing camera.
 * getCameraInstallationFragmentWithoutPreInstallation writes the model and install mode into that
 * camera, and getNextInstallationFlowFragment reads the model back, so the former must run first.
 * The BLE branch also sets shouldShowBottomNavigationView and the shared BLE UI model used by the
 * binding page functions. Because this is a Kotlin object, all of this state is shared by every
 * caller for the life of the process.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util

import android.util.SparseArray

import androidx.fragment.app.FragmentManager

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.businessobject.InstallationProgressBarStateManagerImpl
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.util.BleInstallationUiModelMapperImpl
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.video.InstallingVideoDeviceImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstalledFromWeb
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModelType
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallationModeEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamerasHelper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.installModeTypes
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.CameraInstallationsLaunchFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.ConfigureCameraFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.LedTutorialFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PreInstallationStepFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SearchUninstalledEthernetDevicesFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SelectCameraModelFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.WebViewInstallationTutorialFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac.EnterDeviceMacFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.NameVideoDeviceFragment
import com.lorvirio.alarmmobile.android.webservice.response.DoorbellRecoveryInfo
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.util.isNullOrEmpty

object CameraInstallationFlowManager {

    /**
     * The back-stack entry name recorded by the entry-fragment getters and used by
     * clearInstallationBackstack as its pop target; it stays set until that method is called with
     * clearOriginalLocation true.
     */
    private var originalLocation: String? = null

    /**
     * Holds one helper per location id, created on first request; nothing in this object removes
     * entries.
     */
    private val sharedInstallingCamerasHelpers: SparseArray<SharedInstallingCamerasHelper> by lazy { SparseArray() }

    /**
     * Whether the bottom navigation view is shown during the installation flow; hidden for BLE installations.
     */
    var shouldShowBottomNavigationView = true
        private set

    fun getBackStackFragmentList(fragmentManager: FragmentManager) =
        fragmentManager.backStackEntryNames

    /**
     * Collects the name of every back-stack entry from bottom to top; unnamed entries appear as
     * null.
     */
    private val FragmentManager.backStackEntryNames: List<String?>
        get() {
            val names = ArrayList<String?>()
            for (i in 0 until backStackEntryCount) {
                names.add(getBackStackEntryAt(i).name)
            }
            return names
        }

    @JvmStatic
    fun getSharedInstallingCamerasHelper(locationId: Int): SharedInstallingCamerasHelper {
        // SparseArray returns null for an absent key, so a new helper is created and stored there;
        // later calls for the same location return that same instance.
        var sharedInstallingCamerasHelper = sharedInstallingCamerasHelpers[locationId]
        if (sharedInstallingCamerasHelper == null) {
            sharedInstallingCamerasHelper = SharedInstallingCamerasHelper()

            sharedInstallingCamerasHelpers.put(locationId, sharedInstallingCamerasHelper)
        }

        return sharedInstallingCamerasHelper
    }

    @JvmStatic
    fun getEthernetNoFilterFragment(location: String, videoDeviceTypes: ArrayList<Int>): AlarmFragment {
        originalLocation = location
        return SearchUninstalledEthernetDevicesFragment.newInstance(SearchUninstalledEthernetDevicesFragment.EthernetFilterEnum.NO_FILTER, null, videoDeviceTypes)
    }

    @JvmStatic
    fun getSelectCameraModelFragment(location: String, videoDeviceTypes: ArrayList<Int>): AlarmFragment {
        originalLocation = location
        return SelectCameraModelFragment.newInstance(videoDeviceTypes)
    }

    @JvmStatic
    fun getPollingFragment(location: String): AlarmFragment {
        originalLocation = location
        return ConfigureCameraFragment.newInstance()
    }

    /**
     * Unlike the other polling getter, this one leaves originalLocation unchanged.
     */
    @JvmStatic
    fun getPollingFragmentWithInstalledCameras(camerasInstalledFromWeb: ArrayList<CameraInstalledFromWeb>): AlarmFragment {
        return ConfigureCameraFragment.newInstance(camerasInstalledFromWeb)
    }

    /**
     * Pops the back stack to the original location and forgets it when clearOriginalLocation is true.
     */
    @JvmStatic
    fun clearInstallationBackstack(fragmentManager: FragmentManager?, clearOriginalLocation: Boolean) {
        // With no recorded location, the name passed below is null, and popBackStack with a null
        // name and flag 0 pops only the top entry.
        if (originalLocation.isNullOrEmpty()) {
            BaseLogger.e("Original Location is null, popping backstack to previous fragment. Ensure Original Location is non-null to pop further.")
        }

        // Flag 0 pops every entry above the named one but keeps the named entry itself; the pop is
        // queued rather than run immediately.
        fragmentManager?.popBackStack(originalLocation, 0)

        if (clearOriginalLocation) {
            originalLocation = null
        }
    }

    @JvmStatic
    fun moveToTargetFragment(fragmentManager: FragmentManager?, targetFragmentTag: String?) {
        // Popping after the state has been saved would throw, so the call is skipped entirely in
        // that case.
        if (fragmentManager?.isStateSaved == true) return

        fragmentManager?.popBackStack(targetFragmentTag, 0)
    }

    @JvmStatic
    fun launchCameraInstallationFragment(locationId: Int, videoDeviceTypes: ArrayList<Int>): CameraInstallationsLaunchFragment {
        getSharedInstallingCamerasHelper(locationId).clearCurrentInstallingCamera()
        return CameraInstallationsLaunchFragment.newInstance(videoDeviceTypes, false)
    }

    @JvmStatic
    fun launchCameraInstallationFragment(
        locationId: Int,
        videoDeviceTypes: ArrayList<Int>,
        recoveryInfo: DoorbellRecoveryInfo
    ): CameraInstallationsLaunchFragment {
        // The camera is read after the clear, so the recovery info is set on the camera that
        // remains and is not wiped by the clear.
        val installingCamera = getSharedInstallingCamerasHelper(locationId).also {
            it.clearCurrentInstallingCamera()
        }.currentInstallingCamera

        installingCamera.setRecoveryInfo(recoveryInfo)

        return CameraInstallationsLaunchFragment.newInstance(videoDeviceTypes, true)
    }

    /**
     * Returns either a pre-installation fragment if necessary, or otherwise business as usual
     */
    @JvmStatic
    fun getCameraInstallationFragmentWithOrWithoutPreInstallation(
        locationId: Int,
        model: InstallableModel,
        videoDeviceTypes: List<Int> = emptyList(),
        preInstallationCompleted: Boolean = false
    ): AlarmFragment {
        // Pre-installation steps take priority: the step fragment is returned and no
        // installing-camera state is written yet.
        if (!model.preInstallationSteps.isNullOrEmpty()) {
            return PreInstallationStepFragment.newInstance(model)
        }

        return getCameraInstallationFragmentWithoutPreInstallation(
            locationId,
            model,
            videoDeviceTypes,
            preInstallationCompleted
        )
    }

    @JvmStatic
    fun getCameraInstallationFragmentWithoutPreInstallation(
        locationId: Int,
        model: InstallableModel,
        videoDeviceTypes: List<Int> = emptyList(),
        preInstallationCompleted: Boolean = false
    ): AlarmFragment {
        // The model and its install mode are stored on the location's current installing camera
        // before a fragment is chosen; getNextInstallationFlowFragment later reads the model back.
        val installMode = model.installModeTypes()

        val currentInstallingCamera = getSharedInstallingCamerasHelper(locationId)
            .currentInstallingCamera
            .also {
                it.setInstallableModel(model)
                it.setInstallationModeEnum(installMode)
            }

        // Reset on each call so that a false left by an earlier BLE flow does not carry over; only
        // the BLE branch below sets it to false.
        shouldShowBottomNavigationView = true

        return when (installMode) {
            InstallationModeEnum.VPN_MODE -> {
                WebViewInstallationTutorialFragment.newInstance(
                    model.modelName,
                    ArrayList(videoDeviceTypes)
                )
            }
            InstallationModeEnum.AP_MODE -> {
                when (model.installableModelType) {
                    InstallableModelType.CHIME ->
                        handleChimeInstallationFlow(model)
                    else ->
                        LedTutorialFragment.newInstance(model)
                }
            }
            InstallationModeEnum.BLE_MODE -> {
                shouldShowBottomNavigationView = false
                // The BLE page functions in BleDeviceSetupBindingExtentions read this shared
                // model, so it must be set before those pages are shown.
                BleInstallationUiModelMapperImpl.setBleInstallationUiModel(model.installableModelType)

                NameVideoDeviceFragment.newInstance(
                    InstallingVideoDeviceImpl(
                        locationId
                    )
                ).also {
                    // Initialize the installation progress bar ui state constraints based on the first
                    // setup step of the BLE installation flow if a pre-installation step hasn't been completed.
                    // If it has been completed, then we need to be careful not to wipe out the initialization
                    // that was done for that pre-installation step.
                    if (!preInstallationCompleted) {
                        InstallationProgressBarStateManagerImpl
                            .getInstance()
                            .initializeInstallationScreenConstraints(9)
                    }
                }
            }
        }
    }

    /**
     * Among chimes, only the model name W115C goes to MAC entry; every other chime gets the LED
     * tutorial, like non-chime AP-mode models.
     */
    private fun handleChimeInstallationFlow(model: InstallableModel): AlarmFragment =
        if (model.modelName == "W115C") {
            EnterDeviceMacFragment.newInstance(model)
        } else {
            LedTutorialFragment.newInstance(model)
        }

    /**
     * Relies on the installable model that getCameraInstallationFragmentWithoutPreInstallation
     * stored for this location. A chime goes to MAC entry and anything else goes to the ethernet
     * search, which gets the modelName argument rather than the stored model's name.
     */
    @JvmStatic
    fun getNextInstallationFlowFragment(
        locationId: Int,
        isDoorbell: Boolean,
        modelName: String,
        videoDeviceTypes: ArrayList<Int>
    ): AlarmFragment =
        with(getSharedInstallingCamerasHelper(locationId).currentInstallingCamera.installableModel) {
            when (installableModelType) {
                InstallableModelType.CHIME -> EnterDeviceMacFragment.newInstance(this, isDoorbell)
                else -> SearchUninstalledEthernetDevicesFragment.newInstance(modelName, isDoorbell, videoDeviceTypes)
            }
        }
}
