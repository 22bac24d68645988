/*
 * Adds barcode scan results and text field changes to the uninstalled-device search contract for
 * ethernet devices.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.SearchUninstalledDevicesClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SearchUninstalledEthernetDevicesView;

public interface SearchUninstalledEthernetDevicesPresenter extends SearchUninstalledDevicesPresenter<SearchUninstalledEthernetDevicesView, SearchUninstalledDevicesClient>
{
    void onBarCodeScanCompleted(String identifier);

    void onTextChanged();
}
