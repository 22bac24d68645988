/*
 * Holds the fields shared by video stream replies, filled by BaseVideoStreamResponseParser: the
 * parsed endpoint list plus an error flag and message.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;

/**
 * Base video stream response.
 */
public class BaseVideoStreamResponse extends BaseResponse {
    private ArrayList<VideoStreamEndpoint> mStreamEndpoints;
    private boolean mHasError;
    private String mError;

    public void setStreamEndpoints(final ArrayList<VideoStreamEndpoint> streamEndpoints) {
        mStreamEndpoints = streamEndpoints;
    }

    public boolean hasError() {
        return mHasError;
    }

    public void setHasError(final boolean hasError) {
        mHasError = hasError;
    }

    public void setError(final String error) {
        mError = error;
    }

    public boolean hasStreamEndpoint() {
        // False both when no "vsel" node was parsed, leaving the list null, and when the parsed
        // list is empty.
        return mStreamEndpoints != null && !mStreamEndpoints.isEmpty();
    }

    public VideoStreamEndpoint getVideoStreamEndpoint() {
        // Only the first endpoint is exposed, and callers must handle null when there is none.
        return hasStreamEndpoint() ? mStreamEndpoints.get(0) : null;
    }
}
