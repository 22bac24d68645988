/*
 * Declares the presenter contract for choosing an audio zone or room. It covers start, picking a
 * controller by index, item clicks and option buttons, the source-options dialog outcome, and the
 * pause-all and mute-all actions.
 */
package com.lorvirio.alarmmobile.feature.audio.presenter;

import com.lorvirio.alarmmobile.model.audio.client.AudioClient;
import com.lorvirio.alarmmobile.feature.audio.ui.fragment.SelectAudioZoneOrRoomView;
import com.lorvirio.alarmmobile.feature.audio.ui.view.adapteritem.AudioAdapterItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.SourceDetailsDialogOutcomeEnum;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

public interface SelectAudioZoneOrRoomPresenter extends AlarmPresenter<SelectAudioZoneOrRoomView, AudioClient> {
	void onStartCalled();
	
	void onControllerSelected(int index);
	
	void onItemClicked(AudioAdapterItem item);
	
	void onItemOptionsButtonClicked(AudioAdapterItem item);
	
	/**
	 * Receives the dialog outcome together with the source and zone the dialog was opened for.
	 */
	void onSourceOptionsDialogResult(SourceDetailsDialogOutcomeEnum result, AudioSourceItem item, AudioZoneItem zone);
	
	void pauseAllButtonClicked();
	
	void muteAllButtonClicked();
}
