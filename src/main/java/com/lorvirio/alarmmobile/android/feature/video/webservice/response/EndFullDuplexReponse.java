/*
 * Carries the error flag and text that EndFullDuplexResponseParser fills from an "efdr" element.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

/**
 * Response from the EndFullDuplex request.
 */
public class EndFullDuplexReponse extends BaseResponse {
    private boolean mHasError;
    /**
     * Empty, not null, after parsing when the "e" attribute is absent.
     */
    private String mError;

    public void setHasError(final boolean hasError) {
        mHasError = hasError;
    }

    public void setError(final String error) {
        mError = error;
    }
}
