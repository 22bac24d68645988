/*
 * Queues panic and arming requests built from each call's arguments through the inherited
 * queueBaseModelRequest. The panic request is queued without its own listener, while the arming
 * request gets a dedicated listener told which partitions and which final state to expect.
 * isUpdateRelevant matches StartPanicRequest and SecuritySystemListRequest;
 * SendArmingCommandForPartitionsRequest is not in that list.
 */
package com.lorvirio.alarmmobile.android.presenter.panicbutton;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils;
import com.lorvirio.alarmmobile.android.feature.security.webservice.listener.SendArmingCommandForPartitionsRequestListener;
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest;
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SendArmingCommandForPartitionsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.StartPanicRequest;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;

import java.util.ArrayList;
import java.util.HashSet;

public class PanicAlarmCountDownClientImpl extends AlarmClientImpl implements PanicAlarmCountDownClient {

    public PanicAlarmCountDownClientImpl(AlarmApplication application, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener listener) {
        super(application, requestProcessor, listener);
    }

    @Override
    public void doStartPanicRequest(int customerId, String deviceUid, int partitionId, int panicClassId, int panicTypeId) {
        queueBaseModelRequest(new StartPanicRequest(customerId, deviceUid, partitionId, panicClassId, panicTypeId));
    }

    @Override
    public void doSendArmingCommandForPartitionsRequest(int customerId,
                                                        ArrayList<Integer> selectedPartitions,
                                                        ArmingStateEnum armingState) {
        // The listener is given the desired state derived from the requested state with no options.
        SendArmingCommandForPartitionsRequest request =
                new SendArmingCommandForPartitionsRequest(customerId,
                        selectedPartitions,
                        armingState);
        // An empty HashSet stands for no arming options, so the result depends on armingState
        // alone; for the presenter's DISARM call that is the DISARM-based target.
        ArmingStateEnum desiredArmingState = ArmingUtils.getDesiredStateForStateAndOptions(armingState,
                new HashSet<>());
        // The listener gets the same request instance, the application taken from AlarmMobile's
        // static accessor rather than the one given to the constructor, and the fixed label
        // "Dashboard".
        queueBaseModelRequest(request,
                new SendArmingCommandForPartitionsRequestListener(request,
                        AlarmMobile.getApplicationInstance(),
                        selectedPartitions,
                        desiredArmingState, "Dashboard"));
    }

    @Override
    public boolean isUpdateRelevant(String requestClassCanonicalName) {
        // Canonical names are compared as strings, so a null argument throws NullPointerException.
        return requestClassCanonicalName.equals(StartPanicRequest.class.getCanonicalName()) ||
                requestClassCanonicalName.equals(SecuritySystemListRequest.class.getCanonicalName());
    }
}
