/*
 * Declares the arming operations a caller can request: arming partitions with a state and option
 * set, arming with a user-code options string, clearing alarms on partitions, and fetching an exit
 * delay or the security system list. Most calls carry an updateId, and the arming and clear-alarm
 * calls take a view metric location used for analytics.
 */
package com.lorvirio.alarmmobile.android.feature.security.client;

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

import java.util.ArrayList;
import java.util.Set;

public interface ArmingClient extends AlarmClient
{
    void sendArmingCommand(int updateId, ArmingStateEnum armingState, Set<ArmingOptionEnum> armingOptions, ArrayList<Integer> partitionIds,
            String viewMetricLocation);

    void sendArmingWithUserCodeCommand(int updateId, int state, String options);

    void sendClearAlarmCommand(int updateId, ArrayList<Integer> partitionIds, String viewMetricLocation);

    void sendGetExitDelayRequest(int partitionId);

    void sendGetSecurityListRequest(int updateId, boolean pullingData);
}
