/*
 * The contract for a view that shows two-way audio controls. The view receives calls that show or
 * enable the microphone and speaker, switch the talk mode type, set the push-to-talk button state
 * and reset full-duplex UI. The nested listener is the side the view calls back for permission
 * checks, button presses and the external talk button.
 */
package com.lorvirio.alarmmobile.android.view;

import android.view.View;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType;
import com.lorvirio.alarmmobile.android.feature.video.live.view.OpenEyeStreamPttButtonState;

public interface TwoWayAudioView {
    /**
     * hasMic and the external view are supplied together with the click on the external talk
     * button.
     */
    void showExternalTalkButtonClicked(boolean hasMic, View external);

    void showMicrophoneEnabled(boolean enabled, boolean muted);
    void showMicrophoneView(boolean show);
    void showSpeakerEnabled(boolean enabled);
    void showSpeakerView(boolean show, boolean isMuted);
    void showTwoWayAudioUi(boolean show);
    void updateTWAType(TwoWayAudioType twaType);
    void updateOpenEyeStreamMicrophoneState(OpenEyeStreamPttButtonState buttonState);
    void resetFullDuplexUIState();

    interface TwoWayAudioViewEventListener {
        boolean viewSupportsTwoWayAudio();
        boolean hasMicrophonePermission();
        void requestMicrophonePermissionWithRationale();
        void showExternalTalkButton(boolean show, TwoWayAudioType twaType);
        void onPushToTalkButtonPushed(boolean TalkNowBtnPressed);
        void updateExternalOpenEyeStreamMicrophoneState(OpenEyeStreamPttButtonState buttonState);
        void onFullDuplexButtonClicked();
        void speakerButtonClicked();
    }
}
