/*
 * Drives the troubleshooting screen for one camera whose installation failed. When the view is
 * created it looks up that camera by position in the view's shared camera helper. It then fills in
 * the screen's name, the error texts and the retry and restart button visibility. After that it
 * reacts to retry, restart and back taps. On restart it chooses the next installation route from
 * the camera's model type and installation mode, and sets the helper's current installing camera
 * to match before it navigates. Every handler reads mSharedInstallingCamera, so onViewCreated must
 * run before any button handler.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModelType;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallationModeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.ConfigureCameraTroubleshootingView;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.NameVideoDeviceFragment;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;

import java.util.List;

public class ConfigureCameraTroubleshootingPresenterImpl
        extends AlarmPresenterImpl<ConfigureCameraTroubleshootingView, AlarmNoClient>
        implements ConfigureCameraTroubleshootingPresenter {

    /**
     * Index passed to getInstallingCamera to pick which shared installing camera this screen
     * shows; it stays fixed for the presenter's lifetime.
     */
    private final int mCameraPosition;
    /**
     * Assigned in onViewCreated and null until then, so a button handler called earlier would
     * throw a NullPointerException.
     */
    private SharedInstallingCamera mSharedInstallingCamera;

    public ConfigureCameraTroubleshootingPresenterImpl(AlarmApplication application,
                                                       IMultiSystemAccessManager multiSystemAccessManager,
                                                       IRequestProcessor requestProcessor,
                                                       int cameraPosition) {
        super(application, multiSystemAccessManager, requestProcessor);
        mCameraPosition = cameraPosition;
    }

    @Override
    protected AlarmNoClient createClient() {
        return new AlarmNoClientImpl();
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        mSharedInstallingCamera =
                getView().getSharedCameraHelper().getInstallingCamera(mCameraPosition);

        getView().setCameraName(mSharedInstallingCamera.getDeviceName());
        getView().setErrorText(mSharedInstallingCamera.getStatusMessage());
        getView().setErrorHandlingText(mSharedInstallingCamera.getErrorMessage());
        // Retry and restart visibility come straight from flags on the camera object; the
        // presenter adds no rule of its own.
        getView().setRetryVisibility(mSharedInstallingCamera.getCamera().getCanRetryInstallation());
        getView().setRestartVisibility(mSharedInstallingCamera.getCamera().getCanRestartInstallation());
    }

    @Override
    public void onRetryButtonClicked() {
        getView().trackTroubleshooting("Retry");
        // Retry only records the tap and resets the shared camera's installation; no navigation
        // happens here.
        mSharedInstallingCamera.resetInstallation();
    }

    @Override
    public void onRestartButtonClicked() {
        getView().trackTroubleshooting("Restart");
        // A chime always restarts in AP mode through the MAC entry page, whatever mode it used
        // before.
        if (mSharedInstallingCamera.getInstallableModel().getInstallableModelType() == InstallableModelType.CHIME) {
            getView().getSharedCameraHelper().getCurrentInstallingCamera().setInstallationModeEnum(InstallationModeEnum.AP_MODE);
            getView().goToEnterMacPage(mSharedInstallingCamera.getInstallableModel());
        } else {
            // Other models keep their previous installation mode on the current installing camera.
            // For the BLE cases below, the fallback then replaces that camera with a fresh one set
            // to BLE. Any mode outside the three cases stops after this assignment.
            getView().getSharedCameraHelper().getCurrentInstallingCamera().setInstallationModeEnum(mSharedInstallingCamera.getInstallationModeEnum());
            switch (mSharedInstallingCamera.getInstallationModeEnum()) {
                case VPN_MODE:
                    getView().goToEthernetTutorial(mSharedInstallingCamera.getModelName());
                    break;
                case BLE_MODE:
                    fallBackToBleInstallationFlow();
                    break;
                case AP_MODE:
                    // A camera that already fell back to AP installation goes to BLE rather than
                    // the Wi-Fi tutorial. For example, AP mode with this flag true leads to
                    // fallBackToBleInstallationFlow.
                    if (mSharedInstallingCamera.getWasFallenBackToApInstallation()) {
                        fallBackToBleInstallationFlow();
                    } else {
                        getView().goToWifiTutorial(mSharedInstallingCamera.getInstallableModel());
                    }
                    break;
            }
        }
    }

    /**
     * Replaces the helper's current installing camera with a new object on which only BLE mode and
     * the failed camera's model are set here.
     */
    private void initializeCurrentInstallingBleCamera() {
        SharedInstallingCamera currentInstallingCamera = new SharedInstallingCamera();
        currentInstallingCamera.setInstallationModeEnum(InstallationModeEnum.BLE_MODE);
        currentInstallingCamera.setInstallableModel(mSharedInstallingCamera.getInstallableModel());
        getView().getSharedCameraHelper().setCurrentInstallingCamera(currentInstallingCamera);
    }

    /**
     * Returns false when any back stack entry name equals NameVideoDeviceFragment's canonical
     * name. It returns true otherwise, including when no view is attached or the back stack list
     * is empty.
     */
    private boolean shouldLaunchNewBleInstallationFlow() {
        if (getView() == null) {
            return true;
        }

        List<String> backStackEntryNames = getView().getBackStackEntryNames();
        for (String backStackEntryName : backStackEntryNames) {
            if (backStackEntryName.equals(NameVideoDeviceFragment.class.getCanonicalName())) {
                return false;
            }
        }

        return true;
    }

    /**
     * With no view attached, nothing happens and the current installing camera is left as it was.
     * Otherwise the current camera is switched to BLE before either navigation path runs.
     */
    private void fallBackToBleInstallationFlow() {
        if (getView() == null) {
            return;
        }

        initializeCurrentInstallingBleCamera();

        if (shouldLaunchNewBleInstallationFlow()) {
            getView().launchNewBleInstallationFlow(mSharedInstallingCamera.getInstallableModel().getInstallableModelType());
        } else {
            getView().goToExistingBleInstallationFlow();
        }
    }

    @Override
    public void onBackPressed() {
        getView().trackTroubleshooting("Back");
    }
}
