package com.lorvirio.alarmmobile.geoservices.listener;

import android.os.Bundle;

import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse;

/**
 * Receives the results of geo services requests whose request class it finds relevant.
 */
public interface GeoFenceDelegate
{
    boolean isGeoFenceUpdateRelevant(String requestName);

    <T extends BaseGeoFenceResponse> void handleSuccess(T response, Bundle extras);

    <T extends BaseGeoFenceResponse> void handleAuthenticationFailure(T response, Bundle extras);

    void handleHttpRequestFailed(Bundle extras);
}
