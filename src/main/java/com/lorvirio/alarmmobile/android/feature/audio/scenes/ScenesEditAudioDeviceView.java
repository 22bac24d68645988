/*
 * Declares the screen operations the audio scene presenter calls: switching between the turn-on,
 * turn-off and mute layouts, filling and refreshing the zone list, showing the selection, warning
 * and error dialogs, and closing with the edited action set.
 */
package com.lorvirio.alarmmobile.android.feature.audio.scenes;

import com.lorvirio.alarmmobile.android.feature.audio.businessobject.adapteritem.AudioScenesAdapterItem;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceFavoriteItem;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

import java.util.ArrayList;
import java.util.List;

/**
 * View for editing the audio zone actions of a scene.
 */
public interface ScenesEditAudioDeviceView extends AlarmView<ScenesEditAudioDevicePresenter> {

    void showTurnOnZonesView(boolean showHint);

    void showTurnOffZonesView();

    void showMuteZonesView();

    void setAudioZonesAdapter(List<AudioZoneAdapterItem> audioZoneAdapterItems);

    /**
     * The view hands zonePosition back to the presenter's confirm or cancel callback so the same
     * zone is updated.
     */
    void showZoneActionExistWarningDialog(String zoneName, String conflictSourceName, int zonePosition);

    void showNoConnectionView();

    void updateAudioZonesAdapterItem(int zonePosition);

    void showSelectSourceOrFavoriteDialog(String selectedSourceOrFavoriteId, ArrayList<AudioScenesAdapterItem> audioSourcesAndFavorites);

    void updateSelectedSourceOrFavorite(AudioSourceFavoriteItem sourceFavoriteItem);

    void showNoSelectedSourceOrFavoriteDialog();

    void showProgressIndicatorForZones();

    void finishFragment(boolean isEditMode, ActionSet actionSet);

}
