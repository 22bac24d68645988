/*
 * Contract the configure-camera presenter uses to drive its screen. It pushes list updates with
 * old and new view data, loads and clears camera images, records analytics, and shows the
 * credential, connectivity, phone test and exit dialogs. It also navigates to model selection,
 * ethernet search, the next steps, network re-entry or the error page. ConfigureCameraFragment
 * implements it.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.ConfigureCameraViewData;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.ConfigureCameraPresenter;
import com.lorvirio.alarmmobile.android.util.AlarmClientPoller;

import java.util.List;

public interface ConfigureCameraView extends CameraInstallationView<ConfigureCameraPresenter>
{
    /**
     * The fragment diffs installingCameras against the shared helper's current cameras, and
     * derives header and footer sameness from the old and new view data.
     */
    void notifyOfUpdate(ConfigureCameraViewData oldViewData, ConfigureCameraViewData newViewData, List<SharedInstallingCamera> installingCameras);

    void clearImage(ImageView imageView);

    void loadUrl(ImageView imageView, String src);

    void clearPollingRefresh();

    void trackTroubleshooting();

    void trackConfigureScreenCloseClicked(AlarmClientPoller.PollingState currentPollingState);

    void trackInstallAnotherDeviceClicked(AlarmClientPoller.PollingState currentPollingState);

    void showPhoneTestDialogFragment(InstallingCamera camera);

    void showReenterNetworkCredentialsDialogFragment();

    void showConnectToNetworkDialogFragment();

    boolean isConnectedToNetwork();

    void showExitInstallationMessage();

    void exitInstallation();

    void goToSelectModel();

    void goToSearchEthernet();

    void launchNextSteps(@NonNull SharedInstallingCamera camera);

    void returnToConnectToNetworkPage(@NonNull SharedInstallingCamera camera);

    /**
     * cameraPosition is passed unchanged to the troubleshooting screen's arguments.
     */
    void launchErrorPage(int cameraPosition);
}
