/*
 * Response base whose success flag and error message live in plain public fields, reported through
 * its isSuccess and getErrorMessage overrides and set through matching setters.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

public class BaseCentralStationResponse extends BaseResponse {
    public String mErrorMessage;
    public boolean mSuccess;

    @Override
    public boolean isSuccess() {
        return mSuccess;
    }

    public void setSuccess(boolean success) {
        mSuccess = success;
    }

    @Override
    public String getErrorMessage() {
    return mErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }
}
