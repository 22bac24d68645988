/*
 * Declares lookups for uninstalled devices: by a list of device ids, by a search term, and by MAC
 * address digits, with separate calls for cameras and for devices in general.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client;

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

import java.util.List;

public interface SearchUninstalledDevicesClient extends AlarmClient {
    void sendGetDevicesRequest(List<Integer> deviceIds);

    void sendGetDevicesRequest(String deviceSearchTerm);

    void sendGetCamerasByMacAddress(String macAddressDigits);

    void sendGetDevicesByMacAddress(String macAddressDigits);
}
