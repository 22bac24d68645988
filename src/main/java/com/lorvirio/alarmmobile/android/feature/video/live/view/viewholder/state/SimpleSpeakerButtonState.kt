/*
 * Controls the live video speaker button. It forwards clicks to a two-way audio listener and
 * updates the button's glyph, accessibility text and visibility when asked. The caller holds the
 * speaker state, and these methods only reflect the values passed in.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.state

import android.content.Context
import android.view.View

import androidx.core.view.isVisible

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.util.animateFadeIn
import com.lorvirio.alarmmobile.android.util.animateFadeOut
import com.lorvirio.alarmmobile.android.view.TwoWayAudioView
import com.lorvirio.alarmmobile.commonui.view.TintableImageView

class SimpleSpeakerButtonState(private val muteButton: TintableImageView) {

    fun initSpeakerButton(listener: TwoWayAudioView.TwoWayAudioViewEventListener) {
        muteButton.setOnClickListener {
            listener.speakerButtonClicked()
        }
    }

    fun showSpeakerEnabledUi(enabled: Boolean) {
        val context: Context = muteButton.context
        if(enabled) {
            // The description names the action a tap will take, so the sound-on glyph is paired
            // with the mute text, and the muted glyph with the unmute text.
            muteButton.setImageResource(GlyphConstants.SOUND_HIGH)
            muteButton.contentDescription = context.getString(R.string.accessibility_mute_live_video_button)
        }
        else {
            muteButton.setImageResource(GlyphConstants.SOUND_MUTE)
            muteButton.contentDescription = context.getString(R.string.accessibility_unmute_live_video_button)
        }
    }

    fun showTwoWayAudioUi(twoWayAudioAvailable: Boolean) {
        muteButton.visibility = if(twoWayAudioAvailable) View.VISIBLE else View.GONE
    }

    fun showSpeakerViewUi(isDisconnectingOrDisconnected: Boolean , animate: Boolean) {
        // A disconnecting or disconnected stream fades the button in. Otherwise the button fades
        // out only when animate is true and it is visible, and with animate false nothing changes.
        if(isDisconnectingOrDisconnected) {
            muteButton.animateFadeIn()
        } else if(animate) {
            if(muteButton.isVisible) {
                muteButton.animateFadeOut()
            }
        }
    }
}
