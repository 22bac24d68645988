package com.lorvirio.alarmmobile.android.feature.dashboard.client;

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

/**
 * Client that runs scenes, each executed as a gateway action set identified by a long id.
 */
public interface ScenesClient extends AlarmClient {
    /**
     * Executes an action set on the gateway
     *
     * @param requestId        ID to help match up a request to its response
     * @param actionSetId      Id of the action set
     * @param analyticsSource  Source value logged with the scene analytics
     */
    void executeActionSet(int requestId, long actionSetId, int analyticsSource);
}
