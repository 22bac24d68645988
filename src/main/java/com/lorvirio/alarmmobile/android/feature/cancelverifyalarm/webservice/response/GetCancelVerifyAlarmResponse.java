/*
 * Reply for the get action that can also be built from a dashboard reply or a security-system-list
 * reply by copying only their token status and cancelable alarm.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response;

import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;

public class GetCancelVerifyAlarmResponse extends BaseCancelVerifyResponse {

    public GetCancelVerifyAlarmResponse() {

    }

    /**
     * The argument must be non-null, since its getters are called directly.
     */
    public GetCancelVerifyAlarmResponse(GetDashboardResponse response) {
        setTokenStatus(response.getTokenStatus());
        setCancelableAlarm(response.getCancelableAlarm());
    }

    public GetCancelVerifyAlarmResponse(GetSecuritySystemListResponse response) {
        setTokenStatus(response.getTokenStatus());
        setCancelableAlarm(response.getCancelableAlarm());
    }
}
