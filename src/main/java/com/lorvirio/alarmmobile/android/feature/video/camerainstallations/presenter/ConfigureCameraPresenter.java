/*
 * Declares what the camera-installation progress screen can ask its presenter to do: button and
 * dialog callbacks, image loading, refreshing the installable device list, and marking the latest
 * installing camera as failed. The presenter is bound to a ConfigureCameraView and a
 * ConfigureCameraClient.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import android.widget.ImageView;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.ConfigureCameraClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.ConfigureCameraView;

public interface ConfigureCameraPresenter extends AlarmPresenter<ConfigureCameraView, ConfigureCameraClient> {

    void onCloseClicked();

    void onInstallAnotherDeviceClicked();

    void onNextClicked(int position);

    void onStatusIconClicked(int position);

    void clearImage(ImageView imageView);

    void loadUrl(ImageView imageView, String gifourl);

    void wantToCloseProgressPageClicked();

    void returnToConnectToNetworkPageClicked();

    void updateDeviceList(SharedInstallingCamera installingCamera);

    void onDialogRetryButtonClicked(String broadbandFailError);

    /**
     * The implementation reads the second flag as whether retries are allowed and the third as
     * whether the user clicked retry.
     */
    void failMostRecentInstallingCamera(String broadbandFailError, boolean retry, boolean error);
}
