package com.lorvirio.alarmmobile.model.audio.webservice.listener;

import com.lorvirio.alarmmobile.api.AppInstanceHolder;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioControllerItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioFavoriteItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.SourcePlayStateEnum;
import com.lorvirio.alarmmobile.model.audio.webservice.request.ActivateFavoriteRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.response.ActivateFavoriteResponse;
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Model layer ActivateFavorite webservice request listener.
 *
 */
public class ActivateFavoriteRequestListener extends BaseAudioCommandRequestListener<ActivateFavoriteRequest, ActivateFavoriteResponse> {

    /**
     * Public constructor.
     *
     * Does NOT trigger mensario polling so we can test if the response
     * was successful before polling.
     *
     * @param request  The original request object
     * @param delegate The notification delegate
     */
    public ActivateFavoriteRequestListener(ActivateFavoriteRequest request, ModelRequestListenerDelegate delegate) {
        super(request, delegate);
    }

    @Override
    protected void startPolling() {
        new AlarmUberPollingManager().startPollingForActivateFavorite(getCustomerId());
    }

    @Override
    protected void updateCachedResponse(ActivateFavoriteRequest request) {
        // The current zone is added before the cache is checked, so it is added even when no
        // cached data exists and the method returns early.
        HashSet<Integer> zoneDeviceIdsToActivate = request.getZoneDeviceIdsToActivate();
        // When set, the zone the request was made from also gets the favorite, on top of the zones
        // listed in the request.
        if (request.getPlayOnCurrentZone()) {
            zoneDeviceIdsToActivate.add(request.getZoneDeviceId());
        }

        GetAudioControllersResponse getAudioControllersResponse =
                new AppInstanceHolder().getAppInstance().getCachedResponse(
                        GetAudioControllersResponse.class);
        if (getAudioControllersResponse == null) {
            // We have no cached data.
            return;
        }

        // Get the controller.
        AudioControllerItem controller = null;
        // Ids are matched against the controller device id of the request; only the first match is
        // used.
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

        // Get the favorite.
        AudioFavoriteItem favorite = null;
        for (AudioFavoriteItem candidate : controller.getFavorites()) {
            // The first favorite whose remote id equals the one in the request is used; later
            // duplicates are ignored.
            if(candidate.getRemoteFavoriteId().equals(request.getRemoteFavoriteId())){
                favorite = candidate;
                break;
            }
        }
        if (favorite == null) {
            // We don't have a favorite for the given remoteFavoriteId.
            return;
        }

        // Each activated zone contributes the source it is set to in the cache. Zones sharing a
        // source give one entry, e.g. zones 3 and 4 both on source "A" give {"A"}.
        Set<String> remoteSourceIdsToActivate = new HashSet<>();
        for (AudioZoneItem zoneItem : controller.getZones()) {
            if (zoneDeviceIdsToActivate.contains(zoneItem.getDeviceId())) {
                remoteSourceIdsToActivate.add(zoneItem.getRemoteSourceId());
            }
        }

        // Set source response. Set source play state and content creator.
        for (AudioSourceItem source : controller.getSources()) {
            // Every source selected by an activated zone is marked playing with the favorite's
            // content creator; sources used by no activated zone keep their state.
            if (remoteSourceIdsToActivate.contains(source.getRemoteSourceId())) {
                source.setPlayState(SourcePlayStateEnum.PLAY);
                // The RemoteSourceId will be the same as before.
                source.setContentCreator(favorite.getContentCreator());
            }
        }
    }
}
