/*
 * Plays the default ringtone and a repeating vibration for a ringing call while holding transient
 * audio focus. playRinging first clears any earlier ringing, then requests focus and starts both
 * outputs. stopRingtones undoes all three. The class is its own focus listener, so a transient
 * focus loss stops the ringing.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.service

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.VibrationEffect
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoiceInjectorUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger

class VoiceRingtonesHandler(
    private val context: Context,
    private val injectorUtils: VoiceInjectorUtils = VoiceInjectorUtils()
) : AudioManager.OnAudioFocusChangeListener {

    private val defaultRingtone = injectorUtils.provideDefaultRingtone(context)
    private val defaultVibrator = injectorUtils.provideDefaultVibrator(context)
    private val audioManager = injectorUtils.provideAudioManager(context)
    private var audioFocusRequest: AudioFocusRequest? = null

    fun playRinging() {
        // Stopping first keeps repeated calls from stacking vibrations and abandons the previous
        // focus request before a new one replaces it.
        stopRingtones()
        val audioFocusRequest = buildRequest(this)
        // The result is only logged; the ringtone and vibration start whether focus was granted,
        // delayed or refused.
        val onAudioFocusRequest = audioManager.requestAudioFocus(audioFocusRequest)
        BaseLogger.d("onAudioFocusRequest: $onAudioFocusRequest")
        this.audioFocusRequest = audioFocusRequest
        defaultRingtone.play()
        // Repeat the vibration pattern from its start until cancelled
        defaultVibrator.vibrate(
            VibrationEffect.createWaveform(VIBRATION_PATTERN, 0)
        )
    }

    private fun buildRequest(focusChangeListener: AudioManager.OnAudioFocusChangeListener): AudioFocusRequest {
        val playbackAttributes = injectorUtils.provideAudioAttributesBuilder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .build()
        // Accepting delayed focus gain requires a change listener on the builder, which
        // buildRequest always sets.
        return injectorUtils.provideAudioFocusRequestBuilder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            .setAudioAttributes(playbackAttributes)
            .setAcceptsDelayedFocusGain(true)
            .setOnAudioFocusChangeListener(focusChangeListener)
            .build()
    }

    fun stopRingtones() {
        if (defaultRingtone.isPlaying) {
            defaultRingtone.stop()
        }
        defaultVibrator.cancel()
        // The stored request stays set after being abandoned, so later stops abandon the same
        // request again.
        audioFocusRequest?.let {
            audioManager.abandonAudioFocusRequest(it)
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
        BaseLogger.d("onAudioFocusChange: $focusChange")
        // Only a transient loss stops the ringing; every other focus change is just logged.
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                stopRingtones()
            }
        }
    }

    companion object {
        /**
         * As waveform timings, this means wait 500 ms and then vibrate 300 ms; repeat index 0
         * loops the pattern from the start.
         */
        private val VIBRATION_PATTERN = longArrayOf(500, 300)
    }
}
