/*
 * Network client for the cancel/verify screen that turns a screen kind into a cancel or verify
 * request and queues it through the inherited queueBaseModelRequest with a matching listener. It
 * counts as relevant only updates whose class name is one of the two cancel/verify request
 * classes.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.featurescreen;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters.CancelVerifyFeatureScreenEnum;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.listener.CancelVerifyAlarmRequestListener;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.request.CancelVerifyAlarmRequest;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.request.GetCancelVerifyAlarmRequest;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;

public class CancelVerifyAlarmFeatureScreenClientImpl extends AlarmClientImpl implements
        CancelVerifyAlarmFeatureScreenClient {

    public CancelVerifyAlarmFeatureScreenClientImpl(AlarmApplication alarmApplication,
                                                    IRequestProcessor requestProcessor,
                                                    AlarmClient.AlarmClientListener listener) {
        super(alarmApplication, requestProcessor, listener);
    }

    @Override
    public boolean isUpdateRelevant(String className) {
        // Canonical names are compared exactly, so a subclass of either request, or a null name,
        // counts as not relevant.
        return GetCancelVerifyAlarmRequest.class.getCanonicalName().equals(className) ||
                CancelVerifyAlarmRequest.class.getCanonicalName().equals(className);
    }

    @Override
    public void doCancelVerifyRequest(int alarmId, CancelVerifyFeatureScreenEnum screenEnum) {
        // Only CONFIRM_ALARM asks for the verified state, and every other kind sends false,
        // including FALSE_ALARM and both failure kinds. The same flag goes to both the request and
        // its listener so that the two agree.
        boolean desiredState = screenEnum == CancelVerifyFeatureScreenEnum.CONFIRM_ALARM;
        CancelVerifyAlarmRequest request = new CancelVerifyAlarmRequest(alarmId, desiredState);
        queueBaseModelRequest(request, new CancelVerifyAlarmRequestListener(request, mAppNetworkInterface, desiredState));
    }
}
