package com.lorvirio.alarmmobile.feature.audio.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.feature.audio.util.AudioUtils;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.SourcePlayStateEnum;
import com.lorvirio.alarmmobile.model.audio.client.AudioClient;
import com.lorvirio.alarmmobile.model.audio.webservice.request.ActivateFavoriteRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.request.AdjustAudioVolumeRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.request.ChangeAudioSourceRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.request.ChangeSourcePlayStateRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.request.GetAudioControllersRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.request.MuteAudioZonesRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for audio presenters that keeps short polling of audio controllers running while the screen
 * is active.
 */
public abstract class BaseAudioPresenterImpl<V extends AlarmView, C extends AudioClient> extends AlarmPresenterImpl<V,C> implements AlarmPresenter<V, C> {
	public BaseAudioPresenterImpl(final AlarmApplication app) {
		super(app);
	}
	
	public void onStartCalled() {
		// Draw from current state first, then start short polling only if it is not already
		// running, so no second poller is added.
		updateView(true);
		
		if (!AudioUtils.isShortPollingAudioControllers(mAlarmApplication)) {
			getClient().startShortPollingAudioControllers(mAlarmApplication.getSelectedCustomerId());
		}
	}
	
	@Override
	public <T extends BaseResponse> void onUpdate(T response, Bundle extras) {
		if (response instanceof GetAudioControllersResponse) {
			// Every controllers response restarts short polling if it has stopped.
			if (!AudioUtils.isShortPollingAudioControllers(mAlarmApplication)) {
				getClient().startShortPollingAudioControllers(mAlarmApplication.getSelectedCustomerId());
			}
			
			// While an audio command is being polled, controller responses are not passed to
			// handleGetAudioControllersResponse.
			if (!AudioUtils.isPollingForAudioCommand(mAlarmApplication)) {
				handleGetAudioControllersResponse((GetAudioControllersResponse) response);
			}
		}
	}
	
	@Override
	public void onPollingStarted(Bundle extras) {
		String subRequestClassName = extras.getString("PROPERTY_REQUEST_CLASS");
		
		// Redraw without rendering only when a controllers poll starts for one of the listed
		// commands and EXTRA_SHOULD_UPDATE_VIEW is not false (default true). REQUEST_CLASS must be
		// present, or equals throws NullPointerException.
		if (extras.getBoolean("EXTRA_SHOULD_UPDATE_VIEW", true)
				&& extras.getString("REQUEST_CLASS")
				.equals(GetAudioControllersRequest.class.getCanonicalName())
				&& subRequestClassName != null
				&& (subRequestClassName.equals(ChangeSourcePlayStateRequest.class.getCanonicalName())
				|| subRequestClassName.equals(AdjustAudioVolumeRequest.class.getCanonicalName())
				|| subRequestClassName.equals(MuteAudioZonesRequest.class.getCanonicalName())
				|| subRequestClassName.equals(ChangeAudioSourceRequest.class.getCanonicalName())
				|| subRequestClassName.equals(ActivateFavoriteRequest.class.getCanonicalName()))) {
			updateView(false);
		}
	}
	
	protected abstract void updateView(boolean render);
	
	public abstract void handleGetAudioControllersResponse(GetAudioControllersResponse response);

    /**
     * Plays a single source with a single zone. If the zone is off or playing another source,
     * we will send a request to the AC to play that source on that zone. Otherwise if the source
     * is not playing, we will send a request to the AC to play the source.
     *
     * @param source The source to be played.
     * @param zone   The zone to play the source on.
     */
    protected void playSourceOnZone(AudioSourceItem source, AudioZoneItem zone) {
        List<AudioZoneItem> zones = new ArrayList<>();
        zones.add(zone);

        playSourceOnZones(source, zones);
    }

    /**
     * Plays a single source with Audio Controller that matches the controllerId of the source.
     * If a zone is off or playing another source, we will send a request to the AC to play
     * that source on that zone. Otherwise if the source is not playing, we will send a request
     * to the AC to play the source.
     *
     * @param source The source to be played.
     * @param zones  The zones to play the source on.
     */
    protected void playSourceOnZones(AudioSourceItem source, List<AudioZoneItem> zones) {
        ArrayList<Integer> zoneIdsNeedingSourceChange = new ArrayList<>();

        for (AudioZoneItem zone : zones) {
            // Zones on a different controller than the source are skipped entirely.
            if (zone.getControllerDeviceId() == source.getControllerDeviceId()) {
                if (!zone.getRemoteSourceId().equals(source.getRemoteSourceId())
                        || !zone.isPowered()) {
                    // this implies either we were off, or that some other source is playing
                    zoneIdsNeedingSourceChange.add(zone.getDeviceId());
                }
            }
        }

        // A source change covers every zone that needs it. A separate play request is sent only
        // when no zone needs a change.
        if (!zoneIdsNeedingSourceChange.isEmpty()) {
            getClient().doChangeAudioSourceRequest(mAlarmApplication.getSelectedCustomerId(),
                                                   zoneIdsNeedingSourceChange, source);
        } else if (!source.isPlaying()) {
            // Only issue a play request if the zone is ON with that source. otherwise,
            // the above change source request will turn us on.
            getClient().doChangeSourcePlayStateRequest(mAlarmApplication.getSelectedCustomerId(),
                                                       source, SourcePlayStateEnum.PLAY);
        }
    }
}
