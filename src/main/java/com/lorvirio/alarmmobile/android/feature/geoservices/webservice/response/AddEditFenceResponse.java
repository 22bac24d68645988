/*
 * Holds the outcome of an add-or-edit fence call. Through its four overrides it keeps its own
 * success flag and error message, which take the place of the BaseResponse versions.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

/**
 * Add/edit fence response
 */
public class AddEditFenceResponse extends BaseResponse {
    /**
     * False until setSuccess is called, so a response the parser never fills counts as failed.
     */
    private boolean mSuccess;
    private String mErrorMessage;

    @Override
    public boolean isSuccess() {
        return mSuccess;
    }

    @Override
    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public void setSuccess(boolean success) {
        mSuccess = success;
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }
}
