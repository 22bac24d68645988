package com.lorvirio.alarmmobile.model.audio.webservice.listener;

import com.lorvirio.alarmmobile.model.audio.webservice.request.GetAudioControllersRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager;

/**
 * Model layer GetAudioControllers webservice request listener.
 *
 */
public class GetAudioControllersRequestListener extends BaseModelRequestListener<GetAudioControllersResponse> {

    /**
     * Fixed at construction; decides whether success starts polling or goes to the base handling.
     */
    private final boolean mShouldBeginUberPolling;

    /**
     * Public constructor.
     *
     * @param request  The original request object
     * @param delegate The notification delegate
     * @param shouldBeginUberPolling If true, we'll start polling after the request is complete. If
     *                               false, we won't.
     */
    public GetAudioControllersRequestListener(GetAudioControllersRequest request, ModelRequestListenerDelegate delegate, boolean shouldBeginUberPolling) {
        super(request, delegate);
        mShouldBeginUberPolling = shouldBeginUberPolling;
    }

    @Override
    protected void notifyTokenValid(GetAudioControllersResponse response) {
        // When polling starts, super.notifyTokenValid is skipped and the response is not passed on
        // here; otherwise only the base handling runs.
        if (mShouldBeginUberPolling) {
            new AlarmUberPollingManager().startPollingRefreshedAudioDevices(getCustomerId());
        } else {
            super.notifyTokenValid(response);
        }
    }

    @Override
    protected void doRequestFinished() {
    }
}
