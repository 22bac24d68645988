/*
 * BaseResponse subclass whose shouldCacheResponse always returns false, so it is never cached.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

public class DeleteActionSetResponse extends BaseResponse {
    public boolean shouldCacheResponse() {
        return false;
    }
}
