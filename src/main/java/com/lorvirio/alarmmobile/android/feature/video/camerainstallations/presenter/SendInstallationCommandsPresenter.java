/*
 * Declares what a screen that sends installation commands to a camera may ask of its presenter:
 * tracking the current and previous subview, handling Wi-Fi list picks and the screen's buttons
 * and dialog, and answering back presses and action-bar shadow queries with a boolean. It names
 * AlarmNoClient as its client type, so no web client is tied to it.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.NetworkDeviceTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SendInstallationCommandsView;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

public interface SendInstallationCommandsPresenter extends AlarmPresenter<SendInstallationCommandsView, AlarmNoClient> {
    int getCurrentView();

    void setPreviousView(int previousView);

    void setupNavButton(String subviewTitle);

    void onWifiListItemClicked(int position);

    void onStoredWifiItemClicked(int position, NetworkDeviceTypeEnum deviceType);

    boolean onBackPressed();

    void navButtonClicked();

    void restartButtonClicked();

    void addNetworkButtonClicked();

    void scanNetworksButtonClicked();

    void exitButtonClicked();

    boolean shouldShowActionBarShadow();

    void advancedDialogOkButtonClicked();
}
