package com.lorvirio.alarmmobile.model.shared.webservice.cache;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

/**
 * One entry of {@link PersistentCache}: the cached response.
 *
 * @param <T> the response type
 */
class ResponseCacheItem<T extends BaseResponse> {
    private final T mData;

    ResponseCacheItem(T data) {
        mData = data;
    }

    T getData() {
        return mData;
    }
}
