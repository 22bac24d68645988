package com.lorvirio.alarmmobile.model.audio.webservice.listener;

import com.lorvirio.alarmmobile.api.AppInstanceHolder;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioControllerItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.model.audio.webservice.request.MuteAudioZonesRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse;
import com.lorvirio.alarmmobile.model.audio.webservice.response.MuteAudioZonesResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager;

/**
 * Model layer MuteAudioZones webservice request listener.
 */
public class MuteAudioZonesRequestListener extends BaseAudioCommandRequestListener<MuteAudioZonesRequest, MuteAudioZonesResponse> {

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
    public MuteAudioZonesRequestListener(MuteAudioZonesRequest request, ModelRequestListenerDelegate delegate, boolean shouldUpdateView) {
        super(request, delegate, shouldUpdateView);
    }

    @Override
    protected void startPolling() {
        // The extra data carries the shouldUpdateView flag given to the constructor.
        new AlarmUberPollingManager().startPollingForMuteUnmuteZone(getCustomerId(), getPollingExtraData());
    }

    @Override
    protected void updateCachedResponse(MuteAudioZonesRequest request) {
        // The cache is updated in place; without a cached controllers response there is nothing to
        // change.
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

        // Set the state change.
        for (AudioZoneItem zoneItem : controller.getZones()) {
            // A zone in both sets is muted, since unmute is only checked when mute fails. Zones in
            // neither set keep their mute state.
            if (request.getZoneDeviceIdsToMute().contains(zoneItem.getDeviceId())) {
                zoneItem.setMute(true);
            } else if (request.getZoneDeviceIdsToUnmute().contains(zoneItem.getDeviceId())) {
                zoneItem.setMute(false);
            }
        }
    }
}
