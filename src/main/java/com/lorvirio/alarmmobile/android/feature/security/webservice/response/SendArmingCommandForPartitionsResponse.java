/*
 * Carries the result of an arming command sent for partitions, storing the success flag and error
 * message in its own fields through overrides of the base command response's accessors.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse;

public class SendArmingCommandForPartitionsResponse extends BaseCommandResponse {

    private boolean mSuccess;
    private String mErrorMessage;

    @Override
    public boolean isSuccess() {
        return mSuccess;
    }

    @Override
    public void setSuccess(boolean success) {
        mSuccess = success;
    }

    @Override
    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }


}
