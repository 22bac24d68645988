/*
 * Declares the two web requests the panic countdown screen issues: starting a panic alarm on one
 * partition with a panic class and type, and sending an arming command to a list of selected
 * partitions.
 */
package com.lorvirio.alarmmobile.android.presenter.panicbutton;

import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

import java.util.ArrayList;

public interface PanicAlarmCountDownClient extends AlarmClient {
    void doStartPanicRequest(int customerId, String deviceUid, int partitionId, int panicClassId, int panicTypeId);

    void doSendArmingCommandForPartitionsRequest(int customerId,
                                                 ArrayList<Integer> selectedPartitions,
                                                 ArmingStateEnum armingState);
}
