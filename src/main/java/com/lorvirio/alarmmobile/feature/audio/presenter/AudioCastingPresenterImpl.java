/*
 * Lets the user cast one audio source to chosen zones of a controller and edit each zone's volume
 * and mute state. Sources come from the cached or latest controllers response, but only from
 * controllers that support the casting screen. Each zone of the selected source's controller gets
 * one adapter item holding local edits. The first edit starts a listening session, and incoming
 * responses are ignored until it ends. onTimeout then compares the items with the zones and sends
 * up to three requests: change source, mute, and volume. updateView has to run after initResponse,
 * because building the zones reads the stored response.
 */
package com.lorvirio.alarmmobile.feature.audio.presenter;

import android.util.SparseIntArray;

import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.feature.audio.ui.fragment.AudioCastingView;
import com.lorvirio.alarmmobile.feature.audio.ui.view.adapteritem.AudioCastingAdapterItem;
import com.lorvirio.alarmmobile.feature.audio.util.AudioUtils;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioControllerItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.model.audio.client.AudioClient;
import com.lorvirio.alarmmobile.model.audio.client.AudioClientImpl;
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse;

import java.util.ArrayList;
import java.util.List;

public class AudioCastingPresenterImpl extends BaseAudioPresenterImpl<AudioCastingView, AudioClient> implements AudioCastingPresenter {
    /**
     * Set by the first user edit and cleared in onTimeout; while set, server updates are dropped
     * so they cannot overwrite edits that have not been sent.
     */
    private boolean mIsListening;

    /**
     * Sources of the single controller picked by initResponse; when empty, updateView shows the
     * no-controllers view instead of lists.
     */
    private List<AudioSourceItem> mAudioSources = new ArrayList<>();
    /**
     * Rebuilt by updateZonesView, one item per zone; stays null until that first runs, so edit
     * handlers depend on a prior updateView or onSourceChanged.
     */
    private List<AudioCastingAdapterItem> mAudioCastingAdapterItems;
    private AudioSourceItem mSelectedAudioSource;
    /**
     * Kept so a source change can rebuild zones from the controller list without a new request.
     */
    private GetAudioControllersResponse mLatestAudioControllersResponse;

    public AudioCastingPresenterImpl(AlarmApplication alarmApplication, String selectedSourceId) {
        super(alarmApplication);

        GetAudioControllersResponse cachedResponse = mAlarmApplication.getCachedResponse(GetAudioControllersResponse.class);
        // With no cached response, initResponse does nothing and the sources stay empty.
        initResponse(cachedResponse, selectedSourceId);
    }

    @Override
    protected AudioClient createClient() {
        return new AudioClientImpl(mAlarmApplication, mRequestProcessor, this);
    }

    @Override
    public void handleGetAudioControllersResponse(GetAudioControllersResponse response) {
        if (!mIsListening) {
            // Passes the current source id so a refresh keeps the same selection; with null, the
            // first casting controller that has sources supplies its first one.
            initResponse(response, mSelectedAudioSource == null ? null : mSelectedAudioSource.getUniqueId());
            updateView(true);
        }
    }

    @Override
    public void onSourceChanged(int pos) {
        // Rebuilding the zones resets every item to server state, which discards unsent edits.
        mSelectedAudioSource = mAudioSources.get(pos);
        updateZonesView();
    }

    @Override
    public void onSelectOrDeselectAllClicked(boolean checked) {
        startListening();

        for (AudioCastingAdapterItem adapterItem : mAudioCastingAdapterItems) {
            adapterItem.setChecked(checked);
        }

        // Every row changed, so the whole adapter is refreshed.
        getView().updateAudioZonesAdapter();
    }

    @Override
    public void onZoneChecked(int pos, boolean checked) {
        startListening();
        mAudioCastingAdapterItems.get(pos).setChecked(checked);
    }

    @Override
    public void onZoneVolumeChanged(int pos, int volume) {
        startListening();

        // A position of -1 is ignored.
        if (pos > -1) {
            mAudioCastingAdapterItems.get(pos).setVolume(volume);
        }
    }

    @Override
    public void onZoneMuteClicked(int pos, boolean muted) {
        startListening();
        mAudioCastingAdapterItems.get(pos).setMuted(muted);
    }

