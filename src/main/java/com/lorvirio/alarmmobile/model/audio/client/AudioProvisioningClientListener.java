/*
 * Callbacks through which the provisioning client reports discovery success, discovery timeout,
 * raw device replies and failed sends to its caller.
 */
package com.lorvirio.alarmmobile.model.audio.client;

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

public interface AudioProvisioningClientListener extends AlarmClient.AlarmClientListener {

    void onLegrandServiceDiscovered();

    void onLegrandServiceDiscoveryTimeout();

    void onResponseFromLegrandService(String rawResponse);

    void onRequestToLegrandServiceFailure();

}
