/*
 * Marks the trouble-beep acknowledgment reply as never cached, by overriding shouldCacheResponse
 * to return false.
 */
package com.lorvirio.alarmmobile.android.feature.silencetroublebeeps.webservice;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

public class AcknowledgeTroubleBeepResponse extends BaseResponse {

    @Override
    public boolean shouldCacheResponse() {
        return false;
    }
}
