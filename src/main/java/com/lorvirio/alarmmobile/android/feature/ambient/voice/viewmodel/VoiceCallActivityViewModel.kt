/*
 * Turns the intent action received on resume into a one-shot navigation event and, for an accepted
 * call, also a one-shot service signal. Both are published through LiveData wrapped in
 * ActionEvent, so each value is acted on once even when an observer re-subscribes.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class VoiceCallActivityViewModel : ViewModel() {

    enum class NavigationEvent {
        VOICE_CALL_FRAGMENT,
        VOICE_INCOMING_CALL_FRAGMENT,
        VOICE_INCOMING_CALL_FRAGMENT_NO_MIC_PERMISSION
    }

    private val _navigationActionLiveData = MutableLiveData<ActionEvent<NavigationEvent>>()
    val navigationActionLiveData: LiveData<ActionEvent<NavigationEvent>>
        get() = _navigationActionLiveData

    private val _serviceActionLiveData = MutableLiveData<ActionEvent<Boolean>>()
    val serviceActionLiveData: LiveData<ActionEvent<Boolean>>
        get() = _serviceActionLiveData

    /**
     * Only the four listed strings are matched. Any other action, including an empty string, leads
     * to the no-microphone-permission incoming-call screen.
     */
    fun onResumeWithIntentAction(action: String) {
        when (action) {
            "ACTION_ACCEPT_INCOMING_CALL" -> handleAcceptIncomingCall()
            "ACTION_START_CALL", "ACTION_RETURN_TO_CALL_SCREEN" -> {
                _navigationActionLiveData.value = ActionEvent(NavigationEvent.VOICE_CALL_FRAGMENT)
            }
            "ACTION_INCOMING_CALL" -> {
                _navigationActionLiveData.value = ActionEvent(NavigationEvent.VOICE_INCOMING_CALL_FRAGMENT)
            }
            else -> _navigationActionLiveData.value = ActionEvent(NavigationEvent.VOICE_INCOMING_CALL_FRAGMENT_NO_MIC_PERMISSION)
        }
    }

    /**
     * Navigation is posted before the service signal, and setValue requires the main thread. The
     * service event only ever carries true in this class.
     */
    private fun handleAcceptIncomingCall() {
        _navigationActionLiveData.value = ActionEvent(NavigationEvent.VOICE_CALL_FRAGMENT)
        _serviceActionLiveData.value = ActionEvent(true)
    }
}
