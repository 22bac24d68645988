package com.lorvirio.alarmmobile.android.feature.lights.ui.fragment;

import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.TurnLightsOnOffWithDimmingRequest;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

/**
 * Used when clicking an On/Off, Dim, or Color selection button for either a single light or an entire group of lights
 */
public interface LightRequestSender {
    /**
     * Pass a request to the parent.
     * @param lightsRequest The request with a list of all lights that need to be set
     * @param isOff true if the lights are to be turned off
     * @param isDimmer true if the button pressed is a dimmer button, false otherwise
     */
    void sendRequest(TurnLightsOnOffWithDimmingRequest lightsRequest, boolean isOff, boolean isDimmer);
    /**
     * Hands a color-selection fragment to the implementer. LightGroupDialogFragment ignores it.
     */
    void startNewColorFragment(AlarmFragment newFragment);

    /**
     * Location string used for analytics. LightGroupDialogFragment always returns "Dashboard".
     */
    String getLocationForAnalytics();
}
