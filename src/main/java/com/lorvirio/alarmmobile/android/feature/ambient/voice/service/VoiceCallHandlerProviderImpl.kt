/*
 * A process-wide provider that creates one VoiceCallHandler lazily and passes it to the listener,
 * only when the permission check passes. On failure the listener is never called.
 * clearVoiceCallHandler drops the cached instance.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.service

import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoiceInjectorUtils
import com.lorvirio.alarmmobile.api.AlarmApplication

object VoiceCallHandlerProviderImpl : VoiceCallHandlerProvider {
  private var voiceCallHandler: VoiceCallHandler? = null

  override fun getVoiceCallHandler(
    application: AlarmApplication,
    onSuccessListener: VoiceCallHandler.OnSuccessListener,
    voiceInjectorUtils: VoiceInjectorUtils
  ) {
    val multiSystemAccessManager = voiceInjectorUtils.provideMultiSystemAccessManager()
    if (multiSystemAccessManager.hasSufficientPermissions(
        voiceInjectorUtils.provideAmbientVoiceWritePermissionChecker()
      )
    ) {
      // Reuses the cached handler, so the given injector only matters on first creation.
      voiceCallHandler = voiceCallHandler ?: VoiceCallHandler(application, voiceInjectorUtils)
      voiceCallHandler?.let { onSuccessListener.onSuccess(it) }
    }
  }

  fun clearVoiceCallHandler() {
    voiceCallHandler = null
  }
}
