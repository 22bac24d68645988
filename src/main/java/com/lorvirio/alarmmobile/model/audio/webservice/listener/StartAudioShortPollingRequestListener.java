/*
 * Handles the response to the shared start/stop short-polling request type, but only ever starts
 * polling. On a response with a valid token, it starts short audio-controller polling for the
 * current customer and skips the base notifyTokenValid. It does nothing extra when the request
 * finishes.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.listener;

import com.lorvirio.alarmmobile.model.audio.webservice.request.StartStopShortPollingAudioControllersRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.response.StartStopShortPollingAudioControllersResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager;

/**
 * Model layer StartAudioShortPolling webservice request listener.
 *
 */
public class StartAudioShortPollingRequestListener extends BaseModelRequestListener<StartStopShortPollingAudioControllersResponse> {

    /**
     * Public constructor.
     *
     * @param request  The original request object
     * @param delegate The notification delegate
     */
    public StartAudioShortPollingRequestListener(StartStopShortPollingAudioControllersRequest request, ModelRequestListenerDelegate delegate) {
        super(request, delegate);
    }

    @Override
    protected void notifyTokenValid(StartStopShortPollingAudioControllersResponse response) {
        // The response contents are ignored, and polling starts for whatever customer id the base
        // listener supplies.
        new AlarmUberPollingManager().startPollingShortAudioControllers(getCustomerId());
    }

    /**
     * This override is left empty, so nothing more happens once the request finishes.
     */
    @Override
    protected void doRequestFinished() {
    }
}
