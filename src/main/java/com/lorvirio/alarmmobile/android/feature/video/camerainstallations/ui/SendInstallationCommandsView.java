/*
 * Sets out how the camera Wi-Fi provisioning presenter drives its screen. The presenter feeds in
 * surveyed networks and stored router or access point credentials, and moves between the
 * selection, connecting, restart, spinner and no-valid-access-point pages. It also manages the
 * navigation and retry buttons and whether Wi-Fi is the default network, and it reads back the
 * provisioning details and the installing camera. Finally, it can restart the installation with a
 * new device, exit it, or launch the installation screen for a specific id.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import androidx.annotation.NonNull;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.WifiProvisionerPageClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.StoredWifiCredentials;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SendInstallationCommandsPresenter;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.BaseInstallationInfoResponse;
import com.lorvirio.alarmmobile.android.webservice.response.WifiProvisionItem;

import java.util.List;

public interface SendInstallationCommandsView extends CameraInstallationView<SendInstallationCommandsPresenter>
{
    void setSiteSurveyList(List<WifiNetworkListItem> siteSurveyList, boolean shouldTrack);

    void removeWifiAsDefaultNetwork();

    /**
     * This method and getInstallingCamera return data rather than change the screen, so the
     * presenter reads state held by the view.
     */
    WifiProvisionItem getProvisionDetails();

    void showWifiSelectionPage();

    void hideScanNetworksButton();

    /**
     * Both the provider name and the IP address are required and are shown in the recovery dialog.
     */
    void showAdvancedCameraRecoveryDialog(@NonNull String providerName, @NonNull String ipAddress);

    void showRestartPage();

    void showConnectingPage();

    void restartInstallation(@NonNull InstallableModel newDevice);

    void showNoConnectionDialog();

    void hideOtherNetworksUi();

    void showLookingForSurroundingNetworks();

    void showNoNetworksRow();

    void showNoValidAccessPointsPage(String friendlyName);

    void showRoutersCard(List<StoredWifiCredentials> storedWifiCredentialList);

    void showAccessPointsCard(List<StoredWifiCredentials> storedWifiCredentialList);

    void showSpinnerPage();

    void updateConnectingPage(InstallableModel installableModel, String friendlyName);

    void showRetryButton();

    void initNetworkSetupPageWithOptions();

    /**
     * Sets up the network setup pages in one call: the initial network, the page clients, a shared
     * listener for the nav button, whether to hide the retry button, and the installation info
     * response.
     */
    void setupNetworkSetupPageUI(WifiNetworkListItem initialNetwork, List<WifiProvisionerPageClient> networkPageList, WifiProvisionPagerPage.NavButtonListener navButtonOnClickListener, boolean hideRetryButton, BaseInstallationInfoResponse installationInfoResponse);

    void hideNavButton();

    /**
     * The button text comes from the caller, so the presenter picks the label for each page.
     */
    void showNavButton(String buttonText);

    void showDisconnectFromConfigNetworkSnackbar();

    SharedInstallingCamera getInstallingCamera();

    void trackProvisioning(String event);

    void setWifiAsDefaultNetwork();

    void exitInstallation();

    void hideInputKeyboard();

    void launchInstallationScreen(String specificId);
}
