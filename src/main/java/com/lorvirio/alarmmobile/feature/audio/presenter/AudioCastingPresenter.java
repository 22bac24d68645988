/*
 * Declares the events a casting screen sends to its presenter: source choice, zone selection,
 * per-zone volume and mute edits, and a timeout.
 */
package com.lorvirio.alarmmobile.feature.audio.presenter;

import com.lorvirio.alarmmobile.model.audio.client.AudioClient;
import com.lorvirio.alarmmobile.feature.audio.ui.fragment.AudioCastingView;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

public interface AudioCastingPresenter extends AlarmPresenter<AudioCastingView, AudioClient> {

    public void onStartCalled();
    public void onSourceChanged(int pos);
    public void onSelectOrDeselectAllClicked(boolean selectAll);
    public void onZoneChecked(int pos, boolean checked);
    public void onZoneVolumeChanged(int pos, int volume);
    public void onZoneMuteClicked(int pos, boolean muted);
    /**
     * Ends an editing session; the implementation then compares the edited zones with server state
     * and sends the differences.
     */
    public void onTimeout();

}
