/*
 * Lists what the scene audio-device editing screen calls on its presenter: lifecycle steps,
 * changes to the chosen source or favorite, per-zone volume, check and warning-dialog events given
 * by position, and the Done action. The presenter also reports the action type and whether the
 * zones are ready to display.
 */
package com.lorvirio.alarmmobile.android.feature.audio.scenes;

import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceFavoriteItem;
import com.lorvirio.alarmmobile.model.audio.client.AudioClient;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

public interface ScenesEditAudioDevicePresenter extends AlarmPresenter<ScenesEditAudioDeviceView, AudioClient> {

    int getActionType();

    boolean getIsReadyToDisplayZones();

    void onCreateViewCalled(int actionType, String alarmId, boolean containsAudioAction);

    void onStartCalled();

    void onSourceOrFavoriteClicked();
    void onSourceOrFavoriteChanged(@Nullable AudioSourceFavoriteItem sourceFavoriteItem);

    void onZoneVolumeChanged(int position, int volume);
    void onZoneChecked(int position, boolean checked);
    void onZoneWarningDialogConfirmClicked(int position);
    void onZoneWarningDialogCancelClicked(int position);

    void onDoneMenuItemClicked();
}
