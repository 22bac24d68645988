/*
 * Handles the reply to a cancel or verify alarm request. On a valid token it first copies the
 * reply's cancelable alarm into any cached GetCancelVerifyAlarmResponse, so cached screen data
 * matches the server. It then either starts polling or passes the reply on through the base
 * listener.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.listener;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.request.CancelVerifyAlarmRequest;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.CancelVerifyAlarmResponse;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.GetCancelVerifyAlarmResponse;
import com.lorvirio.alarmmobile.api.AppInstanceHolder;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager;

public class CancelVerifyAlarmRequestListener extends BaseModelRequestListener<CancelVerifyAlarmResponse> {
    /**
     * Set at construction and only passed on to the polling manager, which is told whether the
     * action was a verify.
     */
    private final boolean mIsVerify;

    public CancelVerifyAlarmRequestListener(CancelVerifyAlarmRequest request, ModelRequestListenerDelegate delegate, boolean isVerify){
        super(request, delegate);
        mIsVerify = isVerify;
    }

    /**
     * Starts polling if the response asks for it, otherwise notifies the delegate.
     */
    @Override
    protected void notifyTokenValid(CancelVerifyAlarmResponse params) {

        //update GetCancelVerifyAlarmResponse with the cancelable alarm
        AppInstanceHolder instanceHolder = new AppInstanceHolder();
        GetCancelVerifyAlarmResponse cachedResponse = instanceHolder.getAppInstance().getCachedResponse(GetCancelVerifyAlarmResponse.class);

        // If nothing is cached yet, the cache update is skipped and handling carries on.
        if(cachedResponse != null)
            cachedResponse.setCancelableAlarm(params.getCancelableAlarm());

        // When polling starts, super.notifyTokenValid is not called here, so the delegate hears
        // nothing from this method in that case.
        if(params.shouldPoll()){
            AlarmUberPollingManager alarmUberPollingManager = new AlarmUberPollingManager();
            alarmUberPollingManager.startPollingCancelVerifyAlarm(getCustomerId(), mIsVerify);
        }else{
            super.notifyTokenValid(params);
        }
    }
}
