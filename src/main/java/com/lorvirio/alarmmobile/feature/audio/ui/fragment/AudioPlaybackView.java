package com.lorvirio.alarmmobile.feature.audio.ui.fragment;

import com.lorvirio.alarmmobile.feature.audio.presenter.AudioPlaybackPresenter;
import com.lorvirio.alarmmobile.feature.audio.ui.view.adapteritem.AudioZoneVolumeAdapterItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioConnectionTypeEnum;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioFavoriteItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

import java.util.List;

/**
 * Actions the playback presenter drives for one selected zone: volumes, sources and favorites,
 * option dialogs, and navigation to provisioning or zone selection.
 */
public interface AudioPlaybackView extends AlarmView<AudioPlaybackPresenter> {

    /**
     * isMultipleZones decides whether the per-zone volume list is filled with these zone items.
     */
    void initVolumeView(List<AudioZoneVolumeAdapterItem> items, boolean isMultipleZones);

    void setClickable(boolean clickable, boolean isDelay);

    void updateVolumeView();

    void showProgressBar();

    void showMainContent();

    void updateZoneOffView(AudioZoneItem selectedAudioZone);

    /**
     * numberOfPoweredZones is the count of zones playing the source, passed through with the
     * source and zone to draw the on state.
     */
    void updateZoneOnView(AudioZoneItem selectedAudioZone, AudioSourceItem selectedAudioSource, int numberOfPoweredZones);

    /**
     * Sources and favorites are shown together. The source with selectedZoneUniqueSourceId is
     * highlighted while selectedZoneIsOn is true.
     */
    void showSourcesAndFavoritesList(List<AudioSourceItem> sourceList, List<AudioFavoriteItem> favoritesList, String selectedZoneUniqueSourceId, boolean selectedZoneIsOn);

    void showSelectSourcesView();

    void updateControlButtonsView(AudioZoneItem selectedZone, AudioSourceItem selectedSource,
                                  boolean selectedZoneMatchesCurrentSource);

    void showNoFavoritesMessage();

    void updateZoneVolumesAdapter();

    /**
     * show tells whether the multi-volume view is being opened or closed. animate controls whether
     * the change is animated.
     */
    void showMultipleVolumesView(boolean show, boolean animate);

    void launchAudioProvisioningFragment();

    void setIsRefreshing(boolean isRefreshing);

    void showErrorMessage();

    void showSourceOptionsDialog(AudioSourceItem audioSourceItem, AudioZoneItem selectedAudioZone);

    void showFavoriteOptionsDialog(AudioFavoriteItem audioFavoriteItem, AudioZoneItem selectedAudioZone, AudioConnectionTypeEnum audioConnectionType);

    void showSourceDetailsView();

    void resetAutoScrollText();

    void launchAudioSelectZoneOrRoomFragment(int audioControllerId);

    void launchAudioChooseZonesForSourcesFragment(String sourceUniqueId);

    /**
     * Zone id the view currently has selected, read back by the presenter.
     */
    int getSelectedZoneId();
}
