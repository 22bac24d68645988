/*
 * Declares the requests the camera configuration flow can queue. They list uninstalled devices on
 * the customer's network, refresh the camera and doorbell lists, and poll installation progress,
 * either for one serial number or for a list of selected devices.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.DeviceProgressInput;
import com.lorvirio.alarmmobile.android.feature.video.common.util.ResolutionCapabilitiesHelper;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

import java.util.List;

public interface ConfigureCameraClient extends AlarmClient
{
    void sendGetAllUninstalledDevicesInCurrentNetworkRequest();

    void sendGetInstallationProgressRequest(String serialNumber);
    void updateCameraList();
    void updateDoorbellList(ResolutionCapabilitiesHelper resolutionCapabilitiesHelper);
    void sendGetDeviceInstallationProgressRequest(List<DeviceProgressInput> selectedDevices);
}
