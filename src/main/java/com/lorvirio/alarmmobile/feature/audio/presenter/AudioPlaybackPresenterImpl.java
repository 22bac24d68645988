/*
 * Presents audio playback for one selected zone, rebuilding the zone, source and favorite lists
 * from a GetAudioControllersResponse taken either from the application cache or from a fresh
 * request. onStartCalled and handleGetAudioControllersResponse both pass the response through
 * initializeAudioZonesAndSources, and only when a zone list and a matching source are found do
 * they call updateView to render. User actions such as play/pause, skip, mute, volume, source and
 * favorite choices read the current selection and become AudioClient requests. The selection
 * fields must be filled before any of these handlers run, and mZonesPlayingCurrentSourceCount, set
 * in updateView, decides whether the volume and mute handlers treat the screen as multi-zone.
 */
package com.lorvirio.alarmmobile.feature.audio.presenter;

import android.util.SparseIntArray;

import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.feature.audio.permission.AudioWritePermissionChecker;
import com.lorvirio.alarmmobile.feature.audio.ui.fragment.AudioPlaybackView;
import com.lorvirio.alarmmobile.feature.audio.ui.view.adapteritem.AudioZoneVolumeAdapterItem;
import com.lorvirio.alarmmobile.feature.audio.util.AudioUtils;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioControllerItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioFavoriteItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.SourceDetailsDialogOutcomeEnum;
import com.lorvirio.alarmmobile.model.audio.businessobject.SourcePlayStateEnum;
import com.lorvirio.alarmmobile.model.audio.client.AudioClient;
import com.lorvirio.alarmmobile.model.audio.client.AudioClientImpl;
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse;

import java.util.ArrayList;
import java.util.List;

