/*
 * Shows the audio controllers from a cached controllers response and lists rooms or zones for the
 * selected controller. In rooms mode there is one item per source that has zones; in zones mode
 * there is one item per zone, paired with its source. The constructor and each new controllers
 * response run initResponse to pick a controller, and updateView then rebuilds both the controller
 * list and the item list. onControllerSelected rebuilds only the item list. updateZonesOrRoomsView
 * recomputes mAllMuted and mAllPaused, which the mute-all and pause-all handlers read to choose a
 * toggle direction, so those handlers depend on an earlier rebuild.
 */
package com.lorvirio.alarmmobile.feature.audio.presenter;

import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.feature.audio.permission.AudioWritePermissionChecker;
import com.lorvirio.alarmmobile.feature.audio.ui.fragment.SelectAudioZoneOrRoomView;
import com.lorvirio.alarmmobile.feature.audio.ui.view.adapteritem.AudioAdapterItem;
import com.lorvirio.alarmmobile.feature.audio.ui.view.adapteritem.AudioRoomAdapterItem;
import com.lorvirio.alarmmobile.feature.audio.ui.view.adapteritem.AudioZoneAdapterItem;
import com.lorvirio.alarmmobile.feature.audio.util.AudioUtils;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioControllerItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.SourceDetailsDialogOutcomeEnum;
import com.lorvirio.alarmmobile.model.audio.businessobject.SourcePlayStateEnum;
import com.lorvirio.alarmmobile.model.audio.client.AudioClient;
import com.lorvirio.alarmmobile.model.audio.client.AudioClientImpl;
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class SelectAudioZoneOrRoomPresenterImpl
        extends BaseAudioPresenterImpl<SelectAudioZoneOrRoomView, AudioClient>
        implements SelectAudioZoneOrRoomPresenter {

    /**
     * Controllers from the latest response, in the same order passed to setControllersAdapter, so
     * a spinner index maps directly onto this list.
     */
    private List<AudioControllerItem> mAudioControllers;
    private AudioControllerItem mSelectedAudioController;

    /**
     * Items built by the last updateZonesOrRoomsView call; pauseAllButtonClicked reads their
     * sources.
     */
    private List<AudioAdapterItem> mAudioAdapterItems = new ArrayList<>();
    /**
     * Computed at the end of each rebuild: mAllMuted stays true unless a powered item is unmuted,
     * and mAllPaused stays true unless an item is playing.
     */
    private boolean mAllMuted, mAllPaused;

    public SelectAudioZoneOrRoomPresenterImpl(AlarmApplication alarmApplication, int existingAudioAreaId) {
        super(alarmApplication);
        // initResponse dereferences the response, so a cached controllers response must exist when
        // the presenter is built.
        initResponse(
                mAlarmApplication.getCachedResponse(GetAudioControllersResponse.class), existingAudioAreaId);
    }

    @Override
    protected AudioClient createClient() {
        return new AudioClientImpl(mAlarmApplication, mRequestProcessor, this);
    }

    @Override
    public void handleGetAudioControllersResponse(GetAudioControllersResponse response) {
        // Keeps the current choice across a refresh by matching its id, and passes -1 when nothing
        // is selected yet.
        initResponse(response,
                mSelectedAudioController == null ? -1 : mSelectedAudioController.getId());
        updateView(true);
    }

    @Override
    public void onStartCalled() {
        super.onStartCalled();
        boolean enable = hasSufficientPermissions(
                new AudioWritePermissionChecker());
        getView().enableButtons(enable);
    }

    @Override
    public void onControllerSelected(int index) {
        // The index is a position in mAudioControllers; only the item list is rebuilt because the
        // controller list itself is unchanged.
        mSelectedAudioController = mAudioControllers.get(index);
        updateZonesOrRoomsView();
    }

    @Override
    public void pauseAllButtonClicked() {
        boolean allPaused = mAllPaused;
        // If every item was paused, send PLAY; otherwise send PAUSE. For example, one playing and
        // two paused items give PAUSE, sent only for sources not already paused.
        SourcePlayStateEnum newState = allPaused
                ? SourcePlayStateEnum.PLAY : SourcePlayStateEnum.PAUSE;

        // A set, because in zones mode several zones can share one source and each source id
        // should be sent once.
        HashSet<String> sourceIdsToChange = new HashSet<>();
        for (AudioAdapterItem item : mAudioAdapterItems) {
            if (!item.getSource().getPlayState().equals(newState)) {
                sourceIdsToChange.add(item.getSource().getRemoteSourceId());
            }
        }

        // No request is made when every source already has the target state.
        if (!sourceIdsToChange.isEmpty()) {
            getClient().doChangeSourcePlayStateRequest(
                    mAlarmApplication.getSelectedCustomerId(),
                    mSelectedAudioController.getId(),
                    new ArrayList<>(sourceIdsToChange),
                    newState);
        }
    }

    @Override
    public void muteAllButtonClicked() {
        // Mutes if any powered item was unmuted; unmutes only when all powered items were muted.
        boolean shouldMute = !mAllMuted;

        ArrayList<Integer> devicesToMuteIds = new ArrayList<>();
        for (AudioZoneItem zone : mSelectedAudioController.getZones()) {
            // Unpowered zones are skipped, matching how mAllMuted ignores them, and each zone's
            // local mute flag is set before the request goes out.
            if (shouldMute != zone.isMuted() && zone.isPowered()) {
                zone.setMute(shouldMute);
                devicesToMuteIds.add(zone.getDeviceId());
            }
        }

        if (!devicesToMuteIds.isEmpty()) {
            getClient().doMuteAudioZonesRequest(
                    mAlarmApplication.getSelectedCustomerId(),
                    mSelectedAudioController.getId(),
                    devicesToMuteIds,
                    shouldMute);
        }
    }

    @Override
    public void onItemOptionsButtonClicked(AudioAdapterItem audioItem) {
        getView().showAudioSourceOptionsDialog(
                audioItem.getSource(), audioItem.getZone());
    }

    @Override
    public void onItemClicked(AudioAdapterItem audioItem) {
        // Stores the chosen zone's device id on the view before closing, passing whether the item
        // is powered.
        getView().setSelectedZoneId(audioItem.getZone().getDeviceId());
        getView().finishFragment(audioItem.isPowered());
    }

    @Override
    public void onSourceOptionsDialogResult(
            SourceDetailsDialogOutcomeEnum outcome,
            AudioSourceItem source, AudioZoneItem clickedZone) {
        // Any outcome other than the three listed falls through with no action.
        switch (outcome) {
            case PLAY_NOW:
                playSourceOnZone(source, clickedZone);
                break;
            case PLAY_ALL:
                playSourceOnZones(source, mSelectedAudioController.getZones());
                break;
            case PLAY_MULTIPLE:
                getView().launchAudioChooseZonesForSourcesFragment(source.getUniqueId());
                break;
        }
    }

    /**
     * The first controller becomes the default, and a later one replaces it only if its id equals
     * selectedId. With ids [4, 7, 9], selectedId 7 picks 7 and selectedId 5 keeps 4. An empty list
     * leaves the selection null.
     */
    private void initResponse(GetAudioControllersResponse response, int selectedId) {
        mSelectedAudioController = null;
        mAudioControllers = response.getAudioControllersList();

        for (AudioControllerItem controller : mAudioControllers) {
            if (mSelectedAudioController == null || controller.getId() == selectedId) {
                mSelectedAudioController = controller;
            }
        }
    }

    @Override
    protected void updateView(boolean isClickable) {
        updateAudioControllersView();
        updateZonesOrRoomsView();
        // The first argument is false while an audio command is being polled.
        getView().setClickable(!AudioUtils.isPollingForAudioCommand(mAlarmApplication), isClickable);
    }

    private void updateAudioControllersView() {
        List<String> controllerNames = new ArrayList<>();
        // Falls back to index 0 when no controller id matches the selection.
        int selectedIndex = 0;
        for (int i = 0; i < mAudioControllers.size(); i++) {
            AudioControllerItem controller = mAudioControllers.get(i);
            controllerNames.add(controller.getName());
            if (controller.getId() == mSelectedAudioController.getId()) {
                selectedIndex = i;
            }
        }
        getView().setControllersAdapter(controllerNames, selectedIndex);
    }

    private void updateZonesOrRoomsView() {
        // Both flags start true and are cleared by the final loop; the list is cleared so a
        // rebuild does not append to old items.
        mAllPaused = mAllMuted = true;
        mAudioAdapterItems.clear();
        if (mSelectedAudioController.supportsRoomsScreen()) {
            // Rooms mode groups zones by remote source id; each group later becomes one room item.
            HashMap<String, List<AudioZoneItem>> roomToZones = new HashMap<>();
            String existingSourceUniqueId = null;
            for (AudioZoneItem zone : mSelectedAudioController.getZones()) {
                if (!roomToZones.containsKey(zone.getRemoteSourceId())) {
                    roomToZones.put(zone.getRemoteSourceId(), new ArrayList<AudioZoneItem>());
                }
                roomToZones.get(zone.getRemoteSourceId()).add(zone);
                // Remembers the source of the zone the view has selected, so the matching room
                // item can be flagged as selected.
                if (zone.getDeviceId() == getView().getSelectedZoneId()) {
                    existingSourceUniqueId = zone.getRemoteSourceId();
                }
            }

            for (AudioSourceItem source : mSelectedAudioController.getSources()) {
                List<AudioZoneItem> zones = roomToZones.get(source.getRemoteSourceId());
                // Sources with no zones are left out of the rooms list.
                if (zones == null || zones.isEmpty()) {
                    continue;
                }
                mAudioAdapterItems.add(new AudioRoomAdapterItem(
                        source,
                        zones,
                        source.getRemoteSourceId().equals(existingSourceUniqueId)));
            }
        } else {
            // Zones mode maps each remote source id to its source. Each zone is then paired with
            // its source, which is null if none matches, and flagged when its device id equals the
            // view's selected zone id.
            HashMap<String, AudioSourceItem> sources = new HashMap<>();
            for (AudioSourceItem source : mSelectedAudioController.getSources()) {
                sources.put(source.getRemoteSourceId(), source);
            }

            for (AudioZoneItem zone : mSelectedAudioController.getZones()) {
                mAudioAdapterItems.add(new AudioZoneAdapterItem(
                        zone,
                        sources.get(zone.getRemoteSourceId()),
                        getView().getSelectedZoneId() == zone.getDeviceId()));
            }
        }

        getView().setTitle(mSelectedAudioController.supportsRoomsScreen());
        getView().setItemsAdapter(mAudioAdapterItems);

        // Example: two items, one powered and unmuted, neither playing, give mAllMuted false and
        // mAllPaused true, so the buttons receive true and false respectively.
        for (AudioAdapterItem item : mAudioAdapterItems) {
            if (item.isPowered() && !item.isMuted()) {
                mAllMuted = false;
            }
            if (item.isPlaying()) {
                mAllPaused = false;
            }
        }

        getView().setMuteUnmuteAllButton(!mAllMuted);
        getView().setPausePlayAllButton(!mAllPaused);
    }
}
