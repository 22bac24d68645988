package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import androidx.annotation.NonNull;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModelType;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.ConfigureCameraTroubleshootingPresenter;

import java.util.List;

/**
 * Contract for the troubleshooting page for a single installing camera.
 */
public interface ConfigureCameraTroubleshootingView extends CameraInstallationView<ConfigureCameraTroubleshootingPresenter> {
    /**
     * redirect to the wifi tutorial page
     *
     * @param installableModel model for the wifi device type
     */
    void goToWifiTutorial(@NonNull InstallableModel installableModel);

    /**
     * Redirect to the ethernet tutorial page
     */
    void goToEthernetTutorial(@NonNull String deviceUuid);

    /**
     * Redirect to enter the device MAC address
     *
     * @param installableModel model for the device type
     */
    void goToEnterMacPage(@NonNull InstallableModel installableModel);

    /**
     * Track troubleshooting
     *
     * @param drilldownCategory category to track
     */
    void trackTroubleshooting(@NonNull String drilldownCategory);

    /**
     * Set the text with the error
     *
     * @param text error text
     */
    void setErrorText(String text);

    /**
     * Set the text with the error handling
     *
     * @param text error handling text
     */
    void setErrorHandlingText(String text);

    /**
     * Set the device name
     *
     * @param name text
     */
    void setCameraName(String name);

    /**
     * Set if the retry button will be visible
     *
     * @param isVisible true if visible
     */
    void setRetryVisibility(boolean isVisible);

    /**
     * Set if the restart button will be visible
     *
     * @param isVisible true if visible
     */
    void setRestartVisibility(boolean isVisible);

    /**
     * Return to the existing installation flow
     */
    void goToExistingBleInstallationFlow();

    /**
     * Get the current backstack fragment list
     */
    List<String> getBackStackEntryNames();

    /**
     * Start the installation flow for the user
     */
    void launchNewBleInstallationFlow(@NonNull InstallableModelType installableModelType);
}
