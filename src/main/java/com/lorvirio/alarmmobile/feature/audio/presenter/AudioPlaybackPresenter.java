/*
 * Declares the callbacks a playback screen sends to its presenter: transport buttons, source and
 * favourite selection, their options dialogs and results, speaker and settings actions, and volume
 * and mute edits for one zone or all zones. Volume edits come either as a single adapter item with
 * a value, or as a SparseIntArray of zone volumes with lists of zone ids to mute or unmute.
 */
package com.lorvirio.alarmmobile.feature.audio.presenter;

import com.lorvirio.alarmmobile.model.audio.client.AudioClient;
import com.lorvirio.alarmmobile.feature.audio.ui.fragment.AudioPlaybackView;
import android.util.SparseIntArray;

import com.lorvirio.alarmmobile.feature.audio.ui.view.adapteritem.AudioZoneVolumeAdapterItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioFavoriteItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.SourceDetailsDialogOutcomeEnum;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

import java.util.ArrayList;

public interface AudioPlaybackPresenter extends AlarmPresenter<AudioPlaybackView, AudioClient> {

    public void onStartCalled();
    public void onSourceOptionsButtonClicked();
    /**
     * Overload that names the source whose options are wanted; the no-argument form passes none.
     */
    public void onSourceOptionsButtonClicked(AudioSourceItem sourceItem);
    public void onChangeSourceButtonClicked();
    public void onSpeakerButtonClicked();
    public void onSettingsMenuItemClicked();
    public void onFavoriteOptionsButtonClicked(AudioFavoriteItem favoriteItem);
    public void onFavoriteOptionsDialogResult(SourceDetailsDialogOutcomeEnum dialogOutcome, AudioFavoriteItem favoriteItem);
    public void onSourceOptionsDialogResult(SourceDetailsDialogOutcomeEnum dialogOutcome, AudioSourceItem source);
    public void onZoneClicked();
    public void onStartTrackingVolumeCalled();
    public void onAllZonesVolumeChanged(SparseIntArray zoneVols, boolean isFinal);
    public void onAllZonesMuteClicked(ArrayList<Integer> zonesToMute, boolean isMuted, boolean shouldUpdateOnly);
    public void onSingleZoneVolumeChanged(AudioZoneVolumeAdapterItem adapterItem, int volume, boolean isFinal);
    public void onSingleZoneMuteClicked(AudioZoneVolumeAdapterItem adapterItem, boolean isMuted);
    /**
     * Delivers the batched volume map and the mute and unmute lists when the volume view's editing
     * period ends.
     */
    public void onVolumeViewTimeout(SparseIntArray zoneIdsToVolume, ArrayList<Integer> zonesToMute, ArrayList<Integer> zonesToUnmute);
    public void onSourceItemSelected(AudioSourceItem selectedSource);
    public void onFavoriteItemSelected(AudioFavoriteItem selectedFavorite);
    public void onPrevButtonClicked();
    public void onPlayPauseButtonClicked();
    public void onNextButtonClicked();

}
