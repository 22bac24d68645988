package com.lorvirio.alarmmobile.model.audio.webservice.listener;

import com.lorvirio.alarmmobile.api.AppInstanceHolder;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioControllerItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.SourcePlayStateEnum;
import com.lorvirio.alarmmobile.model.audio.webservice.request.ChangeAudioSourceRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.response.ChangeAudioSourceResponse;
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager;

/**
 * Model layer ChangeAudioSource webservice request listener.
 *
 */
public class ChangeAudioSourceRequestListener extends BaseAudioCommandRequestListener<ChangeAudioSourceRequest, ChangeAudioSourceResponse> {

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
    public ChangeAudioSourceRequestListener(ChangeAudioSourceRequest request, ModelRequestListenerDelegate delegate, boolean shouldUpdateView) {
        super(request, delegate, shouldUpdateView);
    }

    @Override
    protected void startPolling() {
        // The extra data carries the shouldUpdateView flag given to the constructor.
        new AlarmUberPollingManager().startPollingForChangeAudioSourceRequest(getCustomerId(), getPollingExtraData());
    }

    @Override
    protected void updateCachedResponse(ChangeAudioSourceRequest request) {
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

        // Set the audio source change.
        for (AudioZoneItem zone : controller.getZones()) {
            // A zone in the play set takes the new source. A zone that was off is turned on,
            // unmuted and set to its turn-on volume; a zone already on keeps its mute and volume.
            if (request.getZoneDeviceIdsToPlay().contains(zone.getDeviceId())) {
                zone.setRemoteSourceId(request.getRemoteSourceId());
                if (!zone.isPowered()) {
                    zone.setPower(true);
                    zone.setMute(false);
                    zone.setVolume(zone.getTurnOnVolume());
                }
            } else if (request.getZoneDeviceIdsToTurnOff().contains(zone.getDeviceId())) {
                zone.setPower(false);
            }
        }
        
        // Set source response. Set source play state.
        if (!request.getRemoteSourceId().isEmpty()) {
            // Only the first source with a matching id is marked playing.
            for (AudioSourceItem source : controller.getSources()) {
                if (source.getRemoteSourceId().equals(request.getRemoteSourceId())) {
                    source.setPlayState(SourcePlayStateEnum.PLAY);
                    break;
                }
            }
        }
    }
}
