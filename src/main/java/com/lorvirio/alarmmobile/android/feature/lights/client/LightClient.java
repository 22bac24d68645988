package com.lorvirio.alarmmobile.android.feature.lights.client;

import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

/**
 * Client to handle Light Calls
 */

public interface LightClient extends AlarmClient {

    /**
     * Turns the device on or off with dimming if required/supported.
     *
     * @param customerId used for the Request.
     * @param lightItem item to modify.
     * @param turningOn if true, turn the device on. If false, turn the device off.
     */
    void turnLightOnOffWithDimming(final int customerId, final LightItem lightItem, final boolean turningOn);

}
