package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

/**
 * Base class for token requests that also post the id of the device being changed.
 */
public abstract class BaseDeviceIdTokenRequest<T extends BaseResponse> extends BaseTokenRequest<T> {
    public BaseDeviceIdTokenRequest(int tokenId, int deviceId) {
        super(tokenId);

        // Posted as a decimal string, for example 42 becomes "42". Subclasses add their own fields
        // after this.
        setPostData("DeviceId", String.valueOf(deviceId));
    }
}
