package com.lorvirio.alarmmobile.model.audio.webservice.listener;

import com.lorvirio.alarmmobile.api.AppInstanceHolder;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioControllerItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.model.audio.webservice.request.AdjustAudioVolumeRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.response.AdjustAudioVolumeResponse;
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager;

/**
 * Model layer AdjustAudioVolume webservice request listener.
 */
public class AdjustAudioVolumeRequestListener extends BaseAudioCommandRequestListener<AdjustAudioVolumeRequest, AdjustAudioVolumeResponse> {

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
    public AdjustAudioVolumeRequestListener(AdjustAudioVolumeRequest request, ModelRequestListenerDelegate delegate, boolean shouldUpdateView) {
        super(request, delegate, shouldUpdateView);
    }

    @Override
    protected void startPolling() {
        // The extra data carries the shouldUpdateView flag given to the constructor.
        new AlarmUberPollingManager().startPollingForZoneVolume(getCustomerId(), getPollingExtraData());
    }

    @Override
    protected void updateCachedResponse(AdjustAudioVolumeRequest request) {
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
            // Only the first controller with the requested id is updated.
            if (candidate.getId() == request.getControllerDeviceId()) {
                controller = candidate;
                break;
            }
        }
        if (controller == null) {
            // We don't have a controller for the given controllerDeviceId.
            return;
        }

        // Set the state change; zones without a requested volume get -1 and are skipped.
        for (AudioZoneItem zoneItem : controller.getZones()) {
            // A zone missing from the request reads -1. For example, with {5: 30}, zone 5 is set
            // to 30 and zone 7 reads -1 and keeps its volume.
            int updatedVolume = request.getZoneIdsAndVolumes().get(zoneItem.getDeviceId(), -1);
            // A requested volume of 0 is still applied; only negative values are skipped.
            if (updatedVolume >= 0) {
                zoneItem.setVolume(updatedVolume);
            }
        }
    }
}
