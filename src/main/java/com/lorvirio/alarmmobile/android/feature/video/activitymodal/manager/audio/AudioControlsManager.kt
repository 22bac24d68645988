/*
 * Controls the player's downstream speaker audio and the state of its mute button. Mute and unmute
 * clicks set downstreamAudioVolumeEnabled and send the value through a debouncer on the UI
 * handler. Only values delivered to onDebounced reach setSpeakerEnabled, and each one is followed
 * by a button update. Speed changes send a muted value without changing the flag, so a later call
 * at normal speed brings back the user's choice. The flag is kept across recreation through the
 * saved Bundle.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.audio

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.IPlaybackListener
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.PlayerManagerSelection
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.DownstreamAudioButtonState
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer
import com.lorvirio.alarmmobile.util.Debouncer
import com.lorvirio.alarmmobile.util.thread.MVPHandler

class AudioControlsManager(
    private val playerManagerSelection: PlayerManagerSelection,
    private val managerListener: IPlaybackListener,
    private val uiThreadHandler: MVPHandler,
    val persistentStreamPlayer: PersistentStreamPlayer,
    private val audioManagerDependencyProvider: AudioManagerDependencyProvider = AudioManagerDependencyProvider()
) {
    /**
     * The user's choice, which can differ from what the player currently has, for example at
     * increased speed.
     */
    var downstreamAudioVolumeEnabled = false

    /**
     * Created lazily with a 100 ms delay. No action is needed when a value is scheduled; the
     * player and button change only on onDebounced.
     */
    private val soundDebouncer by lazy {
        audioManagerDependencyProvider.provideVideoSoundDebouncer(
            uiThreadHandler,
            object : Debouncer.DebouncerListener<Boolean> {
                override fun onDebounceValueScheduled(value: Boolean) {
                    // DO NOTHING
                }

                override fun onDebounced(value: Boolean) {
                    persistentStreamPlayer.setSpeakerEnabled(value)
                    updateDownstreamAudioButton()
                }
            },
            100L
        )
    }

    /**
     * The default argument reads the flag when the call is made.
     */
    fun updateDownstreamAudio(
        downstreamAudioVolumeEnabled: Boolean = this.downstreamAudioVolumeEnabled
    ) {
        soundDebouncer.debounce(downstreamAudioVolumeEnabled)
    }

    fun onUpdateAudioForSelectedSpeed() {
        updateDownstreamAudio(downstreamAudioVolumeEnabled && !playerManagerSelection.playingAtIncreasedSpeed())
    }

    /**
     * The order of checks sets which state wins. For example, with no downstream audio support, at
     * increased speed, with the flag true, the button is Hidden.
     */
    fun updateDownstreamAudioButton() {
        managerListener.onDownstreamAudioButtonStateChanged(
            when {
                !playerManagerSelection.supportsDownstreamAudio() -> DownstreamAudioButtonState.Hidden
                playerManagerSelection.playingAtIncreasedSpeed() -> DownstreamAudioButtonState.Disabled
                !downstreamAudioVolumeEnabled -> DownstreamAudioButtonState.Muted
                else -> DownstreamAudioButtonState.UnMuted
            }
        )
    }

    fun onMuteDownstreamButtonClick() {
        downstreamAudioVolumeEnabled = false
        updateDownstreamAudio()
    }

    fun onUnMuteDownstreamButtonClick() {
        downstreamAudioVolumeEnabled = true
        updateDownstreamAudio()
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("SELECTED_CAMERA_DOWNSTREAM_AUDIO_STATE", downstreamAudioVolumeEnabled)
    }

    /**
     * Only the flag is restored; getBoolean gives false if the key is missing. The player and
     * button stay as they are until updateDownstreamAudio or updateDownstreamAudioButton runs.
     */
    fun onViewStateRestored(savedInstanceState: Bundle) {
        downstreamAudioVolumeEnabled =
            savedInstanceState.getBoolean("SELECTED_CAMERA_DOWNSTREAM_AUDIO_STATE")
    }
}
