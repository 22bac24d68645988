/*
 * A contract that delivers a VoiceCallHandler through a listener instead of a return value; the
 * injector defaults to a new VoiceInjectorUtils.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.service

import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoiceInjectorUtils
import com.lorvirio.alarmmobile.api.AlarmApplication

interface VoiceCallHandlerProvider {
  fun getVoiceCallHandler(
    alarmApplication: AlarmApplication,
    onSuccessListener: VoiceCallHandler.OnSuccessListener,
    voiceInjectorUtils: VoiceInjectorUtils = VoiceInjectorUtils()
  )
}
