/*
 * Web service response that keeps its own success flag, overriding both base accessors so reads
 * and writes use this field.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

public class DismissUpsellOfferResponse extends BaseResponse {
    private boolean mSuccess;

    @Override
    public boolean isSuccess() {
        return mSuccess;
    }

    @Override
    public void setSuccess(boolean success) {
        mSuccess = success;
    }
}
