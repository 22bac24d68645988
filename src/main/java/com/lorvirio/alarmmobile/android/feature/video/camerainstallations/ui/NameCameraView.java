/*
 * Contract for the camera naming screen. A presenter reads the typed name, toggles a loading
 * spinner, shows name errors and hides the keyboard. It then starts ethernet installation or opens
 * the device access point screen with the collected device info.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallingVideoDeviceInfo;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.NameCameraPresenter;

public interface NameCameraView extends CameraInstallationView<NameCameraPresenter>
{
    String getEditTextValue();
    void hideContentLoadingSpinner();
    void showContentLoadingSpinner();
    void showCameraNameError(String message);

    void hideInputKeyboard();

    void startEthernetDeviceInstallation();

    void setupCameraNameCard(InstallableModel installableModel);

    void updateViewForMacAddress(String macAddress);

    void launchDeviceAccessPointScreen(InstallingVideoDeviceInfo videoDeviceInfo);
}
