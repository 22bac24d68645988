/*
 * Plain holder for the on-demand code result: the response parser fills it through the setters,
 * and callers read it through the getters.
 */
package com.lorvirio.alarmmobile.android.feature.locks.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

/**
 * Answer to an on-demand code request: the new code and its UTC expiration.
 */
public class RequestOnDemandCodeResponse extends BaseResponse {

    private String mOnDemandCode;
    /**
     * Kept as the string the server sent; nothing here parses it into a time.
     */
    private String mOnDemandCodeExpirationUtc;

    public String getOnDemandCode() {
        return mOnDemandCode;
    }

    public void setOnDemandCode(String onDemandCode) {
        mOnDemandCode = onDemandCode;
    }

    public String getOnDemandCodeExpirationUtc() {
        return mOnDemandCodeExpirationUtc;
    }

    public void setOnDemandCodeExpirationUtc(String onDemandCodeExpirationUtc) {
        mOnDemandCodeExpirationUtc = onDemandCodeExpirationUtc;
    }
}
