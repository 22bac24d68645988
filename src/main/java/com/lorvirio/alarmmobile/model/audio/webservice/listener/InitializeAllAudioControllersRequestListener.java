/*
 * Handles the response to the request that initializes all audio controllers. When the response
 * arrives with a valid token, it starts initialize-controllers polling for the current customer.
 * It does not call the base notifyTokenValid, and it adds nothing when the request finishes.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.listener;

import com.lorvirio.alarmmobile.model.audio.webservice.request.InitializeAllAudioControllersRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.response.InitializeAllAudioControllersResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager;

/**
 * Model layer InitializeAllAudioControllers webservice request listener.
 *
 */
public class InitializeAllAudioControllersRequestListener extends BaseModelRequestListener<InitializeAllAudioControllersResponse> {

    /**
     * Public constructor.
     *
     * @param request  The original request object
     * @param delegate The notification delegate
     */
    public InitializeAllAudioControllersRequestListener(InitializeAllAudioControllersRequest request, ModelRequestListenerDelegate delegate) {
        super(request, delegate);
    }

    @Override
    protected void notifyTokenValid(InitializeAllAudioControllersResponse response) {
        // The response body is never read, and polling is keyed only by the customer id from the
        // base listener.
        new AlarmUberPollingManager().startPollingInitializeAudioControllers(getCustomerId());
    }

    /**
     * This override is left empty, so there is no extra cleanup or follow-up when the request
     * finishes.
     */
    @Override
    protected void doRequestFinished() {
    }
}
