package com.lorvirio.alarmmobile.android.feature.garage.client;

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

/**
 * Commands and status requests for garage doors. The desired state is 3 to open and 2 to close,
 * matching the button mapping in the presenter and the feature screen.
 */
public interface GarageClient extends AlarmClient
{
    /**
     * @param desiredState The desired state of the garage doors (open == 3, close == 2).
     * @param customerId   The id of the customer that is making the request (the selected customer).
     * @param deviceId     The device ID of the device being controlled.
     * @param isManualAction Whether the action was triggered manually.
     */
    void openCloseSingleGarageDoor(int desiredState, int customerId, int deviceId, boolean isManualAction);

    /**
     * Request the latest status of a garage door.
     * @param deviceId the device ID of the device being requested.
     * @param customerId the id of the customer that is making this request.
     */
    void requestLatestGarageStatus(int deviceId, int customerId);
}
