/*
 * Base for saved-clip token requests: each one posts the clip's EventId, a long converted with
 * String.valueOf, and expects a BaseSavedClipResponse subtype.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.BaseSavedClipResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

public abstract class BaseSavedClipRequest<T extends BaseSavedClipResponse> extends BaseTokenRequest<T> {

    public BaseSavedClipRequest(int tokenId, long eventId) {
        super(tokenId);

        setPostData("EventId", String.valueOf(eventId));
    }
}