public class AudioPlaybackPresenterImpl extends BaseAudioPresenterImpl<AudioPlaybackView, AudioClient>
        implements AudioPlaybackPresenter {

    /**
     * Computed once in the constructor with AudioWritePermissionChecker and passed to the
     * control-button view on every render; it is not rechecked later.
     */
    private boolean mHasPlaybackControlPermissions;
    /**
     * True only until the first onStartCalled, so the first start forces a background fetch even
     * when a usable cached response exists.
     */
    private boolean mShouldRefresh;
    /**
     * One-shot flag set when a source or favorite is picked; the next updateView opens the source
     * details view and clears it.
     */
    private boolean mShouldShowExpandedView;
    /**
     * Number of zones playing the selected source, recomputed on each updateView; a value above 1
     * switches the volume and mute handlers to multi-zone behaviour.
     */
    private int mZonesPlayingCurrentSourceCount;
    private AudioSourceItem mSelectedSource;
    private AudioZoneItem mSelectedZone;
    private List<AudioFavoriteItem> mAudioFavorites;
    private List<AudioSourceItem> mAudioSources;
    /**
     * Holds every zone from every controller in the response, not just the selected controller's
     * zones, which is why playFavorite filters by controller.
     */
    private List<AudioZoneItem> mAudioZones;

    public AudioPlaybackPresenterImpl(AlarmApplication alarmApplication) {
        super(alarmApplication);
        mShouldRefresh = true;
        mAudioZones = new ArrayList<AudioZoneItem>();
        mAudioSources = new ArrayList<AudioSourceItem>();
        mAudioFavorites = new ArrayList<AudioFavoriteItem>();
        mHasPlaybackControlPermissions =
                hasSufficientPermissions(new AudioWritePermissionChecker());
    }

    @Override
    protected AudioClientImpl createClient() {
        return new AudioClientImpl(mAlarmApplication, mRequestProcessor, this);
    }

    @Override
    public void handleGetAudioControllersResponse(GetAudioControllersResponse response) {
        // Clears the refreshing indicator only when no other controller refresh is still in
        // progress.
        if (!AudioUtils.isRefreshingAudioControllers(mAlarmApplication)) {
            getView().setIsRefreshing(false);
        }

        if (initializeAudioZonesAndSources(response)) {
            updateView(true);
        } else {
            getView().showErrorMessage();
        }
    }

    @Override
    public void onStartCalled() {
        // Renders first from the cached response so content can appear before any network result
        // arrives.
        GetAudioControllersResponse response =
                mAlarmApplication.getCachedResponse(GetAudioControllersResponse.class);
        if (initializeAudioZonesAndSources(response)) {
            updateView(true);
            // Only one path is taken: keep showing an in-progress refresh, force the first-start
            // refresh, or else start short polling if it is not already running.
            if (AudioUtils.isRefreshingAudioControllers(mAlarmApplication)) {
                getView().setIsRefreshing(true);
            } else if (mShouldRefresh) {
                getView().setIsRefreshing(true);
                getAudioControllers(true);
            } else if (!AudioUtils.isShortPollingAudioControllers(mAlarmApplication)) {
                getClient().startShortPollingAudioControllers(
                        mAlarmApplication.getSelectedCustomerId());
            }
        } else {
            // With no usable cache there is nothing to render, so a progress bar is shown while
            // the controllers are fetched.
            getView().showProgressBar();
            getAudioControllers(true);
        }

        mShouldRefresh = false;
    }

    @Override
    public void doRefreshCalled() {
        getAudioControllers(true);
    }

    @Override
    public void onZoneClicked() {
        getView().launchAudioSelectZoneOrRoomFragment(mSelectedSource.getControllerDeviceId());
    }

    @Override
    public void onChangeSourceButtonClicked() {
        getView().showSelectSourcesView();
    }

    @Override
    public void onSourceOptionsButtonClicked() {
        getView().showSourceOptionsDialog(mSelectedSource, mSelectedZone);
    }

    @Override
    public void onSourceOptionsButtonClicked(AudioSourceItem sourceItem) {
        getView().showSourceOptionsDialog(sourceItem, mSelectedZone);
    }

    @Override
    public void onFavoriteOptionsButtonClicked(AudioFavoriteItem favoriteItem) {
        getView().showFavoriteOptionsDialog(favoriteItem, mSelectedZone,
                mSelectedSource.getConnectionType());
    }

    @Override
    public void onPlayPauseButtonClicked() {
        // A powered zone toggles between PAUSE and PLAY based on the source's current state; an
        // unpowered zone is handed to playSourceOnZone instead.
        if (mSelectedZone.isPowered()) {
            AudioClient audioClient = getClient();
            int customerId = mAlarmApplication.getSelectedCustomerId();
            SourcePlayStateEnum playState = (mSelectedSource.isPlaying())
                    ? SourcePlayStateEnum.PAUSE : SourcePlayStateEnum.PLAY;
            audioClient.doChangeSourcePlayStateRequest(customerId, mSelectedSource, playState);
        } else {
            playSourceOnZone(mSelectedSource, mSelectedZone);
        }
    }

    @Override
    public void onPrevButtonClicked() {
        getClient().doChangeSourcePlayStateRequest(mAlarmApplication.getSelectedCustomerId(),
                mSelectedSource, SourcePlayStateEnum.BACK);
    }

    @Override
    public void onNextButtonClicked() {
        getClient().doChangeSourcePlayStateRequest(mAlarmApplication.getSelectedCustomerId(),
                mSelectedSource, SourcePlayStateEnum.NEXT);
    }

    @Override
    public void onAllZonesMuteClicked(ArrayList<Integer> mutedZones, boolean isMuted,
            boolean shouldUpdateOnly) {
        // With several zones the per-zone adapter is refreshed; the mute request is skipped when
        // shouldUpdateOnly is true.
        if (mZonesPlayingCurrentSourceCount > 1) {
            getView().updateZoneVolumesAdapter();
        }

        if (!shouldUpdateOnly) {
            getClient().doMuteAudioZonesRequest(
                    mAlarmApplication.getSelectedCustomerId(),
                    mSelectedSource.getControllerDeviceId(), mutedZones, isMuted);
        }
    }

    @Override
    public void onSingleZoneMuteClicked(AudioZoneVolumeAdapterItem zone, boolean isMuted) {
        // Changes only the local adapter item and redraws; no mute request is sent from here.
        zone.setMuted(isMuted);
        getView().updateVolumeView();
        getView().updateZoneVolumesAdapter();
    }

    @Override
    public void onAllZonesVolumeChanged(SparseIntArray volumeDeltas, boolean isFinal) {
        // In multi-zone mode only the adapter refreshes. With a single zone, the adjustment
        // request is sent only when isFinal is true.
        if (mZonesPlayingCurrentSourceCount > 1) {
            getView().updateZoneVolumesAdapter();
        } else if (isFinal) {
            getClient().doAdjustAudioVolumesRequest(mAlarmApplication.getSelectedCustomerId(),
                    mSelectedSource.getControllerDeviceId(), volumeDeltas, true);
        }
    }

    @Override
    public void onSingleZoneVolumeChanged(AudioZoneVolumeAdapterItem zone, int volume,
            boolean isNotUpdateOnly) {
        // The volume view is always redrawn, but the zone adapter is refreshed only when
        // isNotUpdateOnly is true.
        zone.setVolume(volume);
        getView().updateVolumeView();
        if (isNotUpdateOnly) {
            getView().updateZoneVolumesAdapter();
        }
    }

    @Override
    public void onStartTrackingVolumeCalled() {
        if (mZonesPlayingCurrentSourceCount > 1) {
            getView().showMultipleVolumesView(true, false);
        }
    }

    @Override
    public void onVolumeViewTimeout(SparseIntArray volumeDeltas, ArrayList<Integer> mutedZones,
            ArrayList<Integer> unmutedZones) {
        boolean didAdjustVolume = false;
        // Collapses the expanded multi-zone volume view, then sends separate mute and volume
        // requests only for the kinds of change that actually occurred.
        if (getView() != null && mZonesPlayingCurrentSourceCount > 1) {
            getView().showMultipleVolumesView(false, true);
        }

        if (!mutedZones.isEmpty() || !unmutedZones.isEmpty()) {
            getClient().doMuteAudioZonesRequest(
                    mAlarmApplication.getSelectedCustomerId(),
                    mSelectedSource.getControllerDeviceId(), mutedZones, unmutedZones, false);
            didAdjustVolume = true;
        }

        if (volumeDeltas.size() > 0) {
            getClient().doAdjustAudioVolumesRequest(mAlarmApplication.getSelectedCustomerId(),
                    mSelectedSource.getControllerDeviceId(), volumeDeltas, false);
            didAdjustVolume = true;
        }

        // If any request was sent, setClickable gets false in its first argument, the slot
        // updateView fills with whether no audio command is being polled.
        if (didAdjustVolume && getView() != null) {
            getView().setClickable(false, true);
        }
    }

    @Override
    public void onSpeakerButtonClicked() {
        // Sources that do not support the casting screen ignore the speaker button.
        if (mSelectedSource.supportsCastingScreen()) {
            getView().launchAudioChooseZonesForSourcesFragment(mSelectedSource.getUniqueId());
        }
    }

    @Override
    public void onSourceOptionsDialogResult(SourceDetailsDialogOutcomeEnum result,
            AudioSourceItem newSource) {
        // PLAY_NOW on the already selected source behaves like play/pause, while a different
        // source becomes the selection and plays on the current zone; results not listed here are
        // ignored.
        switch (result) {
            case PLAY_NOW:
                if (newSource.getUniqueId().equals(mSelectedSource.getUniqueId())) {
                    onPlayPauseButtonClicked();
                } else {
                    mSelectedSource = newSource;
                    playSourceOnZone(newSource, mSelectedZone);
                }
                break;
            case PLAY_ALL:
                mSelectedSource = newSource;
                playSourceOnZones(newSource, mAudioZones);
                break;
            case PLAY_MULTIPLE:
                getView().launchAudioChooseZonesForSourcesFragment(newSource.getUniqueId());
                break;
        }
    }

    @Override
    public void onFavoriteOptionsDialogResult(SourceDetailsDialogOutcomeEnum result,
            AudioFavoriteItem selectedFavorite) {
        // PLAY_NOW targets zones sharing the selected zone's source and PLAY_ALL targets every
        // zone on its controller; any other result does nothing.
        switch (result) {
            case PLAY_NOW:
                playFavorite(selectedFavorite, false);
                break;
            case PLAY_ALL:
                playFavorite(selectedFavorite, true);
                break;
        }
    }

    @Override
    public void onSourceItemSelected(AudioSourceItem sourceItem) {
        // The selection changes before playback is requested, and the expanded-view flag is
        // consumed by the next updateView.
        mSelectedSource = sourceItem;
        mShouldShowExpandedView = true;
        if (getView() != null) {
            getView().resetAutoScrollText();
        }
        playSourceOnZone(sourceItem, mSelectedZone);
    }

    @Override
    public void onFavoriteItemSelected(AudioFavoriteItem favoriteItem) {
        mShouldShowExpandedView = true;
        if (getView() != null) {
            getView().resetAutoScrollText();
        }
        playFavorite(favoriteItem, false);
    }

    @Override
    public void onSettingsMenuItemClicked() {
        getView().launchAudioProvisioningFragment();
    }

    private void getAudioControllers(boolean isInBackground) {
        GetAudioControllersResponse response =
                mAlarmApplication.getCachedResponse(GetAudioControllersResponse.class);
        // With isInBackground true a request is always sent and the cache is not re-read; every
        // caller here passes true.
        if (isInBackground || !initializeAudioZonesAndSources(response)) {
            getClient().doGetAudioControllersRequest(mAlarmApplication.getSelectedCustomerId(),
                    false);
        } else {
            updateView(true);
        }
    }

    /**
     * Rebuilds the selection from the response; the view must be attached because
     * getSelectedZoneId is read first.
     */
    private boolean initializeAudioZonesAndSources(GetAudioControllersResponse response) {
        mSelectedZone = null;
        mSelectedSource = null;
        mAudioZones.clear();
        int zoneId = getView().getSelectedZoneId();
        if (response != null && !response.getAudioControllersList().isEmpty()) {
            for (AudioControllerItem controller : response.getAudioControllersList()) {
                for (AudioZoneItem zone : controller.getZones()) {
                    // The first zone seen is taken as a fallback and any later zone whose id
                    // matches the view's selected id replaces it. For zones 1, 2, 3 and a selected
                    // id of 2, zone 1 is picked, then zone 2, and zone 3 leaves it unchanged.
                    if (mSelectedZone == null || zone.getDeviceId() == zoneId) {
                        mSelectedZone = zone;
                        // Sources and favorites are rebuilt from the controller owning the newly
                        // chosen zone, so they always describe that controller.
                        mAudioSources.clear();
                        mAudioFavorites.clear();
                        mSelectedSource = null;
                        for (AudioFavoriteItem favorite : controller.getFavorites()) {
                            // Keeps favorites that belong to the whole controller or to the chosen
                            // zone.
                            if (favorite.isControllerLevelFavorite()
                                    || favorite.getZoneDeviceId() == mSelectedZone.getDeviceId()) {
                                mAudioFavorites.add(favorite);
                            }
                        }
                        for (AudioSourceItem source : controller.getSources()) {
                            // The selected source is the one whose remote source id matches the
                            // zone's; if none matches it stays null and the method returns false.
                            if (source.getRemoteSourceId().equals(mSelectedZone.getRemoteSourceId())) {
                                mSelectedSource = source;
                            }
                            mAudioSources.add(source);
                        }
                    }
                    // Every zone is collected whether or not it was chosen.
                    mAudioZones.add(zone);
                }
            }
        }

        // Callers treat false as "nothing to render", so a response with zones but no source
        // matching the chosen zone counts as unusable.
        return !mAudioZones.isEmpty() && mSelectedSource != null;
    }

    @Override
    protected void updateView(boolean isClickable) {
        // Guards against rendering before initializeAudioZonesAndSources has found a source.
        if (mSelectedSource == null) {
            return;
        }
        getView().showMainContent();

        if (mShouldShowExpandedView) {
            getView().showSourceDetailsView();
            mShouldShowExpandedView = false;
        }

        // Only zones currently playing the selected source get volume rows, and their count drives
        // the multi-zone mode.
        final List<AudioZoneVolumeAdapterItem> adapterItems = new ArrayList<>();
        for (AudioZoneItem zone : mAudioZones) {
            if (AudioUtils.zoneIsPlayingSource(zone, mSelectedSource)) {
                adapterItems.add(new AudioZoneVolumeAdapterItem(zone));
            }
        }
        mZonesPlayingCurrentSourceCount = adapterItems.size();

        if (mSelectedZone.isPowered()) {
            getView().updateZoneOnView(mSelectedZone, mSelectedSource,
                    mZonesPlayingCurrentSourceCount);
        } else {
            getView().updateZoneOffView(mSelectedZone);
        }

        // The source list is shown only when the selected source may appear on this screen. If it
        // may not and there are 2 favorites, the list shows no sources and both favorites; with no
        // favorites the empty message appears instead.
        if (!mSelectedSource.canShowInFeatureScreen() && mAudioFavorites.isEmpty()) {
            getView().showNoFavoritesMessage();
        } else {
            List<AudioSourceItem> sources = mSelectedSource.canShowInFeatureScreen() ?
                    mAudioSources : new ArrayList<>();
            getView().showSourcesAndFavoritesList(sources, mAudioFavorites,
                    mSelectedSource.getUniqueId(), mSelectedZone.isPowered());
        }

        getView().updateControlButtonsView(mSelectedZone, mSelectedSource,
                mHasPlaybackControlPermissions);
        getView().initVolumeView(adapterItems, mZonesPlayingCurrentSourceCount > 1);
        getView().setClickable(!AudioUtils.isPollingForAudioCommand(mAlarmApplication),
                isClickable);
    }

    private void playFavorite(AudioFavoriteItem favorite, boolean shouldPlayOnAllZones) {
        ArrayList<Integer> zoneIds = new ArrayList<>();
        // Zones from other controllers are skipped. With zones 1, 2, 3 on the selected zone's
        // controller, zone 1 selected on source X, zone 2 on X and zone 3 on Y, a single-zone play
        // sends [1, 2] and play-all sends [1, 2, 3].
        for (AudioZoneItem zone : mAudioZones) {
            if (zone.getControllerDeviceId() == mSelectedZone.getControllerDeviceId()) {
                if (shouldPlayOnAllZones || zone.getRemoteSourceId()
                        .equals(mSelectedZone.getRemoteSourceId())) {
                    zoneIds.add(zone.getDeviceId());
                }
            }
        }

        getClient().doActivateFavoriteRequest(
                mAlarmApplication.getSelectedCustomerId(), favorite.getControllerDeviceId(),
                favorite.getRemoteFavoriteId(), favorite.getZoneDeviceId(), zoneIds);
    }
}
