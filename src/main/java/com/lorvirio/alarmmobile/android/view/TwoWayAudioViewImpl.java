/*
 * Adapts a set of two-way audio controls (an optional in-view talk button, an optional progress
 * bar and a speaker button) to the TwoWayAudioView contract, and forwards user actions to the
 * listener. The audio type set through updateTWAType decides how presses on an external talk
 * button are shown. In push-to-talk mode the label follows down and up. In full duplex mode a
 * local on/off flag flips on each down. When no talk button is supplied, microphone visibility and
 * stream state go to the listener instead, so it can show an external button. The speaker button
 * is used without null checks throughout.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.PushTalkImageButton;
import com.lorvirio.alarmmobile.android.feature.video.live.view.OpenEyeStreamPttButtonState;
import com.lorvirio.alarmmobile.android.util.AnimatorExtensionsKt;
import com.lorvirio.alarmmobile.commonui.util.ViewAccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.commonui.util.ViewUtils;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

public class TwoWayAudioViewImpl implements TwoWayAudioView, PushTalkImageButton.PushTalkButtonListener {

    private final TwoWayAudioView.TwoWayAudioViewEventListener mmListener;
    private final PushTalkImageButton mmTalkButton;
    private final BrandedProgressBar mTalkProgressBar;
    private final View mmSpeakerButton;
    private final Context mmContext;
    /**
     * Set to NONE by the constructor until updateTWAType is called; it picks the branch taken in
     * showExternalTalkButtonClicked.
     */
    private TwoWayAudioType mmTwoWayAudioType;
    /**
     * Applies only to the external button: it flips on each down press in FULL_DUPLEX mode and is
     * cleared by resetFullDuplexUIState, so two taps go off, on, off.
     */
    private boolean mmIsFullDuplexOn = false;


    public TwoWayAudioViewImpl(TwoWayAudioView.TwoWayAudioViewEventListener listener,  PushTalkImageButton talkButton, BrandedProgressBar talkProgressBar, View speakerButton, Context context) {
        mmTalkButton = talkButton;
        mTalkProgressBar = talkProgressBar;
        mmSpeakerButton = speakerButton;
        mmListener = listener;
        mmContext = context;
        // Runs before the listeners are wired, so the type is never null and any talk button
        // starts out in non-full-duplex mode.
        updateTWAType(TwoWayAudioType.NONE);
        initListeners();
        initTalkButton();
    }

    private void initListeners() {
        mmSpeakerButton.setOnClickListener(view -> mmListener.speakerButtonClicked());
    }

    private void initTalkButton() {
        if (mmTalkButton != null) {
            mmTalkButton.setNonDoorbell(true);
            // Registers this object so the button's push, release, mute and unmute callbacks
            // arrive at the on... methods below.
            mmTalkButton.setButtonListener(this);
        }
    }

    @Override
    public void onCallPushed() {
        //No op
    }

    @Override
    public void updateTWAType(TwoWayAudioType twoWayAudioType) {
        mmTwoWayAudioType = twoWayAudioType;
        if (mmTalkButton != null) {
            // Only FULL_DUPLEX turns the button's full duplex mode on; PUSH_TO_TALK and NONE both
            // pass false.
            mmTalkButton.setIsFullDuplex(twoWayAudioType == TwoWayAudioType.FULL_DUPLEX);
        }
    }

    /*
    Show action for full duplex on down and pay attention to push and release states
    in code down and up are basically used as a toggle for full duplex so we just need to track the state to know
    if the next event is press or release
     */
    @Override
    public void showExternalTalkButtonClicked(boolean isDown, View view) {
        switch (mmTwoWayAudioType) {
            case PUSH_TO_TALK:
                showPushToTalkButtonPushed(isDown, view);
                break;
            case FULL_DUPLEX:
                // Up events are ignored here, so one tap (down then up) toggles the state exactly
                // once.
                if(isDown) {
                    showExternalFullDuplexButtonClicked(view);
                }
                break;
            case NONE:
                break;
        }
    }

    @Override
    public void showTwoWayAudioUi(boolean showTwoWayUi) {
        showMicrophoneView(showTwoWayUi);
        mmSpeakerButton.setVisibility(showTwoWayUi ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMicrophoneView(boolean shouldShow) {
        if (shouldShow) {
            if (mmTalkButton != null && mmListener.viewSupportsTwoWayAudio()) {
                // Fades the button in over 200 ms using the scale_in animation.
                ViewUtils.showViewWithAnimation(mmTalkButton, 200, com.lorvirio.alarmmobile.commonui.R.anim.scale_in);
            } else if (mmTalkButton != null) {
                // Reached when the first viewSupportsTwoWayAudio check was false; it is queried
                // again, so the button becomes VISIBLE only if that answer changed, otherwise
                // INVISIBLE, which keeps its layout space.
                mmTalkButton.setVisibility(mmListener.viewSupportsTwoWayAudio() ? View.VISIBLE : View.INVISIBLE);
            }
        } else {
            if (mmTalkButton != null) {
                mmTalkButton.setVisibility(View.GONE);
            }
        }


        if (mmTalkButton == null) {
            // The listener's external button is shown only when showing is requested and the view
            // supports two-way audio; the current audio type is passed so it can pick its
            // behaviour.
            mmListener.showExternalTalkButton(shouldShow && mmListener.viewSupportsTwoWayAudio(), mmTwoWayAudioType);
        }
    }


    @Override
    public void showMicrophoneEnabled(boolean isEnabled, boolean updateButton) {
        // With updateButton false nothing changes; with no talk button the call is dropped rather
        // than forwarded.
        if (mmTalkButton != null && updateButton) {
            mmTalkButton.showMicrophoneEnabled(isEnabled);
        }
    }

    @Override
    public void updateOpenEyeStreamMicrophoneState(OpenEyeStreamPttButtonState state) {
        if (mmTalkButton == null) {
            // In the external path the local progress bar is left untouched.
            mmListener.updateExternalOpenEyeStreamMicrophoneState(state);
            return;
        }

        if (mTalkProgressBar != null) {
            // The progress bar shows only while the state is loading; otherwise it is INVISIBLE,
            // so the layout does not shift.
            if (state.isLoading()) {
                mTalkProgressBar.setVisibility(View.VISIBLE);
            } else {
                mTalkProgressBar.setVisibility(View.INVISIBLE);
            }
        }

        mmTalkButton.updateOpenEyeStreamMicrophoneState(state);
    }

    @Override
    public void showSpeakerView(boolean isSpeakerOn, boolean isSystemOnForeground) {
        if (isSpeakerOn) {
            AnimatorExtensionsKt.animateFadeIn(mmSpeakerButton);
        } else {
            // Fade out only if currently visible; otherwise hide immediately when not in the foreground.
            if (isSystemOnForeground) {
                if (mmSpeakerButton.getVisibility() == View.VISIBLE) {
                    AnimatorExtensionsKt.animateFadeOut(mmSpeakerButton);
                }
            } else {
                mmSpeakerButton.setVisibility(View.GONE);
            }
        }
    }

    private void showPushToTalkButtonPushed(boolean isPressed, View view) {
        if (isPressed) {
            BaseLogger.d("Holding ptt button");
            handleViewIfNotUsingFab(view, R.string.talking);
            // Stops the parent from intercepting touches while the button is held, so the release
            // still reaches it; the release branch gives interception back.
            view.getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            BaseLogger.d("Releasing ptt button");
            handleViewIfNotUsingFab(view, R.string.hold_to_talk);
            view.getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    private void showExternalFullDuplexButtonClicked(View view) {
        // Flips the flag before choosing the label, so when talk is now on the text offers to
        // mute, and when it is off it offers to unmute.
        mmIsFullDuplexOn = !mmIsFullDuplexOn;
        if (mmIsFullDuplexOn) {
            BaseLogger.d("Toggled on full duplex talk button");
            handleViewIfNotUsingFab(view, R.string.tap_to_mute);
        } else {
            BaseLogger.d("Toggled off full duplex talk button");
            handleViewIfNotUsingFab(view, R.string.tap_to_unmute);
        }
    }

    private void handleViewIfNotUsingFab(View view, int talkText) {
        // A PushTalkImageButton draws its own state; any other view must contain a
        // video_card_twa_button_text child, and both its text and the view's content description
        // get the same string.
        if (!(view instanceof PushTalkImageButton)) {
            TextView text = view.findViewById(R.id.video_card_twa_button_text);
            text.setText(talkText);
            view.setContentDescription(mmContext.getResources().getString(talkText));
        }
    }

    /**
     * Updates the speaker button glyph, accessibility description and tint for the given speaker state.
     *
     * @param isSpeakerOn is the speak state
     */
    @Override
    public void showSpeakerEnabled(boolean isSpeakerOn) {
        // Casting means a speaker button that is not a TintableImageView throws ClassCastException
        // here.
        TintableImageView tintImageView = (TintableImageView) mmSpeakerButton;
        if(isSpeakerOn) {
            BaseLogger.d("Unmuting audio");
            tintImageView.setImageResource(GlyphConstants.SOUND_HIGH);
            ViewAccessibilityExtensionsKt.setTalkBackActionDescription(mmSpeakerButton,
                    mmContext.getString(R.string.accessibility_mute_live_video_button),
                    mmContext.getString(R.string.accessibility_doorbell_mute));
        } else {
            BaseLogger.d("Muting audio");
            tintImageView.setImageResource(GlyphConstants.SOUND_MUTE);
            ViewAccessibilityExtensionsKt.setTalkBackActionDescription(mmSpeakerButton,
                    mmContext.getString(R.string.accessibility_unmute_live_video_button),
                    mmContext.getString(R.string.accessibility_doorbell_unmute));
        }

        // Applied in both branches, so the tint and background match whichever glyph was just set.
        ColorStateList colorStateList = ContextCompat.getColorStateList(tintImageView.getContext(), com.lorvirio.alarmmobile.commonui.R.color.spinner_button_tint);
        tintImageView.setImageTintList(colorStateList);
        tintImageView.setBackgroundResource(R.drawable.background_camera_button);
        mmSpeakerButton.setBackgroundResource(R.drawable.background_camera_button);

    }

    @Override
    public void onMutePressed() {
        // Mute and unmute both map to the same listener callback, so the listener decides the
        // resulting state.
        mmListener.onFullDuplexButtonClicked();
    }

    @Override
    public void onUnmutePressed(boolean isMuted) {
        mmListener.onFullDuplexButtonClicked();
    }

    @Override
    public void onPushToTalkPressed() {
        // Passes the in-view button itself, so only touch interception changes and no text label
        // is set, then tells the listener the talk began.
        showPushToTalkButtonPushed(true, mmTalkButton);
        mmListener.onPushToTalkButtonPushed(true);
    }

    @Override
    public void onPushToTalkReleased() {
        showPushToTalkButtonPushed(false, mmTalkButton);
        mmListener.onPushToTalkButtonPushed(false);
    }

    @Override
    public void resetFullDuplexUIState() {
        if (mmTalkButton != null) {
            // Resets both the in-view button and the external flag, so the next external down
            // press turns full duplex on again.
            mmTalkButton.resetState();
        }
        mmIsFullDuplexOn = false;
    }

    @Override
    public boolean hasMicrophonePermission() {
        // Permission checks and requests are handed straight to the listener.
        return mmListener.hasMicrophonePermission();
    }

    @Override
    public void requestMicrophonePermissionWithRationale() {
        mmListener.requestMicrophonePermissionWithRationale();
    }
}
