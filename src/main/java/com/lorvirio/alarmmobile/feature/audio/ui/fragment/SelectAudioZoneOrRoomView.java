/*
 * Lists what the zone-or-room presenter can ask of its screen: fill the item list and the
 * controller picker with a starting position, set the pause/play-all and mute/unmute-all buttons,
 * block or enable input, open the zone chooser or the source options dialog, and close the screen.
 * The selected zone id is written with setSelectedZoneId and read back with getSelectedZoneId, and
 * setTitle takes an isRoom flag.
 */
package com.lorvirio.alarmmobile.feature.audio.ui.fragment;

import com.lorvirio.alarmmobile.feature.audio.presenter.SelectAudioZoneOrRoomPresenter;
import com.lorvirio.alarmmobile.feature.audio.ui.view.adapteritem.AudioAdapterItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

import java.util.List;

public interface SelectAudioZoneOrRoomView extends AlarmView<SelectAudioZoneOrRoomPresenter> {

	void setItemsAdapter(List<AudioAdapterItem> items);

	void setControllersAdapter(List<String> controllerList, int selectedPosition);

	void setClickable(boolean clickable, boolean isDelay);

	void setPausePlayAllButton(boolean isPlaying);

	void setMuteUnmuteAllButton(boolean isMuting);

	void enableButtons(boolean enabled);

	void launchAudioChooseZonesForSourcesFragment(String sourceUniqueId);

	void showAudioSourceOptionsDialog(AudioSourceItem sourceItem, AudioZoneItem zoneItem);

	void setSelectedZoneId(int selectedZoneId);

	int getSelectedZoneId();

	/**
	 * isPowered tells the fragment on exit whether the chosen item is powered.
	 */
	void finishFragment(boolean isPowered);

	void setTitle(boolean isRoom);
}
