package com.lorvirio.alarmmobile.android.feature.dashboard.client;

import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

import java.util.ArrayList;
import java.util.Set;

/**
 * Client for the dashboard screen: loading its data, switching lights, arming, and fetching
 * business activity analytics card data.
 */
public interface DashboardClient extends AlarmClient {
    /**
     * @param requestId      ID to help match up a request to its response
     * @param useCachedToken true to use the stored token for the user
     */
    void doGetDashboardRequest(int requestId, final boolean useCachedToken);

    void doTurnLightOnOffWithDimming(int requestId, final LightItem lightItem);

    /**
     * displayedPartitions lists the partitions shown on screen when the command is sent.
     */
    void sendArmingCommand(int requestId, final ArmingStateEnum armingState, final Set<ArmingOptionEnum> armingOptions, final ArrayList<Integer> displayedPartitions);

    void getBaaDashboardCardData(int requestId);
}
