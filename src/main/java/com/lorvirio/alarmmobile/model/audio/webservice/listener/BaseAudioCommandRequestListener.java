package com.lorvirio.alarmmobile.model.audio.webservice.listener;

import android.os.Bundle;

import com.lorvirio.alarmmobile.model.audio.webservice.request.BaseAudioCommandRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

/**
 * Model layer base class for Audio Commands webservice request listeners.
 *
 * @param <R> Request object type
 * @param <T> Response object type
 */
public abstract class BaseAudioCommandRequestListener<R extends BaseAudioCommandRequest<T>, T extends BaseResponse>
        extends BaseModelRequestListener<T> {

    /**
     * Kept so the cache can be updated from the request once the response arrives.
     */
    protected R mRequest;
    private final boolean mShouldPoll;
    private final boolean mShouldUpdateView;

    /**
     * Public constructor.
     *
     * Does NOT trigger mensario polling so we can test if the response
     * was successful before polling.
     *
     * @param request  The original request object
     * @param delegate The notification delegate
     */
    public BaseAudioCommandRequestListener(R request, ModelRequestListenerDelegate delegate) {
        // Callers without a view flag always get shouldUpdateView set to true.
        this(request, delegate, true);
    }

    /**
     * Public constructor.
     *
     * Does NOT trigger mensario polling so we can test if the response
     * was successful before polling.
     *
     * @param request          The original request object
     * @param delegate         The notification delegate
     * @param shouldUpdateView If true, we'll update the UI on request success. If false,
     *                         we won't.
     */
    public BaseAudioCommandRequestListener(R request, ModelRequestListenerDelegate delegate, boolean shouldUpdateView) {
        super(request, delegate);
        mRequest = request;
        // Read once here, so a later change on the request does not change whether polling starts.
        mShouldPoll = request.shouldStartPolling();
        mShouldUpdateView = shouldUpdateView;
    }

    @Override
    protected void notifyTokenValid(T response) {
        // The cache is changed before polling starts, so polling begins from the expected state.
        // super.notifyTokenValid is not called here.
        updateCachedResponse(mRequest);
        if (mShouldPoll) {
            startPolling();
        }
    }

    @Override
    protected void doRequestFinished() {
    }

    /**
     * Applies the expected result of the request to the cached audio controllers response.
     * Called from 'notifyTokenValid'.
     *
     * @param request The request object.
     */
    protected abstract void updateCachedResponse(R request);

    /**
     * Starts polling. Called from 'notifyTokenValid' when the request asks for polling.
     *
     */
    protected abstract void startPolling();

    /**
     * The key must match the one the polling side reads; a new Bundle is built on each call.
     */
    protected Bundle getPollingExtraData() {
        Bundle pollingExtraData = new Bundle();
        pollingExtraData.putBoolean("EXTRA_SHOULD_UPDATE_VIEW", mShouldUpdateView);
        return pollingExtraData;
    }
}
