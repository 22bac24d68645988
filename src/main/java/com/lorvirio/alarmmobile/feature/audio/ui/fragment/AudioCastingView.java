/*
 * Lists what the casting presenter can ask of its screen: fill the source pager and the zone list,
 * redraw zone rows after in-place changes, block input while polling, switch listening mode, and
 * show a state for having no audio controllers.
 */
package com.lorvirio.alarmmobile.feature.audio.ui.fragment;

import com.lorvirio.alarmmobile.feature.audio.presenter.AudioCastingPresenter;
import com.lorvirio.alarmmobile.feature.audio.ui.view.adapteritem.AudioCastingAdapterItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

import java.util.List;

public interface AudioCastingView extends AlarmView<AudioCastingPresenter> {
    void setAudioSourcesAdapter(List<AudioSourceItem> sources, int currentSourceId);

    void setAudioZonesAdapter(List<AudioCastingAdapterItem> createAudioZoneAdapterItems);

    void updateAudioZonesAdapter();

    void setClickable(boolean clickable, boolean isDelay);

    void setListening(boolean listening);

    void showNoAudioControllersView();
}
