/*
 * Declares the provisioning steps: finding the controller on the local network, stopping that
 * search, sending it a provisioning message, and then server requests to provision by MAC id,
 * fetch controllers and start polling for devices initialized since a given time.
 */
package com.lorvirio.alarmmobile.model.audio.client;

import com.lorvirio.alarmmobile.model.audio.businessobject.AudioConnectionTypeEnum;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.util.networking.AlarmWifiManager;
import com.lorvirio.alarmmobile.util.thread.MVPHandler;

import java.util.Date;
import java.util.function.Supplier;

public interface AudioProvisioningClient extends AlarmClient {

    void resolveLegrandService(MVPHandler handler, Supplier<AlarmWifiManager> alarmWifiManager);

    void stopLegrandServiceDiscovery();

    void sendProvisioningMessageToLegrand(String provisioningMessage);

    void doLegrandProvisioningRequest(int deviceId, String macId);

    void doGetAudioControllersRequest(int deviceId, boolean resetPolling);

    void beginUberPollingForInitializedDevices(int deviceId, Date initializationStartTime, String initializedAudioControllerMAC, AudioConnectionTypeEnum audioConnectionType);
}
