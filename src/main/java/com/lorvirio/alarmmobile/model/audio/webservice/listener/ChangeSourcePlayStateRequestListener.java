package com.lorvirio.alarmmobile.model.audio.webservice.listener;

import com.lorvirio.alarmmobile.api.AppInstanceHolder;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioControllerItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.SourcePlayStateEnum;
import com.lorvirio.alarmmobile.model.audio.webservice.request.ChangeSourcePlayStateRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.response.ChangeSourcePlayStateResponse;
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager;

/**
 * Model layer ChangeSourcePlayState webservice request listener.
 */
public class ChangeSourcePlayStateRequestListener extends BaseAudioCommandRequestListener<ChangeSourcePlayStateRequest, ChangeSourcePlayStateResponse> {

    /**
     * Public constructor.
     *
     * Does NOT trigger mensario polling so we can test if the response
     * was successful before polling.
     *
     * @param request  The original request object
     * @param delegate The notification delegate
     */
    public ChangeSourcePlayStateRequestListener(ChangeSourcePlayStateRequest request, ModelRequestListenerDelegate delegate) {
        super(request, delegate);
    }

    @Override
    protected void startPolling() {
        // No extra data is passed, so shouldUpdateView does not reach this poll.
        new AlarmUberPollingManager().startPollingForPlayPauseAudioSource(getCustomerId());
    }

    @Override
    protected void updateCachedResponse(ChangeSourcePlayStateRequest request) {
        GetAudioControllersResponse getAudioControllersResponse =
                new AppInstanceHolder().getAppInstance().getCachedResponse(GetAudioControllersResponse.class);
        if (getAudioControllersResponse == null) {
            // We have no cached data.
            return;
        }

        // Get the controller.
        AudioControllerItem controller = null;
        for (AudioControllerItem candidate : getAudioControllersResponse.getAudioControllersList()) {
            if (candidate.getId() == request.getControllerDeviceId()) {
                controller = candidate;
                break;
            }
        }
        if (controller == null) {
            // We don't have a controller for the given controllerDeviceId.
            return;
        }

        // Set sources response. Set source play state.
        for (AudioSourceItem source : controller.getSources()) {
            // Several source ids may be given, so every matching source is updated without
            // stopping at the first.
            if (request.getRemoteSourceIds().contains(source.getRemoteSourceId())) {
                // Any requested state other than PAUSE, null included, is cached as PLAY.
                source.setPlayState(request.getSourcePlayState() == SourcePlayStateEnum.PAUSE ? SourcePlayStateEnum.PAUSE : SourcePlayStateEnum.PLAY);
            }
        }
    }
}