    @Override
    public void onTimeout() {
        // Cleared first so later controller responses are applied again.
        mIsListening = false;

        SparseIntArray zoneVols = new SparseIntArray();

        ArrayList<Integer> muteZoneIds = new ArrayList<>();
        ArrayList<Integer> unmuteZoneIds = new ArrayList<>();

        ArrayList<Integer> startZoneIds = new ArrayList<>();
        ArrayList<Integer> stopZoneIds = new ArrayList<>();

        // Only checked zones send volume and mute changes. For example, a checked zone not yet
        // playing the source, at volume 40 against a server value of 30, adds its id to
        // startZoneIds and maps id to 40. An unchecked zone that is playing the source goes to
        // stopZoneIds.
        for (AudioCastingAdapterItem adapterItem : mAudioCastingAdapterItems) {
            AudioZoneItem zone = adapterItem.getZone();
            boolean isPlayingSource = AudioUtils.zoneIsPlayingSource(zone, mSelectedAudioSource);

            if (adapterItem.isChecked()) {
                if (!isPlayingSource) {
                    startZoneIds.add(zone.getDeviceId());
                }

                if (adapterItem.getVolume() != zone.getVolume()) {
                    zoneVols.put(zone.getDeviceId(), adapterItem.getVolume());
                }

                if (adapterItem.isMuted() && !zone.isMuted()) {
                    muteZoneIds.add(zone.getDeviceId());
                } else if (!adapterItem.isMuted() && zone.isMuted()) {
                    unmuteZoneIds.add(zone.getDeviceId());
                }
            } else if (isPlayingSource) {
                stopZoneIds.add(zone.getDeviceId());
            }
        }

        boolean sendRequest = false;

        // Each request is sent only when it has work; all three target the selected source's
        // controller.
        if (!startZoneIds.isEmpty() || !stopZoneIds.isEmpty()) {
            getClient().doChangeAudioSourceRequest(mAlarmApplication.getSelectedCustomerId(), mSelectedAudioSource, startZoneIds, stopZoneIds, false);
            sendRequest = true;
        }

        if (!muteZoneIds.isEmpty() || !unmuteZoneIds.isEmpty()) {
            getClient().doMuteAudioZonesRequest(mAlarmApplication.getSelectedCustomerId(), mSelectedAudioSource.getControllerDeviceId(), muteZoneIds, unmuteZoneIds, false);
            sendRequest = true;
        }

        if (zoneVols.size() > 0) {
            getClient().doAdjustAudioVolumesRequest(mAlarmApplication.getSelectedCustomerId(), mSelectedAudioSource.getControllerDeviceId(), zoneVols, false);
            sendRequest = true;
        }

        getView().setListening(false);
        if (sendRequest) {
            // The view is locked only when a request actually went out.
            getView().setClickable(false, true);
        }
    }

    /**
     * Scans controllers in order and skips those without casting support. With a null id, it takes
     * the first remaining controller with sources, plus its first source. Otherwise it takes the
     * controller holding a source with a matching id. When nothing matches, sources and selection
     * keep their old values, but the stored response is replaced anyway.
     */
    private void initResponse(GetAudioControllersResponse response, String sourceUniqueId) {
        if (response != null) {
            mLatestAudioControllersResponse = response;

            for (AudioControllerItem audioControllerItem : response.getAudioControllersList()) {
                if (!audioControllerItem.supportsCastingScreen()) {
                    continue;
                }

                if (sourceUniqueId == null && !audioControllerItem.getSources().isEmpty()) {
                    mAudioSources = audioControllerItem.getSources();
                    mSelectedAudioSource = audioControllerItem.getSources().get(0);
                    return;
                }

                for (AudioSourceItem sourceItem : audioControllerItem.getSources()) {
                    if (sourceItem.getUniqueId().equals(sourceUniqueId)) {
                        mAudioSources = audioControllerItem.getSources();
                        mSelectedAudioSource = sourceItem;
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void updateView(boolean shouldBecomeClickable) {
        if (mAudioSources.isEmpty()) {
            getView().showNoAudioControllersView();
            return;
        }

        updateSourcesView();
        updateZonesView();
        // Clickable unless an audio command is still being polled for.
        getView().setClickable(!AudioUtils.isPollingForAudioCommand(mAlarmApplication), shouldBecomeClickable);
    }

    private void startListening() {
        // Only the first edit of a session notifies the view.
        if (!mIsListening) {
            mIsListening = true;
            getView().setListening(true);
        }
    }

    private void updateSourcesView() {
        // Finds the selection by unique id. If the source is gone after a refresh, it falls back
        // to position 0 and resets the selection, so zones and spinner agree.
        int selectedSourcePos = -1;
        for (int i = 0; i < mAudioSources.size(); i++) {
            if (mSelectedAudioSource.getUniqueId().equals(mAudioSources.get(i).getUniqueId())) {
                selectedSourcePos = i;
                break;
            }
        }

        if (selectedSourcePos < 0) {
            selectedSourcePos = 0;
            mSelectedAudioSource = mAudioSources.get(selectedSourcePos);
        }

        getView().setAudioSourcesAdapter(mAudioSources, selectedSourcePos);
    }

    private void updateZonesView() {
        for (AudioControllerItem audioControllerItem : mLatestAudioControllersResponse.getAudioControllersList()) {
            // Zones come from the controller whose id equals the source's controller device id. If
            // none matches, the items and the view are left as they were.
            if (mSelectedAudioSource.getControllerDeviceId() == audioControllerItem.getId()) {
                mAudioCastingAdapterItems = new ArrayList<>();

                for (AudioZoneItem zone : audioControllerItem.getZones()) {
                    // Each item starts from the zone's server state and whether it already plays
                    // the selected source.
                    mAudioCastingAdapterItems.add(new AudioCastingAdapterItem(zone, AudioUtils.zoneIsPlayingSource(zone, mSelectedAudioSource)));
                }

                getView().setAudioZonesAdapter(mAudioCastingAdapterItems);
                break;
            }
        }
    }
}
