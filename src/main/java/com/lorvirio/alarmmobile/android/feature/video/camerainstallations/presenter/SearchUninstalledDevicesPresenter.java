/*
 * Presenter contract for screens that search the current network for uninstalled devices: entering
 * or scanning an identifier, showing all devices or the latest results, picking a device by MAC
 * address, help when the camera cannot be found, header and back actions.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.SearchUninstalledDevicesClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SearchUninstalledDevicesView;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

public interface SearchUninstalledDevicesPresenter<V extends SearchUninstalledDevicesView, C extends SearchUninstalledDevicesClient> extends AlarmPresenter<V, C>
{
    void showUninstalledDevicesFromMostRecentRequest();

    void onBarCodeScannerClicked();

    void onMacAddressEntered(String macAddress);

    void onShowAllDevicesClicked();

    void onInstallableModelClicked(String macAddress);

    void onCantFindMyCameraClicked();

    void onHeaderEndTextClicked();

    void onBackPressed();
}
