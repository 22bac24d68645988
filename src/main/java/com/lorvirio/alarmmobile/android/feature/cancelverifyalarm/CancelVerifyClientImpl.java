/*
 * Client for the cancel/verify alarm feature that reacts only to updates from two requests.
 * isUpdateRelevant accepts a finished request only when its canonical class name matches
 * GetCancelVerifyAlarmRequest or SecuritySystemListRequest.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.request.GetCancelVerifyAlarmRequest;
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;

public class CancelVerifyClientImpl extends AlarmClientImpl implements AlarmClient {

    public CancelVerifyClientImpl(AlarmApplication appInstance, IRequestProcessor requestProcessor, AlarmClientListener alarmClientListener) {
        super(appInstance, requestProcessor, alarmClientListener);
    }
    @Override
    public boolean isUpdateRelevant(String requestClassName) {
        // Comparison is by canonical name string, so a null name or any subclass of either request
        // returns false.
        return GetCancelVerifyAlarmRequest.class.getCanonicalName().equals(requestClassName) || SecuritySystemListRequest.class.getCanonicalName().equals(requestClassName);
    }
}
