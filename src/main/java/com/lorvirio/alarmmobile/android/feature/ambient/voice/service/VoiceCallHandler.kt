/*
 * Connects the Twilio Voice SDK to the conference manager. Outgoing calls start through the SDK
 * wrapper, and incoming invites are held until they are accepted, rejected or cancelled. The
 * Call.Listener callbacks update activeCall and pass state changes and alerts on to
 * voiceConferenceManager. AudioSwitch starts at construction with this object as its device
 * callback, which caches the devices that the speaker toggle and audio-focus gain depend on. The
 * shared state is activeCall, incomingCall and newIncomingCallAlreadyAccepted; the flag carries a
 * value from acceptIncomingCall to the disconnect of the call being replaced.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.service

import android.media.AudioManager
import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.VoiceSDKWrapper
import com.lorvirio.alarmmobile.android.feature.ambient.voice.usecases.UpdateVoicePushTokenUseCase
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.InCallAlertEnum
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoiceInjectorUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger.d
import com.twilio.audioswitch.AudioDevice
import com.twilio.audioswitch.AudioSwitch
import com.twilio.voice.Call
import com.twilio.voice.CallException
import com.twilio.voice.CallInvite

/** Glue code for the Twilio Voice SDK, including speaker and microphone toggles. */
class VoiceCallHandler(
  private val alarmApplication: AlarmApplication,
  voiceInjectorUtils: VoiceInjectorUtils
) : Call.Listener, AudioManager.OnAudioFocusChangeListener,
  (List<AudioDevice>, AudioDevice?) -> Unit {

  val voiceConferenceManager: VoiceConferenceManagerApi = voiceInjectorUtils.provideVoiceConferenceManager(alarmApplication)
  private val voiceSDKWrapper: VoiceSDKWrapper = voiceInjectorUtils.provideVoiceSDKWrapper()
  private val ringtonesHandler: VoiceRingtonesHandler = voiceInjectorUtils.provideVoiceRingtonesHandler(alarmApplication.context)
  private val audioSwitch: AudioSwitch = voiceInjectorUtils.provideAudioSwitch(alarmApplication.context, this)
  /**
   * Written only by invoke; speakerToggle searches this list and focus gain reselects
   * lastUsedDevice.
   */
  private var audioDevices: List<AudioDevice> = listOf()
  private var lastUsedDevice: AudioDevice? = null
  private var activeCall: Call? = null
  private var incomingCall: CallInvite? = null
  /**
   * Set by acceptIncomingCall, reset by onIncomingCallReceivedWhileInCall, and used then reset in
   * onDisconnected when an invite is pending.
   */
  private var newIncomingCallAlreadyAccepted: Boolean = false

  init {
    audioSwitch.start(this)
  }

  /**
   * AudioSwitch device-change callback; each call overwrites both cached values.
   */
  override fun invoke(audioDevices: List<AudioDevice>, lastUsedDevice: AudioDevice?) {
    val deviceNames = audioDevices.joinToString(",")
    d("onAudioDeviceChange: selectedDevice= $lastUsedDevice audioDevice=$deviceNames")
    this.audioDevices = audioDevices
    this.lastUsedDevice = lastUsedDevice
  }

  fun startCall(accessToken: String, conferenceName: String, calleeId: String) {
    // After endCall the old call is still in activeCall, but the assignment below replaces it, so
    // the old call's onDisconnected fails the identity check and is ignored.
    if (activeCall != null) {
      endCall()
    }

    updateConference(conferenceName)
    audioSwitch.activate()
    activeCall = voiceSDKWrapper.startCall(alarmApplication.context, this, accessToken)
    voiceConferenceManager.listOfCalledUsers.add(calleeId)
  }

  private fun updateConference(conferenceName: String) {
    voiceConferenceManager.initConference(conferenceName)
  }

  /** Ends the current call, or releases the conference when no call is active. */
  fun endCall() {
    // With a call, conference teardown is left to onDisconnected; with none, the conference is
    // ended and released here directly.
    voiceConferenceManager.terminateCall()
    audioSwitch.deactivate()
    activeCall?.disconnect() ?: run {
      voiceConferenceManager.onCallEnd(false)
      voiceConferenceManager.releaseConference()
    }
  }

  /**
   * Flips the SDK mute state and returns the value read back from the call; with no call it
   * returns false and changes nothing.
   */
  fun muteToggle(): Boolean {
    return activeCall?.let {
      val isMuted = !it.isMuted
      it.mute(isMuted)
      return it.isMuted
    } ?: return false
  }

  fun isMuted(): Boolean {
    return activeCall?.let {
      return it.isMuted
    } ?: return false
  }

  /**
   * Returns the intended state, computed before selection: if Earpiece is selected, it looks for a
   * Speakerphone in the cached list and returns true; if Speakerphone is selected, it falls back
   * to the first cached device and returns false.
   */
  fun speakerToggle(): Boolean {
    val isEnabled = audioSwitch.selectedAudioDevice is AudioDevice.Speakerphone
    if (!isEnabled) {
      val newDevice = audioDevices.find { it is AudioDevice.Speakerphone }
      audioSwitch.selectDevice(newDevice)
    } else {
      val newDevice = audioDevices.firstOrNull()
      audioSwitch.selectDevice(newDevice)
    }
    return !isEnabled
  }

  fun isSpeakerEnabled() = audioSwitch.selectedAudioDevice is AudioDevice.Speakerphone

  override fun onConnectFailure(call: Call, callException: CallException) {
    // Cleared before reporting, so isCallActive is false while the manager handles the failure.
    activeCall = null
    // Error codes reported to the conference as call not found
    val blockedCallErrors = listOf(31008, 31404)
    // Every other code takes the generic failure path; the conference is released in both cases.
    if (blockedCallErrors.contains(callException.errorCode)) {
      voiceConferenceManager.onCallNotFound()
    } else {
      voiceConferenceManager.onTwilioConnectFailure()
    }
    voiceConferenceManager.releaseConference()
    d("TwilioCallEvent - onConnectFailure - ${callException.errorCode} : ${callException.localizedMessage}")
  }

  override fun onRinging(call: Call) {
    d("TwilioCallEvent - onRinging")
  }

  override fun onConnected(call: Call) {
    d("TwilioCallEvent - onConnected")
    // Accepted invites get their Call object here. Clearing incomingCall makes a later clean
    // disconnect take the full-teardown branch.
    activeCall = call
    voiceConferenceManager.onCallConnected()
    incomingCall = null
  }

  override fun onReconnecting(
    call: Call,
    callException: CallException
  ) {
    d("TwilioCallEvent - onReconnecting - ${callException.errorCode} : ${callException.localizedMessage}")
    // The alert is sent while activeCall is kept for the reconnect.
    voiceConferenceManager.onInCallAlert(InCallAlertEnum.CALL_DROPPED_DUE_TO_QUALITY_ISSUES)
  }

  override fun onReconnected(call: Call) {
    activeCall = call
    d("TwilioCallEvent - onReconnected")
    voiceConferenceManager.onInCallAlert(InCallAlertEnum.ON_RECONNECTED)
  }

  override fun onDisconnected(call: Call, e: CallException?) {
    // Events for a call other than the current one are dropped, such as the call replaced in
    // startCall.
    if (activeCall == call) {
      activeCall = null
    } else {
      return
    }
    // An error sends only an alert, with no release. A clean end with no pending invite SID tears
    // everything down. A pending invite reports the active-call change with the flag and then
    // resets it.
    if (e != null) {
      voiceConferenceManager.onInCallAlert(InCallAlertEnum.CALL_QUALITY_ISSUES_UNABLE_TO_RECONNECT)
      d("TwilioCallEvent - onDisconnected - ${e.errorCode} : ${e.localizedMessage}")
    } else if (incomingCall?.callSid == null) {
      audioSwitch.deactivate()
      voiceConferenceManager.onCallEnd(false)
      voiceConferenceManager.releaseConference()
      d("TwilioCallEvent - onDisconnected without exception")
    } else {
      voiceConferenceManager.onActiveCallChanged(newIncomingCallAlreadyAccepted)
      newIncomingCallAlreadyAccepted = false
      d("TwilioCallEvent - onDisconnected without exception")
    }
  }

  override fun onCallQualityWarningsChanged(
    call: Call,
    currentWarnings: Set<Call.CallQualityWarning>,
    previousWarnings: Set<Call.CallQualityWarning>
  ) {
    // Empty means the warnings cleared. A non-empty set without WARN_CONSTANT_AUDIO_IN_LEVEL
    // raises a quality alert, and a set that contains it sends nothing.
    if (currentWarnings.isEmpty()) {
      voiceConferenceManager.onInCallAlert(InCallAlertEnum.NO_ACTIVE_ERROR)
      return
    }
    if (!currentWarnings.contains(Call.CallQualityWarning.WARN_CONSTANT_AUDIO_IN_LEVEL)) {
      voiceConferenceManager.onInCallAlert(InCallAlertEnum.CALL_QUALITY_WARNINGS)
    }
  }

  override fun onAudioFocusChange(audioFocus: Int) {
    d("onAudioFocusChange: $audioFocus")
    when (audioFocus) {
      // Only a focus gain acts, restoring the cached device; every other focus value is logged and
      // ignored.
      AudioManager.AUDIOFOCUS_GAIN -> audioSwitch.selectDevice(lastUsedDevice)
      else -> return
    }
  }

  fun updateFirebaseToken(firebaseToken: String) {
    UpdateVoicePushTokenUseCase(alarmApplication, firebaseToken).run()
  }

  fun onIncomingCallReceived(callInvite: CallInvite) {
    // A previously held invite is rejected before it is replaced, so at most one invite is held.
    voiceConferenceManager.onIncomingCallReceived()
    // Reject currently active invite
    incomingCall?.reject(alarmApplication.context)

    incomingCall = callInvite
    ringtonesHandler.playRinging()
  }

  fun onIncomingCallReceivedWhileInCall(callInvite: CallInvite) {
    // Unlike onIncomingCallReceived, no ringtone is played and no earlier invite is rejected.
    newIncomingCallAlreadyAccepted = false
    incomingCall = callInvite
    voiceConferenceManager.onIncomingCallReceivedWhileInCall()
  }

  fun onIncomingCallReceivedWhileSessionExpired(callInvite: CallInvite) {
    callInvite.reject(alarmApplication.context)
  }

  fun acceptIncomingCall(newIncomingCallAlreadyAccepted: Boolean = false): Boolean {
    this.newIncomingCallAlreadyAccepted = newIncomingCallAlreadyAccepted
    // Runs before the invite check, so the current call is ended and audio reactivated even when
    // no invite is held and false is returned.
    endCall()
    ringtonesHandler.stopRingtones()
    audioSwitch.activate()
    incomingCall?.let {
      // The conference name comes from the invite's custom parameters, with an empty string when
      // the key is absent.
      val conferenceId = it.customParameters["key1"] ?: ""
      updateConference(conferenceId)
      // Passing this as listener routes the new call's events through the callbacks above;
      // activeCall is assigned later in onConnected.
      it.accept(alarmApplication.context, this)
    } ?: return false
    return true
  }

  fun rejectIncomingCall() {
    ringtonesHandler.stopRingtones()
    incomingCall?.reject(alarmApplication.context)
    incomingCall = null
    voiceConferenceManager.onCallInviteCancelled()
    // onCallEnd is reported only when no call is active, so rejecting during a call leaves that
    // call running.
    activeCall ?: voiceConferenceManager.onCallEnd(false)
  }

  fun cancelledIncomingCall() {
    ringtonesHandler.stopRingtones()
    incomingCall = null
    // No reject call is made here, and onCallEnd is never reported, unlike rejectIncomingCall.
    voiceConferenceManager.onCallInviteCancelled()
  }

  fun isCallActive() = activeCall != null

  companion object

  /**
   * Used by the provider to hand over the handler instance.
   */
  interface OnSuccessListener {
    fun onSuccess(voiceCallHandler: VoiceCallHandler)
  }
}
